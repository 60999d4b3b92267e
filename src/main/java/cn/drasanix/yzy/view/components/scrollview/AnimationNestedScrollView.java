/*
 * A NestedScrollView that reports each scroll change to one listener: the current vertical offset
 * every time, plus a separate call when the content moved further down.
 */
package cn.drasanix.yzy.view.components.scrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 把滚动距离回调出去的 NestedScrollView，用于随滚动显示/隐藏标题栏等动画
 */
public class AnimationNestedScrollView extends NestedScrollView {

    /**
     * Only one listener is kept. Setting a new one replaces the old, and null stops the callbacks.
     */
    private OnAnimationScrollChangeListener listener;

    public AnimationNestedScrollView(Context context) {
        super(context);
    }

    public AnimationNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAnimationScrollListener(OnAnimationScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so that NestedScrollView's own scroll-change listener still fires.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // 当前纵向滚动距离（px）
            listener.onScrollChanged(getScrollY());
            // t grows as the view scrolls toward the bottom, for example oldt 100 to t 140. An
            // equal or smaller value only reports the offset.
            if (t > oldt) {
                listener.onScrollDown();
            }
        }
    }

    public interface OnAnimationScrollChangeListener {
        void onScrollChanged(float h);

        void onScrollDown();
    }
}
