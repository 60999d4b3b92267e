/*
 * Holds one summary row for a volunteer record as flat fields with plain getters and setters, and
 * with no nested lists, unlike the detail bean. Each setter stores its argument as given, with no
 * checks, and the fields can be set in any order.
 */
package cn.drasanix.yzy.bean;

/**
 * This class does not implement Serializable, so unlike VolunteerDetailBean it cannot be written
 * by Java serialization.
 */
public class VolunteerListBean {
    /**
     * The field is named batch here rather than batchId as in the detail bean, so its accessors
     * are getBatch and setBatch and the property names differ between the two classes.
     */
    private String batch;
    private String batchName;
    /**
     * filledNum and totalNum are independent longs defaulting to 0; nothing checks that filledNum
     * stays at or below totalNum.
     */
    private long   filledNum;
    private String provinceId;
    private long   rankNum;
    private long   score;
    private String selectSubjects;
    private String simpleSelectSubjects;
    private long   status;
    private long   totalNum;
    /**
     * updateTime is held as a String and never parsed, so its format is whatever the setter was
     * given.
     */
    private String updateTime;
    private String volunteerId;
    private String volunteerName;
    private String year;

    public String getBatch() {
        return batch;
    }

    public String getBatchName() {
        return batchName;
    }

    public long getFilledNum() {
        return filledNum;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public long getRankNum() {
        return rankNum;
    }

    public long getScore() {
        return score;
    }

    public String getSelectSubjects() {
        return selectSubjects;
    }

    public String getSimpleSelectSubjects() {
        return simpleSelectSubjects;
    }

    public long getStatus() {
        return status;
    }

    public long getTotalNum() {
        return totalNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVolunteerId() {
        return volunteerId;
    }

    public String getVolunteerName() {
        return volunteerName;
    }

    public String getYear() {
        return year;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setFilledNum(long filledNum) {
        this.filledNum = filledNum;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setRankNum(long rankNum) {
        this.rankNum = rankNum;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setSelectSubjects(String selectSubjects) {
        this.selectSubjects = selectSubjects;
    }

    public void setSimpleSelectSubjects(String simpleSelectSubjects) {
        this.simpleSelectSubjects = simpleSelectSubjects;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVolunteerId(String volunteerId) {
        this.volunteerId = volunteerId;
    }

    public void setVolunteerName(String volunteerName) {
        this.volunteerName = volunteerName;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
