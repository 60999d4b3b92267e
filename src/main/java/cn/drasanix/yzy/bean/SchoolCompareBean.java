/*
 * Carries a comparison result as a three-level tree: the outer object holds year and subject
 * labels plus a list of Schools, and each Schools holds its own profile values plus a list of
 * SchoolScoreList rows. Values pass in through setters and come back out of getters unchanged,
 * with no validation, copying or derived values, so a getter returns exactly the reference a
 * setter stored. Fields that were never set read as null for String and List and as 0 for int, so
 * a consumer must handle null lists and missing text before iterating or displaying.
 */
package cn.drasanix.yzy.bean;

import java.util.List;

public class SchoolCompareBean {

    //省份分数线
    public static class SchoolScoreList {
        private String batchName;
        private String enrollmentType;//招生类型
        private String majorGroupLimit;//选科要求
        private String majorGroupName;
        /**
         * Stored as a String, so ordering needs parsing first: compared as text, "1000" sorts
         * before "998" because '1' comes before '9'.
         */
        private String minRank;
        private String minScore;
        /**
         * Not computed here from minScore or anything else; whatever value is set is returned
         * unchanged.
         */
        private String scoreDiff;

        public String getBatchName() {
            return batchName;
        }

        public String getEnrollmentType() {
            return enrollmentType;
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

    //学校信息
    public static class Schools {
        /**
         * An int, so it reads 0 when never set, which cannot be told apart from a real count of
         * zero.
         */
        private int aPlusClassNum;
        private String area;
        private String atCity;
        private String atProvince;
        private String atRegion;
        private String createYear;
        private int doctorLevel1;
        private int flag211;
        /**
         * A String, unlike flag211 and flagDoubleTop, which are ints, so checks against it must
         * compare text rather than numbers.
         */
        private String flag985;
        private int flagDoubleTop;
        private String icon;
        private String level;
        private int majorNum;
        private int masterLevel1;
        private String name;
        private int nationFeatureNum;
        private String nature;
        private int provinceFeatureNum;
        /**
         * Plan and student counts are kept as text; parse them before adding, since "12" + "3"
         * concatenates to "123".
         */
        private String recruitPlanNum;
        private String recruitStudentNum;
        private String ruankeRank;
        private String schoolId;
        /**
         * Null until setSchoolScoreList is called; getSchoolScoreList returns this same list, so
         * edits made through it change this object.
         */
        private List<SchoolScoreList> schoolScoreList;
        private String subjection;
        private String type;

        public String getArea() {
            return area;
        }

        public String getAtCity() {
            return atCity;
        }

        public String getAtProvince() {
            return atProvince;
        }

        public String getAtRegion() {
            return atRegion;
        }

        public String getCreateYear() {
            return createYear;
        }

        public int getDoctorLevel1() {
            return doctorLevel1;
        }

        public int getFlag211() {
            return flag211;
        }

        public String getFlag985() {
            return flag985;
        }

        public int getFlagDoubleTop() {
            return flagDoubleTop;
        }

        public String getIcon() {
            return icon;
        }

        public String getLevel() {
            return level;
        }

        public int getMajorNum() {
            return majorNum;
        }

        public int getMasterLevel1() {
            return masterLevel1;
        }

        public String getName() {
            return name;
        }

        public int getNationFeatureNum() {
            return nationFeatureNum;
        }

        public String getNature() {
            return nature;
        }

        public int getProvinceFeatureNum() {
            return provinceFeatureNum;
        }

        public String getRecruitPlanNum() {
            return recruitPlanNum;
        }

        public String getRecruitStudentNum() {
            return recruitStudentNum;
        }

        public String getRuankeRank() {
            return ruankeRank;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public List<SchoolScoreList> getSchoolScoreList() {
            return schoolScoreList;
        }

        public String getSubjection() {
            return subjection;
        }

        public String getType() {
            return type;
        }

        /**
         * The lowercase a after get keeps the accessor name matched to the field name
         * aPlusClassNum as it is written.
         */
        public int getaPlusClassNum() {
            return aPlusClassNum;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAtCity(String atCity) {
            this.atCity = atCity;
        }

        public void setAtProvince(String atProvince) {
            this.atProvince = atProvince;
        }

        public void setAtRegion(String atRegion) {
            this.atRegion = atRegion;
        }

        public void setCreateYear(String createYear) {
            this.createYear = createYear;
        }

        public void setDoctorLevel1(int doctorLevel1) {
            this.doctorLevel1 = doctorLevel1;
        }

        public void setFlag211(int flag211) {
            this.flag211 = flag211;
        }

        public void setFlag985(String flag985) {
            this.flag985 = flag985;
        }

        public void setFlagDoubleTop(int flagDoubleTop) {
            this.flagDoubleTop = flagDoubleTop;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMajorNum(int majorNum) {
            this.majorNum = majorNum;
        }

        public void setMasterLevel1(int masterLevel1) {
            this.masterLevel1 = masterLevel1;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNationFeatureNum(int nationFeatureNum) {
            this.nationFeatureNum = nationFeatureNum;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public void setProvinceFeatureNum(int provinceFeatureNum) {
            this.provinceFeatureNum = provinceFeatureNum;
        }

        public void setRecruitPlanNum(String recruitPlanNum) {
            this.recruitPlanNum = recruitPlanNum;
        }

        public void setRecruitStudentNum(String recruitStudentNum) {
            this.recruitStudentNum = recruitStudentNum;
        }

        public void setRuankeRank(String ruankeRank) {
            this.ruankeRank = ruankeRank;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        /**
         * Stores the caller's list reference rather than a copy, so later edits to that list show
         * up here too.
         */
        public void setSchoolScoreList(List<SchoolScoreList> schoolScoreList) {
            this.schoolScoreList = schoolScoreList;
        }

        public void setSubjection(String subjection) {
            this.subjection = subjection;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setaPlusClassNum(int aPlusClassNum) {
            this.aPlusClassNum = aPlusClassNum;
        }
    }

    /**
     * These labels are plain text and are set independently of each other and of the schools list;
     * nothing keeps them consistent.
     */
    private String enrollYear;//招生年份
    private String planYear;//计划年份
    private String subjectTypeName;//科目

    public String getEnrollYear() {
        return enrollYear;
    }

    public String getPlanYear() {
        return planYear;
    }

    /**
     * Reads the schools field declared at the end of the class; a Java field is visible throughout
     * its class regardless of where it is declared.
     */
    public List<Schools> getSchools() {
        return schools;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setEnrollYear(String enrollYear) {
        this.enrollYear = enrollYear;
    }

    public void setPlanYear(String planYear) {
        this.planYear = planYear;
    }

    /**
     * Replaces the whole list reference; passing null makes getSchools return null.
     */
    public void setSchools(List<Schools> schools) {
        this.schools = schools;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    /**
     * Backing field for getSchools and setSchools; it stays null until set.
     */
    private List<Schools> schools;
}
