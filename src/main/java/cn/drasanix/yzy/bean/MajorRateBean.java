/*
 * Holds one major's row with its school's details flattened in: school identity and tags, the
 * major's codes, plan, cost and last-year scores, and an enrollment-rate value. A mutable bean
 * with only getters and setters; no field is derived from another and nothing is validated, so
 * values appear exactly as a caller or deserializer stored them. Strings start null, the long
 * fields start at 0 and joinFlag starts false.
 */
package cn.drasanix.yzy.bean;

public class MajorRateBean {

    private String atProvince;
    private String claim;
    /**
     * enrollRate is a long, so it holds whole numbers only; a fractional value is truncated if a
     * caller casts it in, e.g. 72.9 becomes 72.
     */
    private long enrollRate;
    /**
     * enrollType is a long here but a String in ProfessionBean and MajorGroupBean, so copying
     * between them needs String.valueOf or Long.parseLong.
     */
    private long enrollType;
    /**
     * flag211 and flagDoubleTop are long while flag985 is a String, so tests on them differ: a
     * numeric compare for the first two, equals on text for flag985, where a null value needs
     * guarding.
     */
    private long flag211;
    private String flag985;
    private long flagDoubleTop;
    private String groupCode;
    private String lastScoreYear;
    private String level;
    /**
     * As in the other beans, lowestRank and lowestScore are text; compare them numerically after
     * parsing, since "95" sorts after "100" as strings.
     */
    private String lowestRank;
    private String lowestScore;
    private String majorCode;
    private String majorName;
    private String majorRecruitId;
    private String majorRemarks;
    /**
     * maxMajorNum and planNum default to 0 when absent, indistinguishable from a real zero.
     */
    private long maxMajorNum;
    private long planNum;
    private String schoolId;
    private String schoolName;
    private String schoolRecruitCode;
    /**
     * studyCost is text, so summing or sorting costs requires parsing; a null or non-numeric value
     * throws NumberFormatException from Long.parseLong.
     */
    private String studyCost;
    private String studyYear;
    /**
     * year and lastScoreYear are separate strings; nothing checks that the score year is earlier
     * than or equal to year.
     */
    private String year;

    private String icon;
    private String nature;
    /**
     * schoolRecruitId sits beside schoolRecruitCode and schoolId; the three are independent
     * strings and none is filled from another.
     */
    private String schoolRecruitId;
    private String type;
    /**
     * Defaults to false; only setJoinFlag changes it.
     */
    private boolean joinFlag;

    public String getAtProvince() {
        return atProvince;
    }

    public String getClaim() {
        return claim;
    }

    public long getEnrollRate() {
        return enrollRate;
    }

    public long getEnrollType() {
        return enrollType;
    }

    public long getFlag211() {
        return flag211;
    }

    public String getFlag985() {
        return flag985;
    }

    public long getFlagDoubleTop() {
        return flagDoubleTop;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getLastScoreYear() {
        return lastScoreYear;
    }

    public String getLevel() {
        return level;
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

    public long getMaxMajorNum() {
        return maxMajorNum;
    }

    public long getPlanNum() {
        return planNum;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolRecruitCode() {
        return schoolRecruitCode;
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

    public String getIcon() {
        return icon;
    }

    public String getNature() {
        return nature;
    }

    public String getSchoolRecruitId() {
        return schoolRecruitId;
    }

    public String getType() {
        return type;
    }

    public boolean isJoinFlag() {
        return joinFlag;
    }

    public void setAtProvince(String atProvince) {
        this.atProvince = atProvince;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public void setEnrollRate(long enrollRate) {
        this.enrollRate = enrollRate;
    }

    public void setEnrollType(long enrollType) {
        this.enrollType = enrollType;
    }

    public void setFlag211(long flag211) {
        this.flag211 = flag211;
    }

    public void setFlag985(String flag985) {
        this.flag985 = flag985;
    }

    public void setFlagDoubleTop(long flagDoubleTop) {
        this.flagDoubleTop = flagDoubleTop;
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

    public void setLevel(String level) {
        this.level = level;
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

    public void setMaxMajorNum(long maxMajorNum) {
        this.maxMajorNum = maxMajorNum;
    }

    public void setPlanNum(long planNum) {
        this.planNum = planNum;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolRecruitCode(String schoolRecruitCode) {
        this.schoolRecruitCode = schoolRecruitCode;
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

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setSchoolRecruitId(String schoolRecruitId) {
        this.schoolRecruitId = schoolRecruitId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
