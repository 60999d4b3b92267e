/*
 * PopupWindow subclass set up through a Builder: the Builder gathers the content view, size, touch
 * and focus flags and an optional animation style, and build() applies them in the private
 * constructor. The content view must be set before build() or addViewOnclick(int, ...) is called,
 * because both use it directly. A size left at 0 falls back to wrap-content height and
 * match-parent width. getWidth reports the content's measured width rather than the width set on
 * the window.
 */
package cn.drasanix.yzy.view.components.popupwindow;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.drasanix.yzy.R;

/**
 * 1.设置PopupWindow的基本属性，如长宽高，是否触摸外部隐藏
 * 2.设置PopupWindow+ContentView，将ContentView塞到PopupWindow中显示出来
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Converts dp to px with rounding, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
     * truncated to 28.
     */
    public static int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private CommonPopupWindow(Builder builder) {
        super(builder.context);
        // Zero measure specs mean UNSPECIFIED, so the content measures at its natural size and
        // getWidth has a value before the window is shown.
        builder.view.measure(0, 0);
        setContentView(builder.view);
        // A size of 0 means none was set on the Builder.
        setHeight(builder.height == 0 ? ActionBar.LayoutParams.WRAP_CONTENT : builder.height);
        setWidth(builder.width == 0 ? ActionBar.LayoutParams.MATCH_PARENT : builder.width);
        setBackgroundDrawable(new ColorDrawable(builder.context.getResources().getColor(R.color.black_alpha_86_26)));
        setOutsideTouchable(builder.cancelTouchout);
        // Default animation, replaced below when the Builder has a non-zero animStyle.
        setAnimationStyle(R.style.MyPopupWindow_anim_style);
        setFocusable(builder.isFocusable);
        setTouchable(builder.isTouchable);
        if (builder.animStyle != 0) {
            setAnimationStyle(builder.animStyle);
        }
    }

    /**
     * Returns the content's measured width, so a window created with MATCH_PARENT still reports
     * its content's natural width.
     */
    @Override
    public int getWidth() {
        return getContentView().getMeasuredWidth();
    }

    public static final class Builder {
        /**
         * Defaults: an outside touch dismisses, and the window is focusable and touchable.
         */
        private boolean cancelTouchout = true;
        /**
         * Pixels; 0 keeps the default size chosen in the constructor.
         */
        private int height;
        private int width;
        private boolean isFocusable = true;
        private boolean isTouchable = true;
        private Context context;
        private int animStyle;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public Builder setHeightDimenRes(int dimenRes) {
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            height = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder setHeightdp(int heightdp) {
            height = CommonPopupWindow.dip2px(context, heightdp);
            return this;
        }

        public Builder setHeightpx(int val) {
            height = val;
            return this;
        }

        public Builder setIsFocusable(boolean focusable) {
            isFocusable = focusable;
            return this;
        }

        public Builder setIsTouchable(boolean touchable) {
            isTouchable = touchable;
            return this;
        }

        public Builder setView(int resView) {
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidthDimenRes(int dimenRes) {
            width = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder setWidthdp(int widthdp) {
            width = CommonPopupWindow.dip2px(context, widthdp);
            return this;
        }

        public Builder setWidthpx(int width) {
            this.width = width;
            return this;
        }

        /**
         * Looks up viewRes in the content view, so a setView call must come first.
         */
        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        /**
         * Sets the listener on the given view directly, without checking that it belongs to the
         * content view.
         */
        public Builder addViewOnclick(View view, View.OnClickListener listener) {
            view.setOnClickListener(listener);
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public CommonPopupWindow build() {
            return new CommonPopupWindow(this);
        }
    }
}
