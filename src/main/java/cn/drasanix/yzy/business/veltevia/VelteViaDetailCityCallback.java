/*
 * Applies the cities chosen in the city popup to the activity's school list. It stores the choice,
 * resets paging, writes the page and the joined city names into schoolListInfoHolder, and sends
 * queryBasicSchools. All of this state lives on the activity passed in, and the callback changes
 * the activity's fields directly.
 */
package cn.drasanix.yzy.business.veltevia;

import android.text.TextUtils;

import cn.drasanix.yzy.bean.ProvinceCityBean;
import cn.drasanix.yzy.view.components.popupwindow.CityPopupWindow;

import java.util.List;

public class VelteViaDetailCityCallback implements CityPopupWindow.SelectCallBack {
    public final VelteViaDetailActivity activity;

    public VelteViaDetailCityCallback(VelteViaDetailActivity velteViaDetailActivity) {
        this.activity = velteViaDetailActivity;
    }

    /**
     * Replaces the stored cities rather than merging with them. School paging restarts at page 1
     * with loading cleared before the new request is sent.
     */
    @Override
    public void confirm(List<ProvinceCityBean.CityList> city) {
        this.activity.selectCityList.clear();
        this.activity.selectCityList.addAll(city);
        this.activity.showLoading();
        this.activity.page = 1;
        this.activity.isLoading = false;
        // The holder must get page 1 before the query at the end, or the request would carry
        // whatever page the holder held before.
        this.activity.schoolListInfoHolder.setPageNum(this.activity.page);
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
        this.activity.schoolListInfoHolder.setCities(text.toString());
        this.activity.majorBasicSchoolsRequest.queryBasicSchools(this.activity.schoolListInfoHolder);
        // Moves the list back to its first row to match the restart at page 1.
        this.activity.schoolRecycler.scrollToPosition(0);
    }

    @Override
    public void dismissPop() {
        // Closing the popup calls onSchoolFilterClick with -1 instead of a tab index.
        this.activity.onSchoolFilterClick(-1);
    }
}
