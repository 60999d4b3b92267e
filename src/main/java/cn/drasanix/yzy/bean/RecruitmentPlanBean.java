/*
 * One row of a recruitment plan: group, major name, planned count, cost, length and subject limit,
 * all stored as text with plain accessors and no checks.
 */
package cn.drasanix.yzy.bean;

public class RecruitmentPlanBean {
    private String majorGroup;
    private String majorName;
    /**
     * planNum is a String here, not a long as in ProfessionBean, so sums or comparisons need
     * Long.parseLong, which throws on null or non-numeric text.
     */
    private String planNum;
    private String studyCost;
    private String studyYear;
    private String subjectLimit;

    public String getMajorGroup() {
        return majorGroup;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getPlanNum() {
        return planNum;
    }

    public String getStudyCost() {
        return studyCost;
    }

    public String getStudyYear() {
        return studyYear;
    }

    public String getSubjectLimit() {
        return subjectLimit;
    }

    public void setMajorGroup(String majorGroup) {
        this.majorGroup = majorGroup;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setPlanNum(String planNum) {
        this.planNum = planNum;
    }

    public void setStudyCost(String studyCost) {
        this.studyCost = studyCost;
    }

    public void setStudyYear(String studyYear) {
        this.studyYear = studyYear;
    }

    public void setSubjectLimit(String subjectLimit) {
        this.subjectLimit = subjectLimit;
    }
}
