package cn.drasanix.yzy.business.veltevia;

import android.text.TextUtils;

import cn.drasanix.yzy.bean.ProvinceCityBean;
import cn.drasanix.yzy.view.components.popupwindow.CityPopupWindow;

import java.util.List;

public class VelteViaDetailActivity$26 implements CityPopupWindow.SelectCallBack {
    public final VelteViaDetailActivity this$0;

    public VelteViaDetailActivity$26(VelteViaDetailActivity velteViaDetailActivity) {
        this.this$0 = velteViaDetailActivity;
    }

    @Override
    public void confirm(List<ProvinceCityBean.CityList> rateCity) {
        // This follows the same flow as the school city filter, but for the rate list. It replaces
        // the stored rate cities, shows them, then resets rate paging and requests again.
        this.this$0.selectRateCityList.clear();
        this.this$0.selectRateCityList.addAll(rateCity);
        this.this$0.setRateCityText(this.this$0.selectRateCityList);
        this.this$0.showLoading();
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
        this.this$0.ratePage = 1;
        this.this$0.rateIsLoading = false;
        // The rate holder takes the page number as a string, so page 1 is sent as "1".
        this.this$0.acceptanceRateHolder.setPageNum(String.valueOf(this.this$0.ratePage));
        this.this$0.acceptanceRateHolder.setCities(text.toString());
        this.this$0.acceptanceRateRequest.queryAcceptanceRate(this.this$0.acceptanceRateHolder);
        this.this$0.rateRecycler.scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onRateFilterClick with -1 instead of a tab index.
        this.this$0.onRateFilterClick(-1);
    }
}
