/*
 * Holds one row describing a school's recruitment of a major: school identity and location,
 * recruitment and group codes, plan and fill counts, the last recorded score and rank, cost, study
 * length and several flags. Every field is private and is reached only through a getter and setter
 * pair that stores and returns the value unchanged, with no checks and no derived values. Fields
 * start as null, 0 or false until a setter runs, so readers must handle those defaults. The class
 * implements Serializable, and its fields are all Strings, longs or a boolean, so an instance can
 * be written with Java serialization as it stands.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;

public class IndexListBean implements Serializable {

    private String atProvince;
    private String enrollType;
    /**
     * groupCode, schoolRecruitId and schoolRecruitCode are separate Strings with no link between
     * them here, so whoever fills the bean must set them together to keep one row consistent.
     */
    private String groupCode;
    private String schoolRecruitId;
    private String majorCode;
    /**
     * studyCost, lowestScore and lowestRank are numbers kept as text; comparing them as Strings
     * orders by characters, so "900" sorts after "1200", and callers must parse them before any
     * numeric comparison or sorting.
     */
    private String studyCost;
    private String majorName;
    private String icon;
    private String year;
    /**
     * filledMajorNum, planNum and maxMajorNum are longs, so an unset count reads as 0 and cannot
     * be told apart from a real zero.
     */
    private long filledMajorNum;
    private String lowestRank;
    /**
     * flag985 is a String while flag211 and flagDoubleTop further down are longs, so code that
     * tests all three flags must handle each type in its own way.
     */
    private String flag985;
    /**
     * joinFlag is the only boolean in the class, which is why its getter is isJoinFlag rather than
     * getJoinFlag; it reads false until set.
     */
    private boolean joinFlag;
    private String lastScoreYear;
    private long planNum;
    private String schoolId;
    private String schoolRecruitCode;
    private long maxMajorNum;
    private String lowestScore;
    private String type;
    private String schoolName;
    private String nature;
    private String studyYear;
    private String majorRemarks;
    private String claim;
    private String majorRecruitId;
    /**
     * enrollRate is a long and holds whole numbers only, so a value such as 37.5 has to be rounded
     * or truncated by the caller before it can be stored.
     */
    private long enrollRate;
    private String level;
    private long flag211;
    private long flagDoubleTop;

    public String getAtProvince() {
        return atProvince;
    }

    public void setAtProvince(String atProvince) {
        this.atProvince = atProvince;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getSchoolRecruitId() {
        return schoolRecruitId;
    }

    public void setSchoolRecruitId(String schoolRecruitId) {
        this.schoolRecruitId = schoolRecruitId;
    }

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getStudyCost() {
        return studyCost;
    }

    public void setStudyCost(String studyCost) {
        this.studyCost = studyCost;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getFilledMajorNum() {
        return filledMajorNum;
    }

    public void setFilledMajorNum(long filledMajorNum) {
        this.filledMajorNum = filledMajorNum;
    }

    public String getLowestRank() {
        return lowestRank;
    }

    public void setLowestRank(String lowestRank) {
        this.lowestRank = lowestRank;
    }

    public String getFlag985() {
        return flag985;
    }

    public void setFlag985(String flag985) {
        this.flag985 = flag985;
    }

    /**
     * Bean-style accessor for the boolean field; returns false both when the flag was cleared and
     * when setJoinFlag was never called.
     */
    public boolean isJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(boolean joinFlag) {
        this.joinFlag = joinFlag;
    }

    public String getLastScoreYear() {
        return lastScoreYear;
    }

    public void setLastScoreYear(String lastScoreYear) {
        this.lastScoreYear = lastScoreYear;
    }

    public long getPlanNum() {
        return planNum;
    }

    public void setPlanNum(long planNum) {
        this.planNum = planNum;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolRecruitCode() {
        return schoolRecruitCode;
    }

    public void setSchoolRecruitCode(String schoolRecruitCode) {
        this.schoolRecruitCode = schoolRecruitCode;
    }

    public long getMaxMajorNum() {
        return maxMajorNum;
    }

    public void setMaxMajorNum(long maxMajorNum) {
        this.maxMajorNum = maxMajorNum;
    }

    public String getLowestScore() {
        return lowestScore;
    }

    public void setLowestScore(String lowestScore) {
        this.lowestScore = lowestScore;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getStudyYear() {
        return studyYear;
    }

    public void setStudyYear(String studyYear) {
        this.studyYear = studyYear;
    }

    public String getMajorRemarks() {
        return majorRemarks;
    }

    public void setMajorRemarks(String majorRemarks) {
        this.majorRemarks = majorRemarks;
    }

    public String getClaim() {
        return claim;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public String getMajorRecruitId() {
        return majorRecruitId;
    }

    public void setMajorRecruitId(String majorRecruitId) {
        this.majorRecruitId = majorRecruitId;
    }

    public long getEnrollRate() {
        return enrollRate;
    }

    /**
     * Accepts any long, including negative values; no range is enforced here.
     */
    public void setEnrollRate(long enrollRate) {
        this.enrollRate = enrollRate;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getFlag211() {
        return flag211;
    }

    public void setFlag211(long flag211) {
        this.flag211 = flag211;
    }

    /**
     * Returns 0 both when the flag was explicitly set to 0 and when setFlagDoubleTop was never
     * called.
     */
    public long getFlagDoubleTop() {
        return flagDoubleTop;
    }

    public void setFlagDoubleTop(long flagDoubleTop) {
        this.flagDoubleTop = flagDoubleTop;
    }
}
