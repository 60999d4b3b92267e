/*
 * Holds a list of SubjectModels rows plus a plain list of strings, read and written through
 * getters and setters that pass list references straight through without copying.
 */
package cn.drasanix.yzy.bean;

import java.util.List;

/**
 * 各省高考科目选择配置
 */

public class ProvinceDrasaNixConfigBean {
    /**
     * Both lists are null until their setters run.
     */
    private List<SubjectModels> subjectModels;

    private List<String> drasaNixSubjects;

    public List<SubjectModels> getSubjectModels() {
        return subjectModels;
    }

    public List<String> getDrasaNixSubjects() {
        return drasaNixSubjects;
    }

    public void setDrasaNixSubjects(List<String> drasaNixSubjects) {
        this.drasaNixSubjects = drasaNixSubjects;
    }

    public void setSubjectModels(List<SubjectModels> subjectModels) {
        this.subjectModels = subjectModels;
    }

    public static class SubjectModels {
        private String gradeType;
        /**
         * provinceId is an int here but a String in ProvinceCityBean, so matching the two needs
         * Integer.parseInt or String.valueOf; an unset value reads as 0.
         */
        private int provinceId;
        private String subjectModel;

        public String getGradeType() {
            return gradeType;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getSubjectModel() {
            return subjectModel;
        }

        public void setGradeType(String gradeType) {
            this.gradeType = gradeType;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setSubjectModel(String subjectModel) {
            this.subjectModel = subjectModel;
        }
    }

}
