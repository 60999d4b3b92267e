/*
 * Holds rank bounds for one year, along with a rank range text and an alterLimitFlag, all as
 * Strings behind plain accessors.
 */
package cn.drasanix.yzy.bean;

public class ScoreRankBean {

    private String alterLimitFlag;
    /**
     * rankMaxValue and rankMinValue are independent strings with nothing keeping them in order, so
     * parse both before working out a span; for example, a min of "1200" and a max of "1500" give
     * 300.
     */
    private String rankMaxValue;
    private String rankMinValue;
    private String rankRange;
    private String year;

    public String getAlterLimitFlag() {
        return alterLimitFlag;
    }

    public String getRankMaxValue() {
        return rankMaxValue;
    }

    public String getRankMinValue() {
        return rankMinValue;
    }

    public String getRankRange() {
        return rankRange;
    }

    public String getYear() {
        return year;
    }

    public void setAlterLimitFlag(String alterLimitFlag) {
        this.alterLimitFlag = alterLimitFlag;
    }

    public void setRankMaxValue(String rankMaxValue) {
        this.rankMaxValue = rankMaxValue;
    }

    public void setRankMinValue(String rankMinValue) {
        this.rankMinValue = rankMinValue;
    }

    public void setRankRange(String rankRange) {
        this.rankRange = rankRange;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
