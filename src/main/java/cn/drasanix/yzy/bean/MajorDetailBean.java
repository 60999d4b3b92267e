/*
 * Holds one major's admission details as a mutable bean: single-value fields for the current
 * record, plus a list of HisDatum rows for earlier years, each row a flat set of strings. Every
 * field is read and written only through its getter and setter, with no validation, defaults or
 * derived values, so a new instance has null strings and list, zero numbers and a false flag until
 * a caller fills it. Nothing links a HisDatum's majorRecruitId or year to the outer fields;
 * whoever builds the bean keeps them consistent.
 */
package cn.drasanix.yzy.bean;

import java.util.List;

public class MajorDetailBean {
    private String batchName;
    private String claim;
    private String groupCode;
    private String lastScoreYear;
    /**
     * Scores and ranks are kept as text, so comparing them needs parsing first: as strings, "95"
     * sorts after "100" because '9' is greater than '1'.
     */
    private String lowestRank;
    private String lowestScore;
    private String majorCode;
    private String majorName;
    private String majorRecruitId;
    private String majorRemarks;
    /**
     * planNum, userRank and userScore are long and default to 0, so an unset value can't be told
     * apart from a real zero.
     */
    private long planNum;
    private String schoolRecruitId;
    private String studyCost;
    private String studyYear;
    private long userRank;
    private long userScore;
    private String year;

    /**
     * Null until setHisData is called; callers iterating it must check for null.
     */
    private List<HisDatum> hisData;
    /**
     * Defaults to false; only setJoinFlag changes it.
     */
    private boolean joinFlag;

    public String getBatchName() {
        return batchName;
    }

    public String getClaim() {
        return claim;
    }

    public String getGroupCode() {
        return groupCode;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean's
     * history.
     */
    public List<HisDatum> getHisData() {
        return hisData;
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

    public long getUserRank() {
        return userRank;
    }

    public long getUserScore() {
        return userScore;
    }

    public String getYear() {
        return year;
    }

    public boolean isJoinFlag() {
        return joinFlag;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes the caller makes to that
     * list show up here.
     */
    public void setHisData(List<HisDatum> hisData) {
        this.hisData = hisData;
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

    public void setUserRank(long userRank) {
        this.userRank = userRank;
    }

    public void setUserScore(long userScore) {
        this.userScore = userScore;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * One earlier-year row in hisData; static, so it can be created and filled without an outer
     * MajorDetailBean instance. Like the outer class, every field is text with no parsing or
     * checks.
     */
    public static class HisDatum {
        private String batchName;
        /**
         * enrollNum is a String here, unlike the outer planNum which is a long, so moving counts
         * between the two needs Long.parseLong and handling of non-numeric text.
         */
        private String enrollNum;
        private String lowestRank;
        private String lowestScore;
        private String majorRecruitId;
        private String sameRankScore;
        private String year;

        public String getBatchName() {
            return batchName;
        }

        public String getEnrollNum() {
            return enrollNum;
        }

        public String getLowestRank() {
            return lowestRank;
        }

        public String getLowestScore() {
            return lowestScore;
        }

        public String getMajorRecruitId() {
            return majorRecruitId;
        }

        public String getSameRankScore() {
            return sameRankScore;
        }

        public String getYear() {
            return year;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public void setEnrollNum(String enrollNum) {
            this.enrollNum = enrollNum;
        }

        public void setLowestRank(String lowestRank) {
            this.lowestRank = lowestRank;
        }

        public void setLowestScore(String lowestScore) {
            this.lowestScore = lowestScore;
        }

        public void setMajorRecruitId(String majorRecruitId) {
            this.majorRecruitId = majorRecruitId;
        }

        public void setSameRankScore(String sameRankScore) {
            this.sameRankScore = sameRankScore;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
