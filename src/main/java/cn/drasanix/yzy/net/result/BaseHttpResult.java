/*
 * Carries the status code and message of an API response, readable through getters and with no
 * setters.
 */
package cn.drasanix.yzy.net.result;

import java.io.Serializable;

/**
 * 接口返回外层：code 为 1 表示成功，401 表示未登录；desc 为提示信息
 */
public class BaseHttpResult implements Serializable {

    private int code;

    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
