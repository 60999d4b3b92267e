/*
 * One row pairing a score with a rank range, a student count and a year; only studentNum is
 * numeric, and it starts at 0 when unset, while score and rankRange are text.
 */
package cn.drasanix.yzy.bean;

public class SameRankScoresBean {
    private String rankRange;
    private String score;
    private int studentNum;
    private String year;

    public String getRankRange() {
        return rankRange;
    }

    public String getScore() {
        return score;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public String getYear() {
        return year;
    }

    public void setRankRange(String rankRange) {
        this.rankRange = rankRange;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
