package cn.drasanix.yzy.business.veltevia;

import cn.drasanix.yzy.view.components.popupwindow.VolunteerSchoolTypePopupWindow;

import java.util.List;

public class VelteViaDetailActivity$27 implements VolunteerSchoolTypePopupWindow.SelectCallBack {
    public final VelteViaDetailActivity this$0;

    public VelteViaDetailActivity$27(VelteViaDetailActivity velteViaDetailActivity) {
        this.this$0 = velteViaDetailActivity;
    }

    @Override
    public void confirm(List<String> level, List<String> nature, List<String> features, List<String> schoolType) {
        VelteViaDetailActivity.getSelectRateLevelList(this.this$0).clear();
        VelteViaDetailActivity.getSelectRateLevelList(this.this$0).addAll(level);
        VelteViaDetailActivity.getSelectRateNatureList(this.this$0).clear();
        VelteViaDetailActivity.getSelectRateNatureList(this.this$0).addAll(nature);
        VelteViaDetailActivity.getSelectRateFeatureList(this.this$0).clear();
        VelteViaDetailActivity.getSelectRateFeatureList(this.this$0).addAll(features);
        VelteViaDetailActivity.getSelectRateTypeList(this.this$0).clear();
        VelteViaDetailActivity.getSelectRateTypeList(this.this$0).addAll(schoolType);
        VelteViaDetailActivity.showSchoolRateTypes(this.this$0, VelteViaDetailActivity.getSelectRateLevelList(this.this$0), VelteViaDetailActivity.getSelectRateNatureList(this.this$0), VelteViaDetailActivity.getSelectRateFeatureList(this.this$0), VelteViaDetailActivity.getSelectRateTypeList(this.this$0));
        this.this$0.loadData();
        // Rate paging restarts at page 1, sent as "1", with loading cleared, so the new filters
        // are requested from the first page. The list is then scrolled to the top.
        VelteViaDetailActivity.setRatePage(this.this$0, 1);
        VelteViaDetailActivity.setRateLoading(this.this$0, false);
        VelteViaDetailActivity.getAcceptanceRateHolder(this.this$0).setPageNum(String.valueOf(VelteViaDetailActivity.getRatePage(this.this$0)));
        VelteViaDetailActivity.getAcceptanceRateHolder(this.this$0).setSchoolTypes(VelteViaDetailActivity.joinStrings(this.this$0, schoolType));
        VelteViaDetailActivity.getAcceptanceRateHolder(this.this$0).setLevel(VelteViaDetailActivity.joinStrings(this.this$0, level));
        VelteViaDetailActivity.getAcceptanceRateHolder(this.this$0).setNatures(VelteViaDetailActivity.joinStrings(this.this$0, nature));
        VelteViaDetailActivity.getAcceptanceRateHolder(this.this$0).setFeatures(VelteViaDetailActivity.joinStrings(this.this$0, features));
        VelteViaDetailActivity.getAcceptanceRateRequest(this.this$0).request(VelteViaDetailActivity.getAcceptanceRateHolder(this.this$0));
        VelteViaDetailActivity.getRateRecycler(this.this$0).scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onRateTabSelected with -1 instead of a tab index.
        this.this$0.onRateTabSelected(-1);
    }
}
