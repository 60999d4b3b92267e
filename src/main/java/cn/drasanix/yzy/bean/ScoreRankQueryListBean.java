/*
 * Holds one row of a score table, a score, a rank range and a student count, each a String with a
 * plain getter and setter.
 */
package cn.drasanix.yzy.bean;

public class ScoreRankQueryListBean {
    private String rankRange;
    private String score;
    private String studentNum;

    public String getRankRange() {
        return rankRange;
    }

    public String getScore() {
        return score;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setRankRange(String rankRange) {
        this.rankRange = rankRange;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }
}
