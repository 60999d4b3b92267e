/*
 * Holds one volunteer record as a three-level tree of plain data: the outer bean carries the
 * record's own fields and a list of VolunteerSchool entries, and each school carries a list of
 * VolunteerMajor entries. Every member is a private field with a getter and setter that read or
 * store it directly, with no validation, copying, sorting or derived values. No state is shared
 * between instances beyond the list references a caller passes in, and the setters may be called
 * in any order.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All three classes implement Serializable, so a whole tree can be written by Java serialization
 * as long as the List implementations placed in it are serializable too; unset long fields read as
 * 0 and unset String or List fields read as null.
 */
public class VolunteerDetailBean implements Serializable {
    private String batchId;
    private String batchName;
    /**
     * majorNum, status and totalNum are primitive longs, so a value never set cannot be told apart
     * from an explicit 0, and nothing here checks them against the size of volunteerSchools or the
     * majors inside it.
     */
    private long   majorNum;
    private String provinceId;
    /**
     * rankNum and score are longs at this level, while VolunteerMajor keeps lowestRank and
     * lowestScore as Strings; no conversion between the two forms happens in this class.
     */
    private long   rankNum;
    private long   score;
    private String scoreType;
    private String selectSubjects;
    private String simpleSelectSubjects;
    private long status;
    private long totalNum;
    private String typeName;
    private String volunteerId;
    private String volunteerName;
    private String year;
    private long zyType;
    /**
     * Null until setVolunteerSchools is called; the bean keeps whatever list reference it is given
     * rather than creating its own.
     */
    private List<VolunteerSchool> volunteerSchools;

    /**
     * One major entry inside a VolunteerSchool; it is static, so it is created without an
     * enclosing VolunteerDetailBean and holds no reference to one.
     */
    public static class VolunteerMajor implements Serializable {
        private String   batchId;
        private String   claim;
        private long     enrollRate;
        private long     enrollType;
        private String   groupCode;
        /**
         * Both flags default to false and are exposed through isJoinFlag and isSelected, the
         * JavaBeans form for boolean getters, so property-based tools see them as joinFlag and
         * selected.
         */
        private boolean  joinFlag;
        private String   lastScoreYear;
        private String   lowestRank;
        private String   lowestScore;
        private String   majorCode;
        private String   majorName;
        private String   majorRecruitId;
        private String   majorRemarks;
        private long     planNum;
        /**
         * schoolApplyId and schoolRecruitId repeat the fields of the same name on VolunteerSchool,
         * and batchId and year repeat the outer bean's; nothing links or syncs these copies, so
         * whoever fills the tree must keep them matching.
         */
        private String   schoolApplyId;
        private String   schoolRecruitId;
        private boolean  selected;
        /**
         * sortNo is stored as given; neither this class nor VolunteerSchool orders entries by it,
         * so any ordering depends on the list that is passed in.
         */
        private long     sortNo;
        private String   studyCost;
        private String   studyYear;
        private String   year;

        public String getBatchId() {
            return batchId;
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

        public String getSchoolApplyId() {
            return schoolApplyId;
        }

        public String getSchoolRecruitId() {
            return schoolRecruitId;
        }

        public long getSortNo() {
            return sortNo;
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

        public boolean isSelected() {
            return selected;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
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

        public void setSchoolApplyId(String schoolApplyId) {
            this.schoolApplyId = schoolApplyId;
        }

        public void setSchoolRecruitId(String schoolRecruitId) {
            this.schoolRecruitId = schoolRecruitId;
        }

        /**
         * Only this major's flag changes; the enclosing school's selected field and the other
         * majors are left untouched.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setSortNo(long sortNo) {
            this.sortNo = sortNo;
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

    /**
     * One school entry in the outer bean's list; like VolunteerMajor it is a static nested class,
     * and it owns the next level down through volunteerMajors.
     */
    public static class VolunteerSchool implements Serializable {
        private long enrollType;
        private String icon;
        private String level;
        private String majorGroup;
        /**
         * Stored independently: it is not computed from the enrollRate values of the majors in
         * volunteerMajors, so changing a major's rate leaves this value unchanged.
         */
        private long   maxEnrollRate;
        private String nature;
        private String recruitCode;
        private String schoolApplyId;
        private String schoolId;
        private String schoolName;
        private String schoolRecruitId;
        /**
         * This selected and the selected on each VolunteerMajor are separate fields; setting one
         * does not change the other.
         */
        private boolean selected;
        private long sortNo;
        private List<VolunteerMajor> volunteerMajors;

        public long getEnrollType() {
            return enrollType;
        }

        public String getIcon() {
            return icon;
        }

        public String getLevel() {
            return level;
        }

        public String getMajorGroup() {
            return majorGroup;
        }

        public long getMaxEnrollRate() {
            return maxEnrollRate;
        }

        public String getNature() {
            return nature;
        }

        public String getRecruitCode() {
            return recruitCode;
        }

        public String getSchoolApplyId() {
            return schoolApplyId;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolRecruitId() {
            return schoolRecruitId;
        }

        public long getSortNo() {
            return sortNo;
        }

        /**
         * Returns the stored reference itself, so adding or removing elements through it changes
         * this school's contents; returns null if no list was ever set.
         */
        public List<VolunteerMajor> getVolunteerMajors() {
            return volunteerMajors;
        }

        public boolean isSelected() {
            return selected;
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

        public void setMajorGroup(String majorGroup) {
            this.majorGroup = majorGroup;
        }

        public void setMaxEnrollRate(long maxEnrollRate) {
            this.maxEnrollRate = maxEnrollRate;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public void setRecruitCode(String recruitCode) {
            this.recruitCode = recruitCode;
        }

        public void setSchoolApplyId(String schoolApplyId) {
            this.schoolApplyId = schoolApplyId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setSchoolRecruitId(String schoolRecruitId) {
            this.schoolRecruitId = schoolRecruitId;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setSortNo(long sortNo) {
            this.sortNo = sortNo;
        }

        /**
         * Keeps the caller's list object, so later changes the caller makes to that list show up
         * in this school as well.
         */
        public void setVolunteerMajors(List<VolunteerMajor> volunteerMajors) {
            this.volunteerMajors = volunteerMajors;
        }
    }


    /**
     * The top-level getters and setters below map one to one onto fields; none of them derives a
     * value from the school list.
     */
    public String getBatchId() {
        return batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public long getMajorNum() {
        return majorNum;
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

    public String getScoreType() {
        return scoreType;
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

    public String getTypeName() {
        return typeName;
    }

    public String getVolunteerId() {
        return volunteerId;
    }

    public String getVolunteerName() {
        return volunteerName;
    }

    /**
     * Same sharing as at the school level: the returned list is the bean's own, and edits to it
     * alter the tree.
     */
    public List<VolunteerSchool> getVolunteerSchools() {
        return volunteerSchools;
    }

    public String getYear() {
        return year;
    }

    public long getZyType() {
        return zyType;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setMajorNum(long majorNum) {
        this.majorNum = majorNum;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setRankNum(long rankNum) {
        this.rankNum = rankNum;
    }

    /**
     * Any long is accepted, including negatives; no range is enforced on score or rankNum.
     */
    public void setScore(long score) {
        this.score = score;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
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

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setVolunteerId(String volunteerId) {
        this.volunteerId = volunteerId;
    }

    public void setVolunteerName(String volunteerName) {
        this.volunteerName = volunteerName;
    }

    /**
     * Replaces the whole school list by reference; the previous list is no longer reachable
     * through this bean.
     */
    public void setVolunteerSchools(List<VolunteerSchool> volunteerSchools) {
        this.volunteerSchools = volunteerSchools;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setZyType(long zyType) {
        this.zyType = zyType;
    }
}
