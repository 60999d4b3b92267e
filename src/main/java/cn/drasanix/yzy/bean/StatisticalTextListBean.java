/*
 * Pairs an int enrollment type with a double percentage behind plain accessors, so totals summed
 * across several instances can carry floating-point rounding.
 */
package cn.drasanix.yzy.bean;

public class StatisticalTextListBean {
    private int enrollType;
    private double percent;

    public int getEnrollType() {
        return enrollType;
    }

    public double getPercent() {
        return percent;
    }


    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

}
