/*
 * Builds a search-style title bar by inflating a layout into this ConstraintLayout and sizing it
 * like SchoolDetailTitle: 50dp, plus however much shorter than 32dp the status bar is. Every
 * constructor passes through init, which inflates, creates the view cache, finds the children and
 * attaches one shared click listener to three areas: the left image layout, the search layout and
 * the right-hand image layout. Each click is forwarded to the matching ICallBackListener method
 * only when a listener has been set. setLeftText fills the left text label and shows a fixed
 * placeholder when given nothing. The context must be an Activity, because init casts it.
 */
package cn.drasanix.yzy.view.components.titlebar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.StatusBarUtils;

public class SearchHintTitle extends ConstraintLayout {

    /**
     * One callback per clickable area, matched by id in banRecycleClickListener: left image
     * layout, search layout, right-hand image layout.
     */
    public interface ICallBackListener {
        void onLeftImgListener();
        void onSearchClickListener();
        void onRightRightImgListener();
    }

    private TextView city;
    private ImageView imageBackground;

    private ConstraintLayout titleBarLayout;
    private ICallBackListener listener;
    private View mView;
    /**
     * Child views keyed by id, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    private Context context;
    public SearchHintTitle(Context context) {
        this(context, null);
    }

    public SearchHintTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHintTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SearchHintTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        mView = LayoutInflater.from(context).inflate(R.layout.view_search_hint_title, this, true);
        initViews();
        // Children can only be found after inflation, and the height code below needs
        // titleBarLayout and imageBackground to be set already.
        initView();
        final int statusBarHeight = StatusBarUtils.getStatusBarHeightFromContext(context);
        // Example at density 2: 32dp is 64px, so a 48px status bar gives space 16px and a bar
        // height of 100 + 16 = 116px; a status bar of 64px or more keeps the bar at 100px.
        int space = DimensUtils.dp2px(context, 32) - statusBarHeight;
        final int titleBarHeight;
        if (space > 0) {
            titleBarHeight = DimensUtils.dp2px(context, 50) + space;
        } else {
            titleBarHeight = DimensUtils.dp2px(context, 50);
        }
        // 设置标题栏的高度
        new StatusBarUtils((Activity) context).adjustViewHeightPx(titleBarLayout, titleBarHeight);
        // The background image is given the same height as the bar layout.
        new StatusBarUtils((Activity) context).adjustViewHeightPx(imageBackground, titleBarHeight);
    }

    private void initView() {
        titleBarLayout = findViewById(R.id.title_bar_layout);
        imageBackground = findViewById(R.id.image_background);
        city = findViewById(R.id.city);
        ConstraintLayout searchLayout = findViewById(R.id.search_layout);
        // Despite its local name, this is the left image layout and triggers onLeftImgListener,
        // not the search callback.
        LinearLayout searchHintBtn = findViewById(R.id.left_img_layout);
        RelativeLayout rightBtn = findViewById(R.id.right_right_img_layout);
        searchLayout.setOnClickListener(banRecycleClickListener);
        searchHintBtn.setOnClickListener(banRecycleClickListener);
        rightBtn.setOnClickListener(banRecycleClickListener);
    }

    private void initViews() {
        mViews = new SparseArray<View>();
    }

    /**
     * Cached lookup by id; an id that is not found stores null, so it is searched again on every
     * later call.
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
     * Shared by all three clickable areas; it dispatches on the view id, and clicks from other ids
     * fall through with no effect.
     */
    private final BanRecycleClickListener banRecycleClickListener = new BanRecycleClickListener() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void banRecycleClickListener(View v) {
            switch (v.getId()) {
                case R.id.left_img_layout:
                    if (listener != null) {
                        listener.onLeftImgListener();
                    }
                    break;
                case R.id.search_layout:
                    if (listener != null) {
                        listener.onSearchClickListener();
                    }
                    break;
                case R.id.right_right_img_layout:
                    if (listener != null) {
                        listener.onRightRightImgListener();
                    }
                    break;
            }
        }
    };

    public void setLeftText(String text) {
        // Null or empty text is replaced by a fixed placeholder label.
        city.setText(TextUtils.isEmpty(text) ? "未设置" : text);
    }

    public void setListener(ICallBackListener listener) {
        this.listener = listener;
    }
    
}
