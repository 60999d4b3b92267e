/*
 * Mutable option with a code, a name and a selected flag. The major-type confirm callback reads
 * name and selected, skips the entry named 全选 and joins the other selected names.
 */
package cn.drasanix.yzy.bean;

/**
 * 可选项：编码、名称与选中状态
 */
public class ChooseBean {

    private String code;
    private String name;
    private boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
