/*
 * Wraps BGARefreshLayout so callers receive this subclass in their refresh callbacks and can
 * follow the header's pull distance. The constructor installs a scale delegate that forwards every
 * pull distance to the move listener. dispatchTouchEvent and endRefreshing report 0 when the
 * header retracts. The delegate and move listener are set after construction, and moves reported
 * before a listener is set are dropped.
 */
package cn.drasanix.yzy.view.components.mainrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 首页下拉刷新容器：回调以自身类型传给代理，并把头部的下拉距离报告给移动监听
 * （下拉时为正值，松手收回或结束刷新时为0）。
 */
public class MainBGARefreshLayout extends BGARefreshLayout {

    /**
     * The caller's delegate; the adapter given to the parent reads it on every call.
     */
    private BGARefreshLayoutDelegate mainDelegate;
    private BGRRefreshLayoutMoveListener moveListener;

    public MainBGARefreshLayout(Context context) {
        this(context, null);
    }

    public MainBGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed in the constructor so the pull distance is reported from the first drag
        // onward.
        setRefreshScaleDelegate(new BGARefreshScaleDelegate() {
            @Override
            public void onRefreshScaleChanged(float scale, int moveYDistance) {
                notifyMove(moveYDistance);
            }
        });
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.mainDelegate = delegate;
        // The adapter ignores its parent-typed argument and passes this layout, so the delegate
        // receives a MainBGARefreshLayout. Passing null clears the parent's delegate.
        super.setDelegate(delegate == null ? null : new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                mainDelegate.onBGARefreshLayoutBeginRefreshing(MainBGARefreshLayout.this);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return mainDelegate.onBGARefreshLayoutBeginLoadingMore(MainBGARefreshLayout.this);
            }
        });
    }

    public void setMoveListener(BGRRefreshLayoutMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent handles the event first, and the refresh status is read after it has
        // processed the release.
        boolean handled = super.dispatchTouchEvent(ev);
        // ACTION_MASK strips the pointer index bits, so multi-touch up and cancel actions still
        // match.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // 松手后若未进入刷新状态，头部收回
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && getCurrentRefreshStatus() != RefreshStatus.REFRESHING) {
            notifyMove(0);
        }
        return handled;
    }

    @Override
    public void endRefreshing() {
        super.endRefreshing();
        // Reports 0 once the parent has finished, because a refresh that ends without a touch
        // would not pass through dispatchTouchEvent.
        notifyMove(0);
    }

    private void notifyMove(int move) {
        if (moveListener != null) {
            moveListener.onRefreshLayoutMove(move);
        }
    }

    /**
     * The same callbacks as the parent's delegate, but typed with this layout.
     */
    public interface BGARefreshLayoutDelegate {
        /**
         * 开始刷新
         */
        void onBGARefreshLayoutBeginRefreshing(MainBGARefreshLayout refreshLayout);

        /**
         * 开始加载更多，返回 false 表示没有更多数据
         */
        boolean onBGARefreshLayoutBeginLoadingMore(MainBGARefreshLayout refreshLayout);
    }

    public interface BGRRefreshLayoutMoveListener {
        void onRefreshLayoutMove(int move);
    }
}
