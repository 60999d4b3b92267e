/*
 * Describes one major within a group, with its codes, plan count, cost, last-year scores, an
 * enrollment-rate value and a join flag; MajorGroupBean holds a list of these. It is the only one
 * of these beans declared Serializable, and every field is a String, long or boolean, all of which
 * serialize. Fields are set only through setters with no checks, so unset strings stay null,
 * numbers 0 and joinFlag false.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the runtime computes one from the class's shape, so adding,
 * removing or retyping a field makes earlier serialized copies fail to read back with
 * InvalidClassException.
 */
public class ProfessionBean implements Serializable {
    private String claim;
    /**
     * enrollRate is a long, holding whole numbers only; a double cast in is truncated, e.g. 72.9
     * becomes 72.
     */
    private long enrollRate;
    /**
     * enrollType is a String here but a long in MajorRateBean, so moving values between the two
     * needs conversion.
     */
    private String enrollType;
    private String groupCode;
    private String lastScoreYear;
    /**
     * Rank and score are text, so numeric ordering needs parsing; as strings "95" sorts after
     * "100".
     */
    private String lowestRank;
    private String lowestScore;
    private String majorCode;
    private String majorName;
    private String majorRecruitId;
    private String majorRemarks;
    private long planNum;
    private String schoolRecruitId;
    private String studyCost;
    private String studyYear;
    private String year;
    private boolean joinFlag;

    public String getClaim() {
        return claim;
    }

    public long getEnrollRate() {
        return enrollRate;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getLastScoreYear() {
        return lastScoreYear;
    }

    public String getLowestRank() {
        return lowestRank;
    }

    public String getLowestScore() {
        return lowestScore;
    }

    public String getMajorCode() {
        return majorCode;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getMajorRecruitId() {
        return majorRecruitId;
    }

    public String getMajorRemarks() {
        return majorRemarks;
    }

    public long getPlanNum() {
        return planNum;
    }

    public String getSchoolRecruitId() {
        return schoolRecruitId;
    }

    public String getStudyCost() {
        return studyCost;
    }

    public String getStudyYear() {
        return studyYear;
    }

    public String getYear() {
        return year;
    }

    public boolean isJoinFlag() {
        return joinFlag;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public void setEnrollRate(long enrollRate) {
        this.enrollRate = enrollRate;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setJoinFlag(boolean joinFlag) {
        this.joinFlag = joinFlag;
    }

    public void setLastScoreYear(String lastScoreYear) {
        this.lastScoreYear = lastScoreYear;
    }

    public void setLowestRank(String lowestRank) {
        this.lowestRank = lowestRank;
    }

    public void setLowestScore(String lowestScore) {
        this.lowestScore = lowestScore;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setMajorRecruitId(String majorRecruitId) {
        this.majorRecruitId = majorRecruitId;
    }

    public void setMajorRemarks(String majorRemarks) {
        this.majorRemarks = majorRemarks;
    }

    public void setPlanNum(long planNum) {
        this.planNum = planNum;
    }

    public void setSchoolRecruitId(String schoolRecruitId) {
        this.schoolRecruitId = schoolRecruitId;
    }

    public void setStudyCost(String studyCost) {
        this.studyCost = studyCost;
    }

    public void setStudyYear(String studyYear) {
        this.studyYear = studyYear;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
