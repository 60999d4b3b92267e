/*
 * Wraps a single int lowest rank, which reads as 0 until setLowestRank is called.
 */
package cn.drasanix.yzy.bean;

public class LineSectionBean {

    private int lowestRank;

    public int getLowestRank() {
        return lowestRank;
    }

    public void setLowestRank(int lowestRank) {
        this.lowestRank = lowestRank;
    }

}
