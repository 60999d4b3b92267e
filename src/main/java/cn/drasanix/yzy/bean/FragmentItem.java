/*
 * Pairs a Fragment with its tag and a TabHolder; the constructor takes all three, and the setters
 * can replace any of them later.
 */
package cn.drasanix.yzy.bean;

import androidx.fragment.app.Fragment;

/**
 * @Description 存储Fragment信息的bean
 */
public class FragmentItem {
    //Fragment Object
    private Fragment fragment;
    //标识Fragment的tag
    private String tag;

    private TabHolder tabHolder;

    /**
     * No argument is checked, so null values or duplicate tags are stored as given.
     */
    public FragmentItem(Fragment fragment, String tag, TabHolder tabHolder) {
        this.fragment = fragment;
        this.tag = tag;
        this.tabHolder = tabHolder;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public TabHolder getTabHolder() {
        return tabHolder;
    }

    public String getTag() {
        return tag;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setTabHolder(TabHolder tabHolder) {
        this.tabHolder = tabHolder;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
