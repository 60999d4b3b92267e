/*
 * A title bar with a back icon, a back text, a title text, a right-hand icon, a background image
 * and the bar layout. init reads drawables, texts, colours and sizes from the CommonTitleLayout
 * attributes and inflates the layout. It finds the children through the cached getView and applies
 * each supplied value, leaving the layout's own content where a drawable is missing or a text is
 * empty. The view itself is the click listener for the back icon, back text and right icon, and
 * onClick forwards each click to the matching OnListener method.
 */
package cn.drasanix.yzy.view.components.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.drasanix.yzy.R;

/**
 * 通用title
 **/
public class CommonTitle extends ConstraintLayout implements View.OnClickListener {

    private View mView;
    private ImageView bgIv;
    private ImageView titleBarBackIv;
    private ImageView titleBarMoreIv;
    private TextView titleBarBackTv;
    private TextView titleBarTitleTv;
    private ConstraintLayout titlebarLayout;

    private OnListener mListener;
    /**
     * Id-to-view cache used by getView. It is created in initViews, which must run before any
     * getView call.
     */
    private SparseArray<View> mViews;

    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleLayout);
        if (array == null) {
            return;
        }

        // 返回键-文本-颜色-字体
        Drawable backDrawable = array.getDrawable(0);
        String backMsg = array.getString(1);
        // Both colours default to #1A1A1A when the attribute is absent.
        int backColor = array.getColor(2, Color.parseColor("#1A1A1A"));
        // The default size is 15 scaled units turned into whole pixels. At scaledDensity 3 that is
        // 15 * 3 + 0.5 = 45.5, kept as 45, and getDimension returns it as a float.
        float backSize = array.getDimension(3,
                (int) (15 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f));
        // 标题-颜色-字体
        String title = array.getString(7);
        int color = array.getColor(8, Color.parseColor("#1A1A1A"));
        // The title default works the same way with 17: at scaledDensity 3, 51.5 becomes 51.
        float size = array.getDimension(9,
                (int) (17 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f));
        // 右侧
        Drawable moreDrawable = array.getDrawable(6);
        // This drawable goes onto the bar layout itself. bgImage below is set as the image of the
        // separate background ImageView.
        Drawable background = array.getDrawable(5);
        // 背景图片
        Drawable bgImage = array.getDrawable(4);
        // Every attribute is copied into a local before recycle, because the array can't be used
        // afterwards.
        array.recycle();

        mView = LayoutInflater.from(context).inflate(R.layout.component_view_titlebar, this, true);
        initViews(mView);
        titleBarBackIv = (ImageView) getView(R.id.title_bar_back_iv);
        titleBarMoreIv = (ImageView) getView(R.id.title_bar_more_iv);
        bgIv = (ImageView) getView(R.id.title_bar_bg_iv);
        titleBarBackTv = (TextView) getView(R.id.title_bar_back_tv);
        titleBarTitleTv = (TextView) getView(R.id.title_bar_title_tv);
        titlebarLayout = (ConstraintLayout) getView(R.id.title_bar_layout);

        titleBarBackIv.setOnClickListener(this);
        titleBarMoreIv.setOnClickListener(this);
        titleBarBackTv.setOnClickListener(this);

        // A missing drawable keeps whatever the inflated layout already shows.
        if (backDrawable != null) {
            titleBarBackIv.setImageDrawable(backDrawable);
        }
        if (moreDrawable != null) {
            titleBarMoreIv.setImageDrawable(moreDrawable);
        }

        if (!TextUtils.isEmpty(backMsg)) {
            titleBarBackTv.setText(backMsg);
        }
        titleBarBackTv.setTextColor(backColor);
        // Turns the pixel size into dp for setTextSize. For example, 45 px at a
        // density of 3 gives 45 / 3 + 0.5 = 15.5, which becomes 15.
        float txtSizePx = context.getResources().getDisplayMetrics().density;
        txtSizePx = (int) (backSize / txtSizePx + 0.5f);
        titleBarBackTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, txtSizePx);

        if (!TextUtils.isEmpty(title)) {
            titleBarTitleTv.setText(title);
        }
        titleBarTitleTv.setTextColor(color);
        // Same pixel-to-dp conversion as for the back text: 51 px at density 3 gives 51 / 3 + 0.5
        // = 17.5, stored as 17.
        float titleSizePx = context.getResources().getDisplayMetrics().density;
        titleSizePx = (int) (size / titleSizePx + 0.5f);
        titleBarTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSizePx);

        if (background != null) {
            titlebarLayout.setBackground(background);
        }

        if (bgImage != null) {
            bgIv.setImageDrawable(bgImage);
        }
    }

    private void initViews(View view) {
        mViews = new SparseArray<>();
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return mViews.get(viewId);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Each case does nothing while no listener is set,
        // and other ids are ignored.
        switch (v.getId()) {
            case R.id.title_bar_back_iv:
                if (mListener != null) {
                    mListener.onBackIvListener();
                }
                break;
            case R.id.title_bar_back_tv:
                if (mListener != null) {
                    mListener.onBackTvListener();
                }
                break;
            case R.id.title_bar_more_iv:
                if (mListener != null) {
                    mListener.onMoreListener();
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener; null turns the callbacks off.
     */
    public void setOnListener(OnListener listener) {
        this.mListener = listener;
    }

    public interface OnListener {
        void onBackIvListener();

        void onBackTvListener();

        void onMoreListener();
    }

}
