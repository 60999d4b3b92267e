/*
 * Makes the activity's status bar transparent with content laid out beneath it, then optionally
 * fills that area with a solid color or a drawable. An instance holds this setup for one Activity,
 * and applyStatusBarStyle reads it in a fixed order: window flags, color block, drawable block,
 * drawer insets, then action bar padding. With a DrawerLayout, a status-height strip and the
 * drawer's content view are stacked in a new vertical LinearLayout; otherwise the content frame is
 * padded down. Static helpers read the status bar height and switch icon contrast.
 */
package cn.drasanix.yzy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

public class StatusBarUtils {
    /**
     * -1 means no color, and the color block is skipped; opaque white 0xFFFFFFFF is also -1 as an
     * int, so that color counts as unset.
     */
    private int mColor = -1;
    /**
     * True means the first child of android.R.id.content is a DrawerLayout, which then gets the
     * strip instead of the content frame getting padding.
     */
    private boolean mIsDrawerLayout;
    /**
     * True sets the content frame's top padding to status bar height plus the theme's
     * actionBarSize.
     */
    private boolean mIsActionBar;
    private Activity mActivity;
    private Drawable mDrawable;
    /**
     * ID of the drawer's content view; it must be a direct child of the DrawerLayout, because it
     * is removed there and re-added under the strip, and addView fails while it still has a
     * parent.
     */
    private int mContentResourseIdInDrawer;

    public StatusBarUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * 根据资源ID获取当前设备的状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        Resources res = activity.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is unknown, so the height stays 0.
        if (resourceId > 0) {
            //根据资源ID获取对应属性值
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeightFromContext(Context context) {
        int statusBarHeight = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 设置状态栏文字白色or黑色
     *
     * @param activity   Activity
     * @param darkStatus true表示黑色，false表示白色
     */
    public static void setLightStatusBar(Activity activity, boolean darkStatus) {
        // setSystemUiVisibility replaces the whole flag set. True adds LIGHT_STATUS_BAR for dark
        // icons, a flag that exists only from API 23 (M), so older devices are left unchanged;
        // false drops that flag and gives light icons.
        View decor = activity.getWindow().getDecorView();
        if (darkStatus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 应用状态栏效果
     */
    public void applyStatusBarStyle() {
        Window window = mActivity.getWindow();
        View decor = window.getDecorView();
        // setStatusBarColor takes effect only with translucent status cleared and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS set; a transparent color then lets the content show
        // through.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //内容延伸到状态栏下方
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //状态栏背景透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        //添加色块
        if (mColor != -1) {
            // Color block: a drawer gets a strip painted mColor above its content; any other
            // layout is padded down and the bar itself takes the color.
            Activity activity = mActivity;
            //有DrawerLayout  activity的Content被定义为 content_resourse_id  其他LinearLayout/FrameLayout 等 则用字符串匹配 android.R.id.content
            if (mIsDrawerLayout) {
                ViewGroup contentAll = (ViewGroup) activity.findViewById(android.R.id.content);
                ViewGroup drawView = (ViewGroup) contentAll.getChildAt(0);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                //创建状态栏容器
                LinearLayout statusBarContainer = new LinearLayout(activity);
                statusBarContainer.setOrientation(LinearLayout.VERTICAL);
                View statusArea = new View(activity);
                statusArea.setBackgroundColor(mColor);
                statusBarContainer.addView(statusArea, param);
                //将activity原始组件取下  添加颜色块
                DrawerLayout drawerLayout = (DrawerLayout) drawView;
                View child = activity.findViewById(mContentResourseIdInDrawer);
                // The view must leave the drawer first, since a view can have only one parent.
                drawerLayout.removeView(child);
                statusBarContainer.addView(child, child.getLayoutParams());
                // Index 0 keeps the container below the drawer panes in drawing order.
                drawerLayout.addView(statusBarContainer, 0);

            } else {
                ViewGroup contentAll = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                contentAll.setPadding(0, getStatusBarHeight(mActivity), 0, 0);
                //状态栏设置背景色
                mActivity.getWindow().setStatusBarColor(mColor);
            }
        }

        // Same layout moves as the color block, but without a drawer the strip is added to the
        // DecorView, since a drawable cannot be set as the bar color.
        if (mDrawable != null) {
            ViewGroup.LayoutParams param;
            Activity activity = mActivity;
            View statusArea = new View(activity);
            param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusArea.setBackground(mDrawable);
            if (mIsDrawerLayout) {
                ViewGroup contentAll = (ViewGroup) activity.findViewById(android.R.id.content);
                ViewGroup drawView = (ViewGroup) contentAll.getChildAt(0);
                LinearLayout statusBarContainer = new LinearLayout(activity);
                statusBarContainer.setOrientation(LinearLayout.VERTICAL);
                statusBarContainer.addView(statusArea, param);
                DrawerLayout drawerLayout = (DrawerLayout) drawView;
                View child = activity.findViewById(mContentResourseIdInDrawer);
                drawerLayout.removeView(child);
                statusBarContainer.addView(child, child.getLayoutParams());
                drawerLayout.addView(statusBarContainer, 0);
            } else {
                //将背景块加入DecorView并为内容留出状态栏高度
                ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
                // DecorView is a FrameLayout, so the strip sits at its top, and the padding below
                // keeps the content from overlapping it.
                decorView.addView(statusArea, param);
                ViewGroup contentAll = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                contentAll.setPadding(0, getStatusBarHeight(mActivity), 0, 0);
            }
        }

        // fitsSystemWindows lets the DrawerLayout take the status bar inset; clipToPadding false
        // lets its children draw into that top area.
        if (mIsDrawerLayout) {
            ViewGroup contentAll = (ViewGroup) mActivity.findViewById(android.R.id.content);
            View drawView = contentAll.getChildAt(0);
            if (drawView != null) {
                drawView.setFitsSystemWindows(true);
                if (drawView instanceof DrawerLayout) {
                    ((DrawerLayout) drawView).setClipToPadding(false);
                }
            }
        }
        // Runs last, so this padding replaces any padding set above; e.g. a 63 px status bar plus
        // a 147 px actionBarSize gives 210 px.
        if (mIsActionBar) {
            //预留状态栏和ActionBar的高度  设置padding
            ViewGroup contentAll = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            int statusBarHeight = getStatusBarHeight(mActivity);
            Context ctx = mActivity;
            TypedValue tv = new TypedValue();
            ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            // actionBarSize resolves to a complex dimension, turned into pixels with the display
            // metrics.
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, ctx.getResources().getDisplayMetrics());
            actionBarHeight += statusBarHeight;
            contentAll.setPadding(0, actionBarHeight, 0, 0);
        }
    }

    /**
     * 设置纯色背景
     */
    public StatusBarUtils setColor(int color) {
        // Returns this, so it chains: new StatusBarUtils(a).setColor(c).applyStatusBarStyle().
        mColor = color;
        return this;
    }

    /**
     * 调节某个组件高度的代码段
     */

    public void adjustViewHeightDp(View view, float dp) {
        // Re-applies the whole style, then sets the height to the dp value in pixels plus the
        // status bar height so the view reaches under the bar; the view must already have layout
        // params.
        applyStatusBarStyle();
        int statusHeight = getStatusBarHeight(mActivity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = DimensUtils.dp2px(mActivity, dp) + statusHeight;
        view.setLayoutParams(params);
    }


    public void adjustViewHeightPx(View view, float px) {
        applyStatusBarStyle();
        int statusHeight = getStatusBarHeight(mActivity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The float sum is truncated, so 100.7 px with a 63 px bar gives 163.
        params.height = (int) (px + statusHeight);
        view.setLayoutParams(params);
    }
}
