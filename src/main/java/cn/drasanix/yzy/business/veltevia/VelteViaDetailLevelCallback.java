/*
 * Applies the school levels picked in the level popup to the activity's school list, then sends
 * the query again through majorBasicSchoolsRequest. It writes the activity's fields directly, so
 * the stored levels, the page counter and the holder change together.
 */
package cn.drasanix.yzy.business.veltevia;

import cn.drasanix.yzy.view.components.popupwindow.LevelPopupWindow;

import java.util.List;

public class VelteViaDetailLevelCallback implements LevelPopupWindow.SelectCallBack {
    public final VelteViaDetailActivity activity;

    public VelteViaDetailLevelCallback(VelteViaDetailActivity velteViaDetailActivity) {
        this.activity = velteViaDetailActivity;
    }

    /**
     * Only the level choices are used here; nature and features are ignored. The new levels
     * replace the stored ones. Paging restarts at page 1 with loading cleared. The school list is
     * then requested again and scrolled to the top.
     */
    @Override
    public void confirm(List<String> level, List<String> nature, List<String> features) {
        this.activity.selectLevelList.clear();
        this.activity.selectLevelList.addAll(level);
        this.activity.showLoading();
        // page and isLoading are shared with the city callback, so a change from either filter
        // restarts the same school list.
        this.activity.page = 1;
        this.activity.isLoading = false;
        this.activity.schoolListInfoHolder.setPageNum(this.activity.page);
        // The holder gets the levels as one string built by the activity's joinText, while
        // selectLevelList keeps them as a list.
        this.activity.schoolListInfoHolder.setLevel(this.activity.joinText(level));
        this.activity.majorBasicSchoolsRequest.queryBasicSchools(this.activity.schoolListInfoHolder);
        this.activity.schoolRecycler.scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onSchoolFilterClick with -1 instead of a tab index.
        this.activity.onSchoolFilterClick(-1);
    }
}
