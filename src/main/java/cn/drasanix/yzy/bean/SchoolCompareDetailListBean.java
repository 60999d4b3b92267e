/*
 * Describes one row of a two-sided comparison: a title and an int type, a plain String value for
 * each side, and a list of ItemList entries whose two sides are styled SpannableString text.
 */
package cn.drasanix.yzy.bean;

import android.text.SpannableString;

import java.util.List;

public class SchoolCompareDetailListBean {
    /**
     * Null until setItemLists is called; the getter returns the stored list itself, not a copy.
     */
    private List<ItemList> itemLists;

    /**
     * Pairs two SpannableString values, each of which carries text together with any styling spans
     * attached to it.
     */
    public static class ItemList {
        private SpannableString valueOne;
        private SpannableString valueTwo;

        public SpannableString getValueOne() {
            return valueOne;
        }

        public SpannableString getValueTwo() {
            return valueTwo;
        }

        public void setValueOne(SpannableString valueOne) {
            this.valueOne = valueOne;
        }

        public void setValueTwo(SpannableString valueTwo) {
            this.valueTwo = valueTwo;
        }
    }

    private String title;
    /**
     * A plain int with no range check; it reads 0 when unset.
     */
    private int type;
    private String valueOne;
    private String valueTwo;

    public List<ItemList> getItemLists() {
        return itemLists;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getValueOne() {
        return valueOne;
    }

    public String getValueTwo() {
        return valueTwo;
    }

    public void setItemLists(List<ItemList> itemLists) {
        this.itemLists = itemLists;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValueOne(String valueOne) {
        this.valueOne = valueOne;
    }

    public void setValueTwo(String valueTwo) {
        this.valueTwo = valueTwo;
    }
}
