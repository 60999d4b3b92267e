/*
 * School name entry for suggestion lists, Serializable so it can go into a Bundle. Only the select
 * flag can be changed from outside; the other fields have getters only.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;

/**
 * 院校名称联想（全部院校名称）；select 为本地选中状态
 */
public class AssociateBean implements Serializable {

    private String schoolId;
    private String name;
    private String icon;
    private boolean select;

    public String getSchoolId() {
        return schoolId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
