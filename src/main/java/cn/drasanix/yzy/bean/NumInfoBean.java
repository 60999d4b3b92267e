/*
 * Read-only count category made of a type, a name and a count; the int fields stay 0 until they
 * are filled.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;

/**
 * 推荐数量分类：type 作为 schoolRecommendType 回传
 */
public class NumInfoBean implements Serializable {

    private int type;
    private String name;
    private int num;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
