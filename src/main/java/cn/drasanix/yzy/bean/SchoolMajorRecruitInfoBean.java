/*
 * Holds one school's recruitment data for a year in plain fields: school details and codes, a list
 * of per-major lowest scores, a list of major groups that each carry their own ProfessionBean
 * list, and a separate flat ProfessionBean list. Every getter returns its field as stored and
 * every setter overwrites it with no checks, so lists are shared by reference and not copied. The
 * outer class and both nested classes are Serializable, so writing an instance with Java
 * serialization also needs every ProfessionBean in its lists to be serializable.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Object fields stay null and the two longs stay 0 until a setter runs, and nothing here fills
 * defaults, so callers that walk the lists must expect null.
 */
public class SchoolMajorRecruitInfoBean implements Serializable {

    /**
     * Held as a long, unlike the String score fields in LowestMajorScores, so numeric comparison
     * works on it without parsing.
     */
    private long enrollRate;
    private long enrollType;
    private String icon;
    private String level;
    private List<LowestMajorScores> lowestMajorScores;
    private List<MajorGroupRecruitInfos> majorGroupRecruitInfos;
    /**
     * Uses the same ProfessionBean element type as MajorGroupRecruitInfos.list, so one
     * ProfessionBean object can sit in both the flat list and a group list, and a change made
     * through one is seen through the other.
     */
    private List<ProfessionBean> majorRecruitInfos;
    private String schoolId;
    private String schoolName;
    private String schoolRecruitCode;
    private String schoolRecruitId;
    private String schoolType;
    /**
     * Kept as a String, so comparing years with compareTo is lexical and matches numeric order
     * only while every value has the same number of digits.
     */
    private String year;

    public long getEnrollRate() {
        return enrollRate;
    }

    public long getEnrollType() {
        return enrollType;
    }

    public String getIcon() {
        return icon;
    }

    public String getLevel() {
        return level;
    }

    public List<LowestMajorScores> getLowestMajorScores() {
        return lowestMajorScores;
    }

    public List<MajorGroupRecruitInfos> getMajorGroupRecruitInfos() {
        return majorGroupRecruitInfos;
    }

    public List<ProfessionBean> getMajorRecruitInfos() {
        return majorRecruitInfos;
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

    public String getSchoolRecruitId() {
        return schoolRecruitId;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public String getYear() {
        return year;
    }

    public void setEnrollRate(long enrollRate) {
        this.enrollRate = enrollRate;
    }

    public void setEnrollType(long enrollType) {
        this.enrollType = enrollType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Stores the caller's list itself, so items the caller adds to that list later show up through
     * getLowestMajorScores.
     */
    public void setLowestMajorScores(List<LowestMajorScores> lowestMajorScores) {
        this.lowestMajorScores = lowestMajorScores;
    }

    public void setMajorGroupRecruitInfos(List<MajorGroupRecruitInfos> majorGroupRecruitInfos) {
        this.majorGroupRecruitInfos = majorGroupRecruitInfos;
    }

    public void setMajorRecruitInfos(List<ProfessionBean> majorRecruitInfos) {
        this.majorRecruitInfos = majorRecruitInfos;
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

    public void setSchoolRecruitId(String schoolRecruitId) {
        this.schoolRecruitId = schoolRecruitId;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public void setYear(String year) {
        this.year = year;
    }


    /**
     * One score row in which every field, including lowestScore and lowestRank, is a String, so
     * numeric sorting must parse first: compared as text, "98" sorts after "512" because '9' comes
     * after '5'.
     */
    public static class LowestMajorScores implements Serializable {

        private String batchName;
        private String lowestRank;
        private String lowestScore;
        private String majorName;
        private String sameRankScore;
        private String year;

        public String getBatchName() {
            return batchName;
        }

        public String getLowestRank() {
            return lowestRank;
        }

        public String getLowestScore() {
            return lowestScore;
        }

        public String getMajorName() {
            return majorName;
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

        public void setLowestRank(String lowestRank) {
            this.lowestRank = lowestRank;
        }

        public void setLowestScore(String lowestScore) {
            this.lowestScore = lowestScore;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public void setSameRankScore(String sameRankScore) {
            this.sameRankScore = sameRankScore;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    /**
     * One major group with its own ProfessionBean list, an enrolment-rate range and a selected
     * flag that starts false and changes only through setSelected; the flag is an ordinary field,
     * so it is serialized along with the rest.
     */
    public static class MajorGroupRecruitInfos implements Serializable {

        private long enrollType;
        private String groupCode;
        private String groupRecruitCode;
        private List<ProfessionBean> list;
        /**
         * maxEnrollRate and minEnrollRate are set independently and nothing here keeps min at or
         * below max, so code that shows the range must not assume that order.
         */
        private long maxEnrollRate;
        private long minEnrollRate;
        private boolean selected;

        public long getEnrollType() {
            return enrollType;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public String getGroupRecruitCode() {
            return groupRecruitCode;
        }

        public List<ProfessionBean> getList() {
            return list;
        }

        public long getMaxEnrollRate() {
            return maxEnrollRate;
        }

        public long getMinEnrollRate() {
            return minEnrollRate;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setEnrollType(long enrollType) {
            this.enrollType = enrollType;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public void setGroupRecruitCode(String groupRecruitCode) {
            this.groupRecruitCode = groupRecruitCode;
        }

        public void setList(List<ProfessionBean> list) {
            this.list = list;
        }

        public void setMaxEnrollRate(long maxEnrollRate) {
            this.maxEnrollRate = maxEnrollRate;
        }

        public void setMinEnrollRate(long minEnrollRate) {
            this.minEnrollRate = minEnrollRate;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
