/*
 * Builds a title bar for a detail screen by inflating a layout into this ConstraintLayout, then
 * sizing the bar and its background image so the bar grows when the status bar is shorter than
 * 32dp. Every constructor passes through init, which inflates, creates the view cache, looks up
 * the children and attaches one shared click listener to the back area and the right-hand area.
 * Clicks go to the ICallBackListener given through setListener; with none set, they are ignored.
 * The context must be an Activity, because init casts it for the height adjustment.
 */
package cn.drasanix.yzy.view.components.titlebar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.StatusBarUtils;

/**
 * 学校详情标题栏
 */
public class SchoolDetailTitle extends ConstraintLayout {

    /**
     * One callback per clickable area: the back layout and the layout holding the right-hand focus
     * image.
     */
    public interface ICallBackListener {
        void onLeftImgListener();
        void onRightRightImgListener();
    }

    private TextView titleBarTitle;
    private ImageView titleFocus;
    private ImageView imageBackground;

    private ConstraintLayout titleBarLayout;
    private ICallBackListener listener;
    private View mView;
    /**
     * Cache of child views keyed by view id, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    private Context context;

    public SchoolDetailTitle(Context context) {
        this(context, null);
    }

    public SchoolDetailTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolDetailTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SchoolDetailTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        // Inflating with attachToRoot true returns this view itself, so mView.findViewById and
        // findViewById search the same tree.
        mView = LayoutInflater.from(context).inflate(R.layout.view_school_detail_title, this, true);
        initViews();
        // initView must run after inflation, because the views it looks up come from the inflated
        // layout, and before the height code, which needs titleBarLayout and imageBackground.
        initView();
        final int statusBarHeight = StatusBarUtils.getStatusBarHeightFromContext(context);
        // Example at density 3: 32dp is 96px, so a 72px status bar gives space 24px and a bar of
        // 150 + 24 = 174px, while a status bar of 96px or more leaves the bar at 150px.
        int space = DimensUtils.dp2px(context, 32) - statusBarHeight;
        final int titleBarHeight;
        if (space > 0) {
            titleBarHeight = DimensUtils.dp2px(context, 50) + space;
        } else {
            titleBarHeight = DimensUtils.dp2px(context, 50);
        }
        // 设置标题栏的高度
        new StatusBarUtils((Activity) context).adjustViewHeightPx(titleBarLayout, titleBarHeight);
        // The bar layout and the background image receive the same pixel height.
        new StatusBarUtils((Activity) context).adjustViewHeightPx(imageBackground, titleBarHeight);
    }

    private void initView() {
        titleBarLayout = findViewById(R.id.title_bar_layout);
        imageBackground = findViewById(R.id.image_background);
        titleFocus = findViewById(R.id.title_focus);
        titleBarTitle = findViewById(R.id.title_bar_title);
        RelativeLayout backLayout = findViewById(R.id.back_layout);
        RelativeLayout rightBtn = findViewById(R.id.title_focus_layout);
        backLayout.setOnClickListener(banRecycleClickListener);
        rightBtn.setOnClickListener(banRecycleClickListener);
    }

    private void initViews() {
        mViews = new SparseArray<View>();
    }

    /**
     * Looks a child up by id on first use and caches it; an id that is not found caches null, so
     * it is searched again on the next call.
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * A single listener serves both clickable areas and dispatches on the clicked view's id; any
     * other id does nothing.
     */
    private final BanRecycleClickListener banRecycleClickListener = new BanRecycleClickListener() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void banRecycleClickListener(View v) {
            switch (v.getId()) {
                case R.id.back_layout:
                    if (listener != null) {
                        listener.onLeftImgListener();
                    }
                    break;
                case R.id.title_focus_layout:
                    if (listener != null) {
                        listener.onRightRightImgListener();
                    }
                    break;
            }
        }
    };

    public void setListener(ICallBackListener listener) {
        this.listener = listener;
    }

    public void setRightImage(Drawable drawable) {
        titleFocus.setImageDrawable(drawable);
    }

    public void setTitleBarTitle(String title) {
        // Null or empty titles are shown as empty text.
        titleBarTitle.setText(TextUtils.isEmpty(title) ? "" : title);
    }
}
