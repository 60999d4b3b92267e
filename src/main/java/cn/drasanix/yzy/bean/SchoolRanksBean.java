/*
 * Holds one school's ranking entry: location fields, founding year, status flags, level, name,
 * nature, rank number and school id, each read and written through a plain getter and setter with
 * no checks. It does not implement Serializable, so a Serializable object that holds one in a
 * field fails when written with Java serialization.
 */
package cn.drasanix.yzy.bean;

public class SchoolRanksBean {

    private String area;
    private String atCity;
    private String atProvince;
    private String atRegion;
    private String createYear;
    /**
     * flag211 and flagDoubleTop are ints while flag985 is a String, so checks must differ: an int
     * comparison for the first two, and equals on the text for flag985, where null has to be
     * handled. An int that is never set reads 0, the same as an explicit 0.
     */
    private int flag211;
    private String flag985;
    private int flagDoubleTop;
    private String icon;
    private String level;
    private String name;
    private String nature;
    /**
     * rankNum is text, so sorting entries on it as a string puts "10" before "9"; parse it to get
     * rank order.
     */
    private String rankNum;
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

    public int getFlag211() {
        return flag211;
    }

    public String getFlag985() {
        return flag985;
    }

    public int getFlagDoubleTop() {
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

    public String getRankNum() {
        return rankNum;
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

    public void setFlag211(int flag211) {
        this.flag211 = flag211;
    }

    public void setFlag985(String flag985) {
        this.flag985 = flag985;
    }

    public void setFlagDoubleTop(int flagDoubleTop) {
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

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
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
