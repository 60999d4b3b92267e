/*
 * Groups several ProfessionBean entries under one group code, with the group's highest and lowest
 * enrollment-rate values and a selection flag. Plain getters and setters only; max and min are
 * stored as set, not computed from the list, and nothing checks that min is at most max.
 */
package cn.drasanix.yzy.bean;

import java.util.List;

public class MajorGroupBean {
    private String enrollType;
    private String groupCode;
    private String groupRecruitCode;
    /**
     * Null until setList; getList and setList hand the same list reference back and forth, so
     * edits through either side change this group.
     */
    private List<ProfessionBean> list;
    private long maxEnrollRate;
    private long minEnrollRate;
    /**
     * Starts false on each new group.
     */
    private boolean selected;

    public String getEnrollType() {
        return enrollType;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupRecruitCode() {
        return groupRecruitCode;
    }

    public List<ProfessionBean> getList() {
        return list;
    }

    public long getMaxEnrollRate() {
        return maxEnrollRate;
    }

    public long getMinEnrollRate() {
        return minEnrollRate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupRecruitCode(String groupRecruitCode) {
        this.groupRecruitCode = groupRecruitCode;
    }

    public void setList(List<ProfessionBean> list) {
        this.list = list;
    }

    public void setMaxEnrollRate(long maxEnrollRate) {
        this.maxEnrollRate = maxEnrollRate;
    }

    public void setMinEnrollRate(long minEnrollRate) {
        this.minEnrollRate = minEnrollRate;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
