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
        VelteViaDetailActivity.getSelectCityList(this.this$0).clear();
        VelteViaDetailActivity.getSelectCityList(this.this$0).addAll(city);
        this.this$0.loadData();
        VelteViaDetailActivity.setPage(this.this$0, 1);
        VelteViaDetailActivity.setLoading(this.this$0, false);
        VelteViaDetailActivity.getSchoolListInfoHolder(this.this$0).setPageNum(VelteViaDetailActivity.getPage(this.this$0));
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
        VelteViaDetailActivity.getSchoolListInfoHolder(this.this$0).setCities(text.toString());
        VelteViaDetailActivity.getMajorBasicSchoolsRequest(this.this$0).request(VelteViaDetailActivity.getSchoolListInfoHolder(this.this$0));
        VelteViaDetailActivity.getSchoolRecycler(this.this$0).scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onSchoolTabSelected with -1 instead of a tab index.
        this.this$0.onSchoolTabSelected(-1);
    }
}
