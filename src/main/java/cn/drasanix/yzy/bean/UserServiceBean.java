/*
 * Mutable service entry with a type code, a name and an icon Drawable. It holds a Drawable and
 * does not implement Serializable, so entries are built in code.
 */
package cn.drasanix.yzy.bean;

import android.graphics.drawable.Drawable;

/**
 * 服务入口：类型编码、名称、图标
 */
public class UserServiceBean {

    private String type;
    private String name;
    private Drawable icon;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
