/*
 * Holds descriptive data about one major: codes, name, degree, study length, gender percentages,
 * average salary, several free-text sections and a list of impression strings. Each field has a
 * getter and setter that pass values through unchanged, with no validation or conversion. Its
 * fields match those of MajorBasicInfoBean except that this class has no likeFlag, and unlike
 * IndexListBean it does not implement Serializable.
 */
package cn.drasanix.yzy.bean;

import java.util.List;

public class LikeMajorsBean {

    /**
     * boyPercent and girlPercent are independent Strings; nothing here makes them add up to a
     * whole, and a caller needing numbers must parse each one.
     */
    private String boyPercent;
    private String studyYear;
    private String degree;
    private String celebrity;
    /**
     * course, learnWhat, doWhat, isWhat and the other free-text fields take any String, with no
     * length or format limit applied in this class.
     */
    private String course;
    private String learnWhat;
    private String majorCode;
    private String girlPercent;
    private String selAdv;
    /**
     * salaryAvg is text, so sorting by salary needs parsing first; as Strings, "12000" ranks below
     * "9000".
     */
    private String salaryAvg;
    private String type;
    private String batch;
    private String typeDetail;
    private String majorDetail;
    private String direction;
    private String majorName;
    private String doWhat;
    private String isWhat;
    /**
     * impresses stays null until setImpresses runs, so readers must check for null before
     * iterating.
     */
    private List<String> impresses;

    public String getBoyPercent() {
        return boyPercent;
    }

    public void setBoyPercent(String boyPercent) {
        this.boyPercent = boyPercent;
    }

    public String getStudyYear() {
        return studyYear;
    }

    public void setStudyYear(String studyYear) {
        this.studyYear = studyYear;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getCelebrity() {
        return celebrity;
    }

    public void setCelebrity(String celebrity) {
        this.celebrity = celebrity;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getLearnWhat() {
        return learnWhat;
    }

    public void setLearnWhat(String learnWhat) {
        this.learnWhat = learnWhat;
    }

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getGirlPercent() {
        return girlPercent;
    }

    public void setGirlPercent(String girlPercent) {
        this.girlPercent = girlPercent;
    }

    public String getSelAdv() {
        return selAdv;
    }

    public void setSelAdv(String selAdv) {
        this.selAdv = selAdv;
    }

    public String getSalaryAvg() {
        return salaryAvg;
    }

    public void setSalaryAvg(String salaryAvg) {
        this.salaryAvg = salaryAvg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getTypeDetail() {
        return typeDetail;
    }

    public void setTypeDetail(String typeDetail) {
        this.typeDetail = typeDetail;
    }

    public String getMajorDetail() {
        return majorDetail;
    }

    public void setMajorDetail(String majorDetail) {
        this.majorDetail = majorDetail;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getDoWhat() {
        return doWhat;
    }

    public void setDoWhat(String doWhat) {
        this.doWhat = doWhat;
    }

    public String getIsWhat() {
        return isWhat;
    }

    public void setIsWhat(String isWhat) {
        this.isWhat = isWhat;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this bean.
     */
    public List<String> getImpresses() {
        return impresses;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list by the
     * caller also change this bean's contents.
     */
    public void setImpresses(List<String> impresses) {
        this.impresses = impresses;
    }
}
