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
        VelteViaDetailActivity.getSelectLevelList(this.this$0).clear();
        VelteViaDetailActivity.getSelectLevelList(this.this$0).addAll(level);
        this.this$0.loadData();
        VelteViaDetailActivity.setPage(this.this$0, 1);
        VelteViaDetailActivity.setLoading(this.this$0, false);
        VelteViaDetailActivity.getSchoolListInfoHolder(this.this$0).setPageNum(VelteViaDetailActivity.getPage(this.this$0));
        VelteViaDetailActivity.getSchoolListInfoHolder(this.this$0).setLevel(VelteViaDetailActivity.joinStrings(this.this$0, level));
        VelteViaDetailActivity.getMajorBasicSchoolsRequest(this.this$0).request(VelteViaDetailActivity.getSchoolListInfoHolder(this.this$0));
        VelteViaDetailActivity.getSchoolRecycler(this.this$0).scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onSchoolTabSelected with -1 instead of a tab index.
        this.this$0.onSchoolTabSelected(-1);
    }
}
