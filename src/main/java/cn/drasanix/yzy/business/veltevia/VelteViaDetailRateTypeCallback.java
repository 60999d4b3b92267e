/*
 * Applies the four filter lists from the school type popup to the acceptance rate query. Each list
 * replaces its stored copy on the activity, and the activity's label is rebuilt from all four. The
 * same four lists are then joined into acceptanceRateHolder before queryAcceptanceRate is sent.
 */
package cn.drasanix.yzy.business.veltevia;

import cn.drasanix.yzy.view.components.popupwindow.VolunteerSchoolTypePopupWindow;

import java.util.List;

public class VelteViaDetailRateTypeCallback implements VolunteerSchoolTypePopupWindow.SelectCallBack {
    public final VelteViaDetailActivity activity;

    public VelteViaDetailRateTypeCallback(VelteViaDetailActivity velteViaDetailActivity) {
        this.activity = velteViaDetailActivity;
    }

    @Override
    public void confirm(List<String> level, List<String> nature, List<String> features, List<String> schoolType) {
        // Each stored list is cleared before it is refilled, so a choice always replaces the last
        // one; an empty list from the popup leaves that filter empty.
        this.activity.selectRateLevelList.clear();
        this.activity.selectRateLevelList.addAll(level);
        this.activity.selectRateNatureList.clear();
        this.activity.selectRateNatureList.addAll(nature);
        this.activity.selectRateFeatureList.clear();
        this.activity.selectRateFeatureList.addAll(features);
        this.activity.selectRateTypeList.clear();
        this.activity.selectRateTypeList.addAll(schoolType);
        // Runs only after all four lists are refilled, so the label never mixes old and new
        // filters.
        this.activity.setRateTypeText(this.activity.selectRateLevelList, this.activity.selectRateNatureList, this.activity.selectRateFeatureList, this.activity.selectRateTypeList);
        this.activity.showLoading();
        // Rate paging restarts at page 1, sent as "1", with loading cleared, so the new filters
        // are requested from the first page. The list is then scrolled to the top.
        this.activity.ratePage = 1;
        this.activity.rateIsLoading = false;
        this.activity.acceptanceRateHolder.setPageNum(String.valueOf(this.activity.ratePage));
        // All four holder fields are set on every confirm, so a filter emptied in the popup is
        // sent as whatever joinText makes of an empty list instead of keeping its earlier value.
        this.activity.acceptanceRateHolder.setSchoolTypes(this.activity.joinText(schoolType));
        this.activity.acceptanceRateHolder.setLevel(this.activity.joinText(level));
        this.activity.acceptanceRateHolder.setNatures(this.activity.joinText(nature));
        this.activity.acceptanceRateHolder.setFeatures(this.activity.joinText(features));
        this.activity.acceptanceRateRequest.queryAcceptanceRate(this.activity.acceptanceRateHolder);
        this.activity.rateRecycler.scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onRateFilterClick with -1 instead of a tab index.
        this.activity.onRateFilterClick(-1);
    }
}
