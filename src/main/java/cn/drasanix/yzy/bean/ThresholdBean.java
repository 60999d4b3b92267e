/*
 * Collects values in three parallel sets of fields prefixed Plan, profession and school. Each set
 * has a type, type code, province id, province name and year; the Plan and profession sets also
 * have a batch and batch code, and the school set adds schoolId. Alongside these sit a score, a
 * position score and an int mode. Getters and setters only copy values in and out, and nothing
 * links the three sets, so filling one leaves the others null.
 */
package cn.drasanix.yzy.bean;

public class ThresholdBean {
    /**
     * The Plan fields start with a capital letter, unlike the rest. Their accessors are still
     * getPlanBatch and setPlanBatch, so JavaBeans introspection names the property planBatch,
     * while code that looks the field up by name must use PlanBatch.
     */
    private String PlanBatch;
    private String PlanBatchCode;

    private String PlanProvinceId;
    private String PlanProvinceName;
    private String PlanType;
    private String PlanTypeCode;
    private String PlanYear;


    /**
     * score and positionScore have separate setters, and setting one never fills the other.
     */
    private String positionScore;
    private String professionBatch;
    private String professionBatchCode;
    private String professionProvinceId;
    private String professionProvinceName;
    private String professionType;
    private String professionTypeCode;
    /**
     * 专业的整体年份
     */
    private String professionYear;

    /**
     * The school set has no batch fields, unlike the Plan and profession sets.
     */
    private String schoolId;
    private String schoolProvinceId;
    private String schoolProvinceName;
    private String schoolType;
    private String schoolTypeCode;
    private String schoolYear;

    private String score;


    /**
     * Reads 0 until setMode is called, so 0 cannot be told apart from an unset value.
     */
    private int mode;

    public int getMode() {
        return mode;
    }

    public String getPlanBatch() {
        return PlanBatch;
    }

    public String getPlanBatchCode() {
        return PlanBatchCode;
    }

    public String getPlanProvinceId() {
        return PlanProvinceId;
    }

    public String getPlanProvinceName() {
        return PlanProvinceName;
    }

    public String getPlanType() {
        return PlanType;
    }

    public String getPlanTypeCode() {
        return PlanTypeCode;
    }

    public String getPlanYear() {
        return PlanYear;
    }

    public String getPositionScore() {
        return positionScore;
    }

    public String getProfessionBatch() {
        return professionBatch;
    }

    public String getProfessionBatchCode() {
        return professionBatchCode;
    }

    public String getProfessionProvinceId() {
        return professionProvinceId;
    }

    public String getProfessionProvinceName() {
        return professionProvinceName;
    }

    public String getProfessionType() {
        return professionType;
    }

    public String getProfessionTypeCode() {
        return professionTypeCode;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolProvinceId() {
        return schoolProvinceId;
    }

    public String getSchoolProvinceName() {
        return schoolProvinceName;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public String getSchoolTypeCode() {
        return schoolTypeCode;
    }

    public String getScore() {
        return score;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Assigns without this. because the capitalized field name differs from the parameter name, so
     * the parameter does not shadow the field.
     */
    public void setPlanBatch(String planBatch) {
        PlanBatch = planBatch;
    }

    public void setPlanBatchCode(String planBatchCode) {
        PlanBatchCode = planBatchCode;
    }

    public void setPlanProvinceId(String planProvinceId) {
        PlanProvinceId = planProvinceId;
    }

    public void setPlanProvinceName(String planProvinceName) {
        PlanProvinceName = planProvinceName;
    }

    public void setPlanType(String planType) {
        PlanType = planType;
    }

    public void setPlanTypeCode(String planTypeCode) {
        PlanTypeCode = planTypeCode;
    }

    public void setPlanYear(String planYear) {
        PlanYear = planYear;
    }

    public void setPositionScore(String positionScore) {
        this.positionScore = positionScore;
    }

    public void setProfessionBatch(String professionBatch) {
        this.professionBatch = professionBatch;
    }

    public void setProfessionBatchCode(String professionBatchCode) {
        this.professionBatchCode = professionBatchCode;
    }

    public void setProfessionProvinceId(String professionProvinceId) {
        this.professionProvinceId = professionProvinceId;
    }

    public void setProfessionProvinceName(String professionProvinceName) {
        this.professionProvinceName = professionProvinceName;
    }

    public void setProfessionType(String professionType) {
        this.professionType = professionType;
    }

    public void setProfessionTypeCode(String professionTypeCode) {
        this.professionTypeCode = professionTypeCode;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolProvinceId(String schoolProvinceId) {
        this.schoolProvinceId = schoolProvinceId;
    }

    public void setSchoolProvinceName(String schoolProvinceName) {
        this.schoolProvinceName = schoolProvinceName;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public void setSchoolTypeCode(String schoolTypeCode) {
        this.schoolTypeCode = schoolTypeCode;
    }

    public void setScore(String score) {
        this.score = score;
    }
    /**
     * The professionYear and schoolYear accessors sit after the others but follow the same plain
     * pattern.
     */
    public String getProfessionYear() {
        return professionYear;
    }

    public void setProfessionYear(String professionYear) {
        this.professionYear = professionYear;
    }

    public String getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(String schoolYear) {
        this.schoolYear = schoolYear;
    }
}
