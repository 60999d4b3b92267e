/*
 * Plain holder for one display item: a drawable, a title and a subtitle, all settable. GuideBean
 * reuses it unchanged. It holds a Drawable and does not implement Serializable.
 */
package cn.drasanix.yzy.bean;

import android.graphics.drawable.Drawable;

/**
 * 图标 + 标题 + 副标题的展示项
 */
public class CategoryBean {

    private String title;
    private String subTitle;
    private Drawable drawable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
