/*
 * Collects the filters and paging values for one school search request in a single mutable object.
 * Every filter is a String, including the flag fields and multi-value ones such as cities and
 * natures, so their format is whatever the caller writes; the class neither splits nor checks
 * them. Paging and the recommend type are ints that start at 0 if not set.
 */
package cn.drasanix.yzy.bean;

public class NumInfosRequestHolder {
    private String batchId;
    private String cities;
    private String features;
    /**
     * Here flag211, flag985 and flagDoubleTop are all Strings, while MajorRateBean keeps flag211
     * and flagDoubleTop as long, so copying values between the two needs conversion.
     */
    private String flag211;
    private String flag985;
    private String flagDoubleTop;
    private String level;
    private String majorNames;
    private String natures;
    /**
     * pageNum and pageSize default to 0; a caller that forgets setPageSize leaves a size of 0 in
     * the request.
     */
    private int pageNum;
    private int pageSize;
    private String schoolName;
    /**
     * schoolRecommendType also starts at 0, the same as an explicit 0.
     */
    private int schoolRecommendType;
    private String schoolTypes;

    public String getBatchId() {
        return batchId;
    }

    public String getCities() {
        return cities;
    }

    public String getFeatures() {
        return features;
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

    public String getLevel() {
        return level;
    }

    public String getMajorNames() {
        return majorNames;
    }

    public String getNatures() {
        return natures;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolRecommendType() {
        return schoolRecommendType;
    }

    public String getSchoolTypes() {
        return schoolTypes;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public void setFlag211(String flag211) {
        this.flag211 = flag211;
    }

    public void setFlag985(String flag985) {
        this.flag985 = flag985;
    }

    public void setFlagDoubleTop(String flagDoubleTop) {
        this.flagDoubleTop = flagDoubleTop;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMajorNames(String majorNames) {
        this.majorNames = majorNames;
    }

    public void setNatures(String natures) {
        this.natures = natures;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolRecommendType(int schoolRecommendType) {
        this.schoolRecommendType = schoolRecommendType;
    }

    public void setSchoolTypes(String schoolTypes) {
        this.schoolTypes = schoolTypes;
    }
}
