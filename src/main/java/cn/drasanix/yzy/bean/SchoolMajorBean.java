/*
 * Holds one major's entry: text values for batch, years, id, name, type and score, plus two int
 * feature markers, with plain accessors and no checks.
 */
package cn.drasanix.yzy.bean;

public class SchoolMajorBean {
    private String batch;
    private String limitYear;
    private String majorId;
    private String majorName;
    private String majorType;
    /**
     * These ints read 0 when unset; the class gives no meaning to other values and checks no
     * range.
     */
    private int nationFeature;
    private int provinceFeature;
    /**
     * Kept as a String, so "95" and "100" compare as text with "100" first; parse it before
     * ranking.
     */
    private String score;

    public String getBatch() {
        return batch;
    }

    public String getLimitYear() {
        return limitYear;
    }

    public String getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getMajorType() {
        return majorType;
    }

    public int getNationFeature() {
        return nationFeature;
    }

    public int getProvinceFeature() {
        return provinceFeature;
    }

    public String getScore() {
        return score;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setLimitYear(String limitYear) {
        this.limitYear = limitYear;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public void setNationFeature(int nationFeature) {
        this.nationFeature = nationFeature;
    }

    public void setProvinceFeature(int provinceFeature) {
        this.provinceFeature = provinceFeature;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
