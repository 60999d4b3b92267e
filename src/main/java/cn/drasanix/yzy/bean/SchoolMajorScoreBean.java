/*
 * Carries one major's score line for a school (average score, minimum score and rank, subject
 * limit) as String fields behind plain getters and setters, with no validation or conversion.
 */
package cn.drasanix.yzy.bean;

public class SchoolMajorScoreBean {

    /**
     * Scores stay text, so averaging or comparing them needs parsing, and a null or non-numeric
     * value makes Integer.parseInt throw.
     */
    private String avgScore;
    private String majorName;
    private String minRank;
    private String minScore;
    private String subjectLimit;

    public String getAvgScore() {
        return avgScore;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getMinRank() {
        return minRank;
    }

    public String getMinScore() {
        return minScore;
    }

    public String getSubjectLimit() {
        return subjectLimit;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setMinRank(String minRank) {
        this.minRank = minRank;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public void setSubjectLimit(String subjectLimit) {
        this.subjectLimit = subjectLimit;
    }


}
