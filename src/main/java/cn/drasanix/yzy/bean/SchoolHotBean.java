/*
 * School id and name pair. The setters let entries be built in code, for example when saving
 * search history, using the same fields that fetched entries fill.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;

/**
 * 热门院校，也作为搜索历史缓存
 */
public class SchoolHotBean implements Serializable {

    private String schoolId;
    private String name;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
