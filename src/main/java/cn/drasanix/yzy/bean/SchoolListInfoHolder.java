/*
 * Collects filter strings and paging numbers in one mutable object; each setter stores its value
 * unchanged and each getter returns it.
 */
package cn.drasanix.yzy.bean;

public class SchoolListInfoHolder {
    /**
     * Filters with plural names, such as cities, are each a single String here; the class neither
     * splits nor joins them.
     */
    private String cities;//城市
    private String features;//标签
    private String level;//层次
    private String majorCode;//专业代码
    private String natures;//性质
    /**
     * pageNum and pageSize are ints with no bounds check, so zero, negative or very large values
     * are stored as given, and unset ones read 0.
     */
    private int pageNum;
    private int pageSize;
    private String schoolId;//学校ID
    private String schoolTypes;//类型

    public String getCities() {
        return cities;
    }

    public String getFeatures() {
        return features;
    }

    public String getLevel() {
        return level;
    }

    public String getMajorCode() {
        return majorCode;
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

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolTypes() {
        return schoolTypes;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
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

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolTypes(String schoolTypes) {
        this.schoolTypes = schoolTypes;
    }
}
