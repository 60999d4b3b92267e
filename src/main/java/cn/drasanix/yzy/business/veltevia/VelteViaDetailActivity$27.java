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
        this.this$0.selectRateLevelList.clear();
        this.this$0.selectRateLevelList.addAll(level);
        this.this$0.selectRateNatureList.clear();
        this.this$0.selectRateNatureList.addAll(nature);
        this.this$0.selectRateFeatureList.clear();
        this.this$0.selectRateFeatureList.addAll(features);
        this.this$0.selectRateTypeList.clear();
        this.this$0.selectRateTypeList.addAll(schoolType);
        this.this$0.setRateTypeText(this.this$0.selectRateLevelList, this.this$0.selectRateNatureList, this.this$0.selectRateFeatureList, this.this$0.selectRateTypeList);
        this.this$0.showLoading();
        // Rate paging restarts at page 1, sent as "1", with loading cleared, so the new filters
        // are requested from the first page. The list is then scrolled to the top.
        this.this$0.ratePage = 1;
        this.this$0.rateIsLoading = false;
        this.this$0.acceptanceRateHolder.setPageNum(String.valueOf(this.this$0.ratePage));
        this.this$0.acceptanceRateHolder.setSchoolTypes(this.this$0.joinText(schoolType));
        this.this$0.acceptanceRateHolder.setLevel(this.this$0.joinText(level));
        this.this$0.acceptanceRateHolder.setNatures(this.this$0.joinText(nature));
        this.this$0.acceptanceRateHolder.setFeatures(this.this$0.joinText(features));
        this.this$0.acceptanceRateRequest.queryAcceptanceRate(this.this$0.acceptanceRateHolder);
        this.this$0.rateRecycler.scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onRateFilterClick with -1 instead of a tab index.
        this.this$0.onRateFilterClick(-1);
    }
}
