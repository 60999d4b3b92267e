package cn.drasanix.yzy.bean;

import android.graphics.drawable.Drawable;

/**
 * 引导页的一页：图片、标题、副标题
 */
public class GuideBean {

    private Drawable drawable;
    private String title;
    private String subTitle;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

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
}
