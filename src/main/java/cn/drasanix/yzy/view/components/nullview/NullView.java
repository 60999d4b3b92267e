/*
 * Placeholder view for empty or failed content, built in code as a vertical, centred column. It
 * holds a default image, a grey message and a hidden red refresh button. setSourceStyle sets the
 * message and shows the button only for style 1. A tap on the button calls the listener's
 * onFreshListener if a listener is set. All sizes go through DimensUtils.dp2px, so spacing scales
 * with screen density.
 */
package cn.drasanix.yzy.view.components.nullview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.DimensUtils;

/**
 * 空数据/加载失败占位：样式0为暂无数据，样式1为错误信息并可点击刷新
 */
public class NullView extends LinearLayout {

    private ImageView image;
    private TextView message;
    private TextView refresh;
    /**
     * May stay null, in which case taps on the refresh button do nothing.
     */
    private OnCallBackListener listener;

    public NullView(Context context) {
        this(context, null);
    }

    public NullView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 30 dp of padding on every side, for example 90 px at density 3.
        int padding = DimensUtils.dp2px(context, 30);
        setPadding(padding, padding, padding, padding);
        image = new ImageView(context);
        image.setImageResource(R.drawable.app_default_image);
        // The image is fixed at 80 by 80 dp.
        addView(image, new LayoutParams(DimensUtils.dp2px(context, 80), DimensUtils.dp2px(context, 80)));
        message = new TextView(context);
        message.setTextColor(Color.parseColor("#999999"));
        // setTextSize with a single argument reads the size in sp.
        message.setTextSize(14);
        message.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DimensUtils.dp2px(context, 12);
        addView(message, params);
        refresh = new TextView(context);
        refresh.setText("刷新");
        refresh.setTextColor(Color.WHITE);
        refresh.setTextSize(14);
        refresh.setBackgroundResource(R.drawable.shape_profession_btn_red);
        int h = DimensUtils.dp2px(context, 24);
        int v = DimensUtils.dp2px(context, 6);
        refresh.setPadding(h, v, h, v);
        // Hidden until setSourceStyle is called with style 1, so a new view shows only the image
        // and the message.
        refresh.setVisibility(GONE);
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so it can be set or replaced after
                // construction.
                if (listener != null) {
                    listener.onFreshListener();
                }
            }
        });
        LayoutParams refreshParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        refreshParams.topMargin = DimensUtils.dp2px(context, 16);
        addView(refresh, refreshParams);
    }

    /**
     * @param style 0 暂无数据；1 请求失败，显示刷新按钮
     */
    public void setSourceStyle(int style, String msg) {
        message.setText(msg);
        // Any style other than 1, not only 0, hides the button.
        refresh.setVisibility(style == 1 ? VISIBLE : GONE);
    }

    public void setParentNullBackground(int color) {
        // Colours the whole placeholder, padding included.
        setBackgroundColor(color);
    }

    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    public interface OnCallBackListener {
        void onFreshListener();
    }
}
