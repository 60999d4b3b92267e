/*
 * Holds one province's yearly schedule. It keeps a date string for each stage (exam, score
 * inquiry, filling, enrollment), the current date as supplied, and detail lists for the stages.
 * EnrollDetail fills three roles: the enrollDetail and fillDetail lists and the single
 * scoreInquiryDetail. GkDetail describes the exam sessions. All values are plain strings or ints
 * with getters and setters, so no call order matters.
 */
package cn.drasanix.yzy.bean;

import java.util.List;

/**
 * @Description 重要日程
 */
public class DrasaNixScheduleBean {

    /**
     * Dates are kept as strings and never parsed here, so any comparison with nowDate first needs
     * parsing, and a malformed value is not caught when it is set.
     */
    private String enrollDate;
    private String fillDate;
    private String gkDate;
    /**
     * Primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int id;
    private String nowDate;
    private String provinceId;
    private String scoreInquiryDate;
    /**
     * A single EnrollDetail rather than a list, reusing the type that the enroll and fill lists
     * hold.
     */
    private EnrollDetail scoreInquiryDetail;
    private String year;
    private List<EnrollDetail> enrollDetail;
    private List<EnrollDetail> fillDetail;
    private List<GkDetail> gkDetail;

    public String getEnrollDate() {
        return enrollDate;
    }

    public List<EnrollDetail> getEnrollDetail() {
        return enrollDetail;
    }

    public String getFillDate() {
        return fillDate;
    }

    public List<EnrollDetail> getFillDetail() {
        return fillDetail;
    }

    public String getGkDate() {
        return gkDate;
    }

    public List<GkDetail> getGkDetail() {
        return gkDetail;
    }

    public int getId() {
        return id;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getScoreInquiryDate() {
        return scoreInquiryDate;
    }

    public EnrollDetail getScoreInquiryDetail() {
        return scoreInquiryDetail;
    }

    public String getYear() {
        return year;
    }

    public void setEnrollDate(String enrollDate) {
        this.enrollDate = enrollDate;
    }

    public void setEnrollDetail(List<EnrollDetail> enrollDetail) {
        this.enrollDetail = enrollDetail;
    }

    public void setFillDate(String fillDate) {
        this.fillDate = fillDate;
    }

    public void setFillDetail(List<EnrollDetail> fillDetail) {
        this.fillDetail = fillDetail;
    }

    public void setGkDate(String gkDate) {
        this.gkDate = gkDate;
    }

    public void setGkDetail(List<GkDetail> gkDetail) {
        this.gkDetail = gkDetail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setScoreInquiryDate(String scoreInquiryDate) {
        this.scoreInquiryDate = scoreInquiryDate;
    }

    public void setScoreInquiryDetail(EnrollDetail scoreInquiryDetail) {
        this.scoreInquiryDetail = scoreInquiryDetail;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Its getQueryTime accessor sits above the fields, which Java allows. inquiryUrl is a plain
     * string and is not checked as a URL.
     */
    public static class EnrollDetail {

        public String getQueryTime() {
            return queryTime;
        }

        private String queryTime;
        private String batch;
        private String time;
        private String inquiryUrl;

        public String getBatch() {
            return batch;
        }

        public String getInquiryUrl() {
            return inquiryUrl;
        }

        public String getTime() {
            return time;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public void setInquiryUrl(String inquiryUrl) {
            this.inquiryUrl = inquiryUrl;
        }

        public void setQueryTime(String queryTime) {
            this.queryTime = queryTime;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public static class GkDetail {

        /**
         * showGkDate and gkDate are separate strings; nothing here derives one from the other, so
         * each must be set on its own.
         */
        private String showGkDate;
        private String gkDate;
        private String gkTime;
        private String subject;

        public String getGkDate() {
            return gkDate;
        }

        public String getGkTime() {
            return gkTime;
        }

        public String getShowGkDate() {
            return showGkDate;
        }

        public String getSubject() {
            return subject;
        }

        public void setGkDate(String gkDate) {
            this.gkDate = gkDate;
        }

        public void setGkTime(String gkTime) {
            this.gkTime = gkTime;
        }

        public void setShowGkDate(String showGkDate) {
            this.showGkDate = showGkDate;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
