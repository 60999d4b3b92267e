/*
 * Adds a data string to the inherited code and message.
 */
package cn.drasanix.yzy.net.result;

/**
 * data 为加密后的字符串，由 AesUtil.decrypt 解出 JSON
 */
public class StringResult extends BaseHttpResult {

    private String data;

    public String getData() {
        return data;
    }
}
