/*
 * Holds a smaller set of school fields than SchoolDetailsBean, keeping every value, flags
 * included, as a String with plain accessors and no conversion. Unlike SchoolDetailsBean and
 * SchoolCompareBean.Schools, flag211 and flagDoubleTop here are Strings too, so code that moves
 * values between these beans must convert between text and int. Unset fields read as null.
 */
package cn.drasanix.yzy.bean;

public class SchoolListInfoBean {
    private String area;
    private String atCity;
    private String atProvince;
    private String atRegion;
    private String createYear;
    /**
     * All three flags are text; a numeric test needs Integer.parseInt first, and parseInt throws
     * NumberFormatException on null or on text that is not digits.
     */
    private String flag211;
    private String flag985;
    private String flagDoubleTop;
    private String icon;
    private String level;
    private String name;
    private String nature;
    /**
     * Same String id type as the other school beans, so values can be matched across them with
     * equals.
     */
    private String schoolId;
    private String subjection;
    private String type;

    public String getArea() {
        return area;
    }

    public String getAtCity() {
        return atCity;
    }

    public String getAtProvince() {
        return atProvince;
    }

    public String getAtRegion() {
        return atRegion;
    }

    public String getCreateYear() {
        return createYear;
    }

    public String getFlag211() {
        return flag211;
    }

    public String getFlag985() {
        return flag985;
    }

    public String getFlagDoubleTop() {
        return flagDoubleTop;
    }

    public String getIcon() {
        return icon;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getNature() {
        return nature;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSubjection() {
        return subjection;
    }

    public String getType() {
        return type;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAtCity(String atCity) {
        this.atCity = atCity;
    }

    public void setAtProvince(String atProvince) {
        this.atProvince = atProvince;
    }

    public void setAtRegion(String atRegion) {
        this.atRegion = atRegion;
    }

    public void setCreateYear(String createYear) {
        this.createYear = createYear;
    }

    /**
     * Accepts any text, null included, and stores it without trimming or normalising.
     */
    public void setFlag211(String flag211) {
        this.flag211 = flag211;
    }

    public void setFlag985(String flag985) {
        this.flag985 = flag985;
    }

    public void setFlagDoubleTop(String flagDoubleTop) {
        this.flagDoubleTop = flagDoubleTop;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSubjection(String subjection) {
        this.subjection = subjection;
    }

    public void setType(String type) {
        this.type = type;
    }
}
