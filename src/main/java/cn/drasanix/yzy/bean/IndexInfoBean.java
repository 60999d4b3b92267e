/*
 * Holds home page values: the diffDays and recommendSchoolNum counts, the drasanixYear string and
 * the non-VIP display count, each read and written through a plain getter and setter.
 */
package cn.drasanix.yzy.bean;

/**
 * @Description 首页相关信息
 */
public class IndexInfoBean {

    /**
     * diffDays is an int kept as given; nothing here computes it from drasanixYear.
     */
    private int diffDays;
    private String drasanixYear;
    /**
     * int fields default to 0, so an unset recommendSchoolNum or nonVipShowNum reads as zero
     * rather than as absent.
     */
    private int recommendSchoolNum;

    public int getNonVipShowNum() {
        return nonVipShowNum;
    }

    public void setNonVipShowNum(int nonVipShowNum) {
        this.nonVipShowNum = nonVipShowNum;
    }

    /**
     * 非VIP 志愿展示数量
     */
    private int nonVipShowNum;

    public int getDiffDays() {
        return diffDays;
    }

    public String getDrasanixYear() {
        return drasanixYear;
    }

    public int getRecommendSchoolNum() {
        return recommendSchoolNum;
    }

    public void setDiffDays(int diffDays) {
        this.diffDays = diffDays;
    }

    public void setDrasanixYear(String drasanixYear) {
        this.drasanixYear = drasanixYear;
    }

    public void setRecommendSchoolNum(int recommendSchoolNum) {
        this.recommendSchoolNum = recommendSchoolNum;
    }
}
