package cn.drasanix.yzy.business.veltevia;

import cn.drasanix.yzy.view.components.popupwindow.LevelPopupWindow;

import java.util.List;

public class VelteViaDetailActivity$24 implements LevelPopupWindow.SelectCallBack {
    public final VelteViaDetailActivity this$0;

    public VelteViaDetailActivity$24(VelteViaDetailActivity velteViaDetailActivity) {
        this.this$0 = velteViaDetailActivity;
    }

    /**
     * Only the level choices are used here; nature and features are ignored. The new levels
     * replace the stored ones. Paging restarts at page 1 with loading cleared. The school list is
     * then requested again and scrolled to the top.
     */
    @Override
    public void confirm(List<String> level, List<String> nature, List<String> features) {
        this.this$0.selectLevelList.clear();
        this.this$0.selectLevelList.addAll(level);
        this.this$0.showLoading();
        this.this$0.page = 1;
        this.this$0.isLoading = false;
        this.this$0.schoolListInfoHolder.setPageNum(this.this$0.page);
        this.this$0.schoolListInfoHolder.setLevel(this.this$0.joinText(level));
        this.this$0.majorBasicSchoolsRequest.queryBasicSchools(this.this$0.schoolListInfoHolder);
        this.this$0.schoolRecycler.scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onSchoolFilterClick with -1 instead of a tab index.
        this.this$0.onSchoolFilterClick(-1);
    }
}
