/*
 * Refresh and load-more header for ordinary lists. It passes its arguments to
 * BGANormalRefreshViewHolder unchanged and adds no behaviour.
 */
package cn.drasanix.yzy.view.components.mainrefreshlayout;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * 通用列表的下拉刷新/上拉加载头部
 */
public class CommonBGANormalRefreshViewHolder extends BGANormalRefreshViewHolder {

    /**
     * @param isLoadingMoreEnabled 是否开启上拉加载更多
     */
    public CommonBGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
