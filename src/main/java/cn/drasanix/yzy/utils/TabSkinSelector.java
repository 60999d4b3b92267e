/*
 * Styles one bottom-navigation tab through a shared instance. For the tab ID it picks the selected
 * or unselected icon and the title string, then sets the text color and fake-bold weight from the
 * flag and gives the icon a 1 dp bottom margin. The chosen icon, color and title live in public
 * static fields, so they keep the last applied tab's values for every caller.
 */
package cn.drasanix.yzy.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import cn.drasanix.yzy.R;

public class TabSkinSelector {
    public static int defaultColor = -1;
    public static int defaultDrawable = -1;
    public static String defaultTitle = "";
    private Context mContext;
    /**
     * Created once under a class lock; getInstance overwrites its context on every call, so
     * applyTabSkin uses the latest caller's Context.
     */
    private static TabSkinSelector mInstance;

    public static TabSkinSelector getInstance(Context ctx) {
        if (mInstance == null) {
            synchronized (TabSkinSelector.class) {
                if (mInstance == null) {
                    mInstance = new TabSkinSelector();
                }
            }
        }
        mInstance.mContext = ctx;
        return mInstance;
    }

    public void applyTabSkin(ImageView imageView, TextView tv, int resourceId, boolean flag) {

        // An unmatched resourceId keeps the icon and title chosen by the previous call.
        switch (resourceId) {
            case R.id.homepage: {
                defaultDrawable = flag ? R.drawable.icon_home_home_select : R.drawable.icon_home_home;
                defaultTitle = mContext.getResources().getString(R.string.tab_home);
            }
            break;

            case R.id.colleges: {
                defaultDrawable = flag ? R.drawable.icon_home_college_select : R.drawable.icon_home_college;
                defaultTitle = mContext.getResources().getString(R.string.tab_college);
            }
            break;

            case R.id.user: {
                defaultDrawable = flag ? R.drawable.icon_home_user_select : R.drawable.icon_home_user;
                defaultTitle = mContext.getResources().getString(R.string.tab_user);
            }
            break;
            default: {
                break;
            }
        }

        // flag true marks the selected tab: red, fake-bold text; false gives grey, regular text.
        if (flag) {
            defaultColor = R.color.red_E92;
            tv.getPaint().setFakeBoldText(true);
        } else {
            defaultColor = R.color.grey_66;
            TextPaint paint = tv.getPaint();
            paint.setFakeBoldText(false);
        }

        tv.setText(defaultTitle);
        // defaultColor holds a color resource ID, resolved here through the context's Resources.
        tv.setTextColor(mContext.getResources().getColor(defaultColor));

        Drawable hd = ResourcesCompat.getDrawable(mContext.getResources(), defaultDrawable, null);
        imageView.setImageDrawable(hd);

        // The icon must sit in a ConstraintLayout, since its params are cast directly; the margin
        // is set whatever the flag.
        ConstraintLayout.LayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        bottomLayoutParams.bottomMargin = DimensUtils.dp2px(mContext, 1.0f);
        imageView.setLayoutParams(bottomLayoutParams);
    }
}
