/*
 * Feeds a city choice into the acceptance rate query kept on the activity. It uses only the
 * rate-side state (selectRateCityList, ratePage, rateIsLoading and acceptanceRateHolder), so the
 * school list filters are left untouched.
 */
package cn.drasanix.yzy.business.veltevia;

import android.text.TextUtils;

import cn.drasanix.yzy.bean.ProvinceCityBean;
import cn.drasanix.yzy.view.components.popupwindow.CityPopupWindow;

import java.util.List;

public class VelteViaDetailRateCityCallback implements CityPopupWindow.SelectCallBack {
    public final VelteViaDetailActivity activity;

    public VelteViaDetailRateCityCallback(VelteViaDetailActivity velteViaDetailActivity) {
        this.activity = velteViaDetailActivity;
    }

    @Override
    public void confirm(List<ProvinceCityBean.CityList> rateCity) {
        // This follows the same flow as the school city filter, but for the rate list. It replaces
        // the stored rate cities, shows them, then resets rate paging and requests again.
        this.activity.selectRateCityList.clear();
        this.activity.selectRateCityList.addAll(rateCity);
        // setRateCityText gets the stored list after it has been refilled, so the label shows the
        // new choice and not the old one.
        this.activity.setRateCityText(this.activity.selectRateCityList);
        this.activity.showLoading();
        StringBuilder text = new StringBuilder();
        // Joins city names with commas and no leading comma, so two cities give "A,B". An empty
        // selection sends "".
        for (ProvinceCityBean.CityList cityList : rateCity) {
            String sb = text.toString();
            if (!TextUtils.isEmpty(sb)) {
                text.append(",");
            }
            text.append(cityList.getCityName());
        }
        // Unlike the school city callback, paging is reset after the names are joined. The join
        // never reads the page, so this order changes nothing.
        this.activity.ratePage = 1;
        this.activity.rateIsLoading = false;
        // The rate holder takes the page number as a string, so page 1 is sent as "1".
        this.activity.acceptanceRateHolder.setPageNum(String.valueOf(this.activity.ratePage));
        this.activity.acceptanceRateHolder.setCities(text.toString());
        this.activity.acceptanceRateRequest.queryAcceptanceRate(this.activity.acceptanceRateHolder);
        // Returns to the first row, matching the restart at rate page 1.
        this.activity.rateRecycler.scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onRateFilterClick with -1 instead of a tab index.
        this.activity.onRateFilterClick(-1);
    }
}
