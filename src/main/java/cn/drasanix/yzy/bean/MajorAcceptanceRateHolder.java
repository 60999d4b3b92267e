/*
 * Holds paging values and filter fields for a query, all kept as Strings: page size and number,
 * the three flags, school types, major names, cities, level, natures and features. Getters and
 * setters pass values through unchanged.
 */
package cn.drasanix.yzy.bean;

public class MajorAcceptanceRateHolder {

    /**
     * pageSize and pageNum are text, so any arithmetic needs parsing first; adding them as Strings
     * concatenates, turning "2" and "20" into "220".
     */
    private String pageSize;
    private String flag211;
    private String schoolTypes;
    /**
     * majorNames, cities, natures and features each hold a single String, so carrying several
     * values means encoding them into that one text.
     */
    private String majorNames;
    private String pageNum;
    private String cities;
    private String level;
    private String natures;
    private String flagDoubleTop;
    private String features;
    private String flag985;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getFlag211() {
        return flag211;
    }

    public void setFlag211(String flag211) {
        this.flag211 = flag211;
    }

    public String getSchoolTypes() {
        return schoolTypes;
    }

    public void setSchoolTypes(String schoolTypes) {
        this.schoolTypes = schoolTypes;
    }

    public String getMajorNames() {
        return majorNames;
    }

    public void setMajorNames(String majorNames) {
        this.majorNames = majorNames;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getCities() {
        return cities;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNatures() {
        return natures;
    }

    public void setNatures(String natures) {
        this.natures = natures;
    }

    public String getFlagDoubleTop() {
        return flagDoubleTop;
    }

    public void setFlagDoubleTop(String flagDoubleTop) {
        this.flagDoubleTop = flagDoubleTop;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getFlag985() {
        return flag985;
    }

    public void setFlag985(String flag985) {
        this.flag985 = flag985;
    }
}
