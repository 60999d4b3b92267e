/*
 * Describes one admission-score row for a school: batch, enrollment type, major-group name and
 * limit, lowest score and rank, a score difference, and a boolean named for hiding the major-group
 * name column. All values pass through plain accessors with no conversion.
 */
package cn.drasanix.yzy.bean;

public class SchoolScoreBean {

    private String batchName;
    private String enrollmentType;
    /**
     * Defaults to false, so the flag stays off unless setHideMajorGroupNameColumn(true) is called.
     */
    private boolean hideMajorGroupNameColumn;
    private String majorGroupLimit;
    private String majorGroupName;
    private String minRank;
    private String minScore;
    private String scoreDiff;

    public String getBatchName() {
        return batchName;
    }

    public String getEnrollmentType() {
        return enrollmentType;
    }

    /**
     * Uses the get prefix, not is, for this boolean; JavaBeans introspection accepts both and
     * names the property hideMajorGroupNameColumn either way.
     */
    public boolean getHideMajorGroupNameColumn() {
        return hideMajorGroupNameColumn;
    }

    public String getMajorGroupLimit() {
        return majorGroupLimit;
    }

    public String getMajorGroupName() {
        return majorGroupName;
    }

    public String getMinRank() {
        return minRank;
    }

    public String getMinScore() {
        return minScore;
    }

    public String getScoreDiff() {
        return scoreDiff;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setEnrollmentType(String enrollmentType) {
        this.enrollmentType = enrollmentType;
    }

    public void setHideMajorGroupNameColumn(boolean hideMajorGroupNameColumn) {
        this.hideMajorGroupNameColumn = hideMajorGroupNameColumn;
    }

    public void setMajorGroupLimit(String majorGroupLimit) {
        this.majorGroupLimit = majorGroupLimit;
    }

    public void setMajorGroupName(String majorGroupName) {
        this.majorGroupName = majorGroupName;
    }

    public void setMinRank(String minRank) {
        this.minRank = minRank;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public void setScoreDiff(String scoreDiff) {
        this.scoreDiff = scoreDiff;
    }
}
