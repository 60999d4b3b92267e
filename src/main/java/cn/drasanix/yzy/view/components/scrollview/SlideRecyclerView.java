/*
 * Turns a sideways drag on a list row into a swipe that scrolls that row's own content left,
 * uncovering its last child as a menu, and animates the row fully open or shut on release. On
 * ACTION_DOWN, onInterceptTouchEvent picks the row and measures its menu, then claims the gesture
 * once the drag is clearly sideways. While isSliding is set, onTouchEvent moves the row with the
 * finger, and computeScroll plays the Scroller snap on the same slideItem. Touching a different
 * row closes the open one first.
 */
package cn.drasanix.yzy.view.components.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单列表：每行是横向布局，内容在前、菜单（如删除按钮）是最后一个子View，排在屏幕宽度之外。
 * 向左滑动该行即露出菜单，松手时按滑出的距离展开或收回。
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Pixels a finger may travel before a sideways drag counts as a slide.
     */
    private final int touchSlop;
    private final Scroller scroller;
    /**
     * 正在滑动或已展开菜单的行
     */
    private ViewGroup slideItem;
    /**
     * Width of the row's last child, read at ACTION_DOWN; 0 (no row, or a row with a single child)
     * turns sliding off for the whole gesture.
     */
    private int menuWidth;
    private float firstX;
    private float firstY;
    /**
     * Finger x at the previous event, so each move scrolls the row by the change since then rather
     * than since the down point.
     */
    private float lastX;
    private boolean isSliding;

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a snap that is still running and leaves the row where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                firstX = x;
                firstY = y;
                lastX = x;
                View child = findChildViewUnder(x, y);
                ViewGroup item = child instanceof ViewGroup ? (ViewGroup) child : null;
                // 按下其他行时收回已展开的菜单
                if (slideItem != null && slideItem != item) {
                    closeMenu();
                }
                slideItem = item;
                menuWidth = (item != null && item.getChildCount() > 1) ? item.getChildAt(item.getChildCount() - 1).getWidth() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - firstX;
                float dy = y - firstY;
                // Sideways only: with touchSlop 8, dx 12 and dy 5 starts a slide, while dx 12 and
                // dy 15 is left to the list's vertical scrolling.
                if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    isSliding = true;
                    lastX = x;
                    // Returning true sends the rest of the gesture to onTouchEvent; lastX is reset
                    // here so the first move does not jump by the slop already travelled.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isSliding || slideItem == null) {
            return super.onTouchEvent(e);
        }
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving left lowers x, so the row scrolls further: scrollX 40, lastX 300 and x
                // 280 give 60, which is then clamped to 0..menuWidth.
                int scrollX = (int) (slideItem.getScrollX() + lastX - x);
                slideItem.scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 滑出超过一半则展开，否则收回
                int start = slideItem.getScrollX();
                // With menuWidth 200, a row scrolled to 100 opens fully (200 >= 200) and a row at
                // 99 closes.
                int target = start * 2 >= menuWidth ? menuWidth : 0;
                scroller.startScroll(start, 0, target - start, 0);
                // invalidate makes the view draw again, which calls computeScroll to move the row
                // one animation step; computeScroll keeps invalidating until the Scroller
                // finishes.
                invalidate();
                isSliding = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset() && slideItem != null) {
            slideItem.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * 收回已展开的菜单
     */
    public void closeMenu() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (slideItem != null && slideItem.getScrollX() != 0) {
            slideItem.scrollTo(0, 0);
        }
    }
}
