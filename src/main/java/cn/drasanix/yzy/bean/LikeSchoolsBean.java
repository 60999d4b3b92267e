/*
 * Holds one school entry: name and identifier, location split into region, province, city and
 * area, founding year, type, level, icon, subjection, nature and three flags. All access goes
 * through getter and setter pairs that store and return values unchanged.
 */
package cn.drasanix.yzy.bean;

public class LikeSchoolsBean {

    /**
     * flag211 and flagDoubleTop are ints while flag985 is a String, so the three flags cannot be
     * tested the same way; an unset int flag reads as 0.
     */
    private int flag211;
    private String atRegion;
    private String name;
    private String atProvince;
    private String area;
    /**
     * createYear is text, so year arithmetic or numeric sorting by founding year needs a parse
     * first.
     */
    private String createYear;
    private String atCity;
    private String flag985;
    private String schoolId;
    private String type;
    private String level;
    private String icon;
    private int flagDoubleTop;
    private String subjection;
    private String nature;

    public int getFlag211() {
        return flag211;
    }

    /**
     * Takes an int, whereas IndexListBean keeps flag211 as a long, so copying that value into this
     * bean needs an explicit narrowing cast.
     */
    public void setFlag211(int flag211) {
        this.flag211 = flag211;
    }

    public String getAtRegion() {
        return atRegion;
    }

    public void setAtRegion(String atRegion) {
        this.atRegion = atRegion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAtProvince() {
        return atProvince;
    }

    public void setAtProvince(String atProvince) {
        this.atProvince = atProvince;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCreateYear() {
        return createYear;
    }

    public void setCreateYear(String createYear) {
        this.createYear = createYear;
    }

    public String getAtCity() {
        return atCity;
    }

    public void setAtCity(String atCity) {
        this.atCity = atCity;
    }

    public String getFlag985() {
        return flag985;
    }

    public void setFlag985(String flag985) {
        this.flag985 = flag985;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns 0 both when the flag was set to 0 and when setFlagDoubleTop was never called.
     */
    public int getFlagDoubleTop() {
        return flagDoubleTop;
    }

    public void setFlagDoubleTop(int flagDoubleTop) {
        this.flagDoubleTop = flagDoubleTop;
    }

    public String getSubjection() {
        return subjection;
    }

    public void setSubjection(String subjection) {
        this.subjection = subjection;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }
}
