/*
 * Mutable state for one tab in a filter bar: its view id, its title and whether it is open.
 * Nothing here keeps the tabs mutually exclusive.
 */
package cn.drasanix.yzy.bean;

/**
 * 筛选栏的一个标签：对应视图id、标题与展开状态
 */
public class CollegeTabBean {

    private int resId;
    private String title;
    private boolean selected;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
