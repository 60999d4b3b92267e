/*
 * Holds a short school entry: city, name, identifier, icon, level, nature, type and three flags.
 * Every field is a String, including the flags that IndexListBean and LikeSchoolsBean keep as
 * numbers, so moving values between these beans needs conversion.
 */
package cn.drasanix.yzy.bean;

public class MajorBasicSchoolsBean {
    private String atCity;
    /**
     * This flag is named doubleTopFlag, not flagDoubleTop as in the other beans, so its accessors
     * are getDoubleTopFlag and setDoubleTopFlag.
     */
    private String doubleTopFlag;
    private String flag211;
    private String flag985;
    private String icon;
    private String level;
    private String name;
    private String nature;
    private String schoolId;

    public String getAtCity() {
        return atCity;
    }

    public void setAtCity(String atCity) {
        this.atCity = atCity;
    }

    public String getDoubleTopFlag() {
        return doubleTopFlag;
    }

    public void setDoubleTopFlag(String doubleTopFlag) {
        this.doubleTopFlag = doubleTopFlag;
    }

    public String getFlag211() {
        return flag211;
    }

    public void setFlag211(String flag211) {
        this.flag211 = flag211;
    }

    public String getFlag985() {
        return flag985;
    }

    public void setFlag985(String flag985) {
        this.flag985 = flag985;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * type is declared after its accessors; field order in the source has no effect on behaviour.
     */
    private String type;
}
