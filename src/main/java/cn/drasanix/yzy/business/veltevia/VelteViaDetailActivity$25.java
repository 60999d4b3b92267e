package cn.drasanix.yzy.business.veltevia;

import android.text.TextUtils;

import cn.drasanix.yzy.bean.ProvinceCityBean;
import cn.drasanix.yzy.view.components.popupwindow.CityPopupWindow;

import java.util.List;

public class VelteViaDetailActivity$25 implements CityPopupWindow.SelectCallBack {
    public final VelteViaDetailActivity this$0;

    public VelteViaDetailActivity$25(VelteViaDetailActivity velteViaDetailActivity) {
        this.this$0 = velteViaDetailActivity;
    }

    /**
     * Replaces the stored cities rather than merging with them. School paging restarts at page 1
     * with loading cleared before the new request is sent.
     */
    @Override
    public void confirm(List<ProvinceCityBean.CityList> city) {
        this.this$0.selectCityList.clear();
        this.this$0.selectCityList.addAll(city);
        this.this$0.showLoading();
        this.this$0.page = 1;
        this.this$0.isLoading = false;
        this.this$0.schoolListInfoHolder.setPageNum(this.this$0.page);
        StringBuilder text = new StringBuilder();
        // Joins city names with commas and no leading comma, so 北京 and 上海 give "北京,上海". An empty
        // selection sends an empty string.
        for (ProvinceCityBean.CityList cityList : city) {
            String sb = text.toString();
            if (!TextUtils.isEmpty(sb)) {
                text.append(",");
            }
            text.append(cityList.getCityName());
        }
        this.this$0.schoolListInfoHolder.setCities(text.toString());
        this.this$0.majorBasicSchoolsRequest.queryBasicSchools(this.this$0.schoolListInfoHolder);
        this.this$0.schoolRecycler.scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onSchoolFilterClick with -1 instead of a tab index.
        this.this$0.onSchoolFilterClick(-1);
    }
}
