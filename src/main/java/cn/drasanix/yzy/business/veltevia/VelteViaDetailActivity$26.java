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
        VelteViaDetailActivity.getSelectRateCityList(this.this$0).clear();
        VelteViaDetailActivity.getSelectRateCityList(this.this$0).addAll(rateCity);
        VelteViaDetailActivity.showSchoolRateCities(this.this$0, VelteViaDetailActivity.getSelectRateCityList(this.this$0));
        this.this$0.loadData();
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
        VelteViaDetailActivity.setRatePage(this.this$0, 1);
        VelteViaDetailActivity.setRateLoading(this.this$0, false);
        // The rate holder takes the page number as a string, so page 1 is sent as "1".
        VelteViaDetailActivity.getAcceptanceRateHolder(this.this$0).setPageNum(String.valueOf(VelteViaDetailActivity.getRatePage(this.this$0)));
        VelteViaDetailActivity.getAcceptanceRateHolder(this.this$0).setCities(text.toString());
        VelteViaDetailActivity.getAcceptanceRateRequest(this.this$0).request(VelteViaDetailActivity.getAcceptanceRateHolder(this.this$0));
        VelteViaDetailActivity.getRateRecycler(this.this$0).scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onRateTabSelected with -1 instead of a tab index.
        this.this$0.onRateTabSelected(-1);
    }
}
