/*
 * Refresh header for the home page. Its arguments go to BGANormalRefreshViewHolder unchanged, and
 * it adds no behaviour of its own.
 */
package cn.drasanix.yzy.view.components.mainrefreshlayout;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * 首页下拉刷新头部，配合 MainBGARefreshLayout 使用
 */
public class MainBGANormalRefreshViewHolder extends BGANormalRefreshViewHolder {

    /**
     * @param isLoadingMoreEnabled 是否开启上拉加载更多
     */
    public MainBGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
