/*
 * Holds a score confirmation as province id, subject selection, score type, score and rank, with
 * only getters and setters.
 */
package cn.drasanix.yzy.bean;

public class ConfirmScoreBean {

    private String selectSubject;

    private String provinceId;

    /**
     * rankNum and score are boxed Integers, so an unset value stays null instead of 0, and
     * unboxing that null into an int throws NullPointerException.
     */
    private Integer rankNum;

    private Integer score;

    private String scoreType;

    public String getProvinceId() {
        return provinceId;
    }

    public Integer getRankNum() {
        return rankNum;
    }

    public Integer getScore() {
        return score;
    }

    public String getScoreType() {
        return scoreType;
    }

    public String getSelectSubject() {
        return selectSubject;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setRankNum(Integer rankNum) {
        this.rankNum = rankNum;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public void setSelectSubject(String selectSubject) {
        this.selectSubject = selectSubject;
    }
}
