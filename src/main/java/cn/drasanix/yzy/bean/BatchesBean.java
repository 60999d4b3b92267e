/*
 * Carries one admission batch as a mutable, Serializable bean: an id, a display name, a year
 * string, two long numbers, and two independent flags for whether the batch may be picked and
 * whether it is picked.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;

public class BatchesBean implements Serializable {

    private String batchId;
    private String batchName;
    private String year;
    private long recruitMode;
    /**
     * canSelect and selected are set separately; nothing here stops selected from being true while
     * canSelect is false.
     */
    private boolean canSelect;
    private long score;
    private boolean selected;

    public String getBatchId() {
        return batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public long getRecruitMode() {
        return recruitMode;
    }

    public long getScore() {
        return score;
    }

    public String getYear() {
        return year;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setRecruitMode(long recruitMode) {
        this.recruitMode = recruitMode;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
