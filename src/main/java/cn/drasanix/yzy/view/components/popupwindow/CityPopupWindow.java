/*
 * Drop-down picker with province groups on the left and their cities on the right, allowing
 * multiple selection across groups. setDataSource turns school parameters into ProvinceCityBean
 * rows, putting an optional "hot" group first and giving each group a leading row whose cityId is
 * its provinceId plus "all". Cities found in the passed list start selected. Tapping a city keeps
 * that all-row and every copy of the same cityId in step. The left button resets to the hot group
 * with nothing selected, and the right button returns the selected real cities through
 * SelectCallBack.confirm. Selection state is held on the bean objects through setSelect.
 */
package cn.drasanix.yzy.view.components.popupwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.CityRecyclerAdapter;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.ProvinceRecyclerAdapter;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.bean.ProvinceCityBean;

import java.util.ArrayList;
import java.util.List;

public class CityPopupWindow {
    /**
     * Built with CommonPopupWindow defaults: full width, content height, focusable, and closed by
     * an outside touch.
     */
    private final CommonPopupWindow build;
    /**
     * Rebuilt by setDataSource and handed to the province adapter.
     */
    private final List<ProvinceCityBean> provinceBeanList = new ArrayList<>();
    /**
     * Rows shown in the city column for the initial hot group and after a reset.
     */
    private final List<ProvinceCityBean.CityList> cityBeanList = new ArrayList<>();
    private final SelectCallBack selectCallBack;
    private final RecyclerView provinceRecycler;
    private final RecyclerView cityRecycler;
    private final ProvinceRecyclerAdapter provinceRecyclerAdapter;
    private final CityRecyclerAdapter cityRecyclerAdapter;

    public CityPopupWindow(Activity activity, SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
        View view = LayoutInflater.from(activity).inflate(R.layout.window_city_popup, null);
        build = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .build();
        // Tapping the view_null area closes the popup, which also triggers the dismiss listener
        // below.
        view.findViewById(R.id.view_null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
            }
        });
        view.setFocusableInTouchMode(true);
        LinearLayout mContent = view.findViewById(R.id.content_layout);
        ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
        int mScreenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Content height is 60% of the screen, e.g. 2340 px tall gives (int) 1404.0 = 1404 px.
        layoutParams.height = (int) ((double) mScreenHeight * 0.6);
        mContent.setLayoutParams(layoutParams);
        provinceRecycler = view.findViewById(R.id.province_recycler);
        provinceRecycler.setLayoutManager(new LinearLayoutManager(activity));
        provinceRecyclerAdapter = new ProvinceRecyclerAdapter(activity, R.layout.adapter_province_recycler);
        // Marks only the tapped province as selected, compared by provinceId, and shows that
        // province's own city list on the right.
        provinceRecyclerAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ProvinceCityBean>() {
            @Override
            public void onItemClick(ProvinceCityBean bean, int position) {
                for (ProvinceCityBean provinceCityBean : provinceRecyclerAdapter.getData()) {
                    provinceCityBean.setSelect(TextUtils.equals(provinceCityBean.getProvinceId(), bean.getProvinceId()));
                }
                provinceRecyclerAdapter.notifyDataSetChanged();
                cityRecyclerAdapter.setData(bean.getCityList());
            }
        });
        provinceRecycler.setAdapter(provinceRecyclerAdapter);
        cityRecycler = view.findViewById(R.id.city_recycler);
        cityRecycler.setLayoutManager(new LinearLayoutManager(activity));
        cityRecyclerAdapter = new CityRecyclerAdapter(activity, R.layout.adapter_city_recycler);
        cityRecyclerAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ProvinceCityBean.CityList>() {
            @Override
            public void onItemClick(ProvinceCityBean.CityList cityList, int position) {
                // The synthetic all-row was tapped: its new state is copied to every other row in
                // the visible list.
                if (TextUtils.equals(cityList.getCityId(), cityList.getProvinceId() + "all")) {
                    cityList.setSelect(!cityList.isSelect());
                    for (ProvinceCityBean.CityList list : cityRecyclerAdapter.getData()) {
                        if (TextUtils.equals(list.getCityId(), list.getProvinceId() + "all")) {
                            continue;
                        }
                        list.setSelect(cityList.isSelect());
                    }
                } else {
                    // A real city was tapped: it toggles, then the all-row is selected only if
                    // every real row in the visible list is selected. E.g. with rows [11all, a, b]
                    // and a selected, tapping b makes 11all selected, and tapping a after that
                    // clears 11all.
                    cityList.setSelect(!cityList.isSelect());
                    boolean isAllChoose = true;
                    for (ProvinceCityBean.CityList list : cityRecyclerAdapter.getData()) {
                        if (TextUtils.equals(list.getCityId(), list.getProvinceId() + "all")) {
                            continue;
                        }
                        if (!list.isSelect()) {
                            isAllChoose = false;
                            break;
                        }
                    }
                    for (ProvinceCityBean.CityList list : cityRecyclerAdapter.getData()) {
                        if (TextUtils.equals(list.getCityId(), list.getProvinceId() + "all")) {
                            list.setSelect(isAllChoose);
                            break;
                        }
                    }
                }
                // The same cityId can exist as separate objects in the hot group and in a
                // province, so each real city in every group takes the state of a visible row with
                // that cityId. Rows with no match keep their state. Each group's row at index 0,
                // the all-row that setDataSource puts first, is then set to whether all of its
                // real cities are selected.
                for (ProvinceCityBean bean : provinceRecyclerAdapter.getData()) {
                    boolean isAllChoose = true;
                    for (ProvinceCityBean.CityList list : bean.getCityList()) {
                        if (TextUtils.equals(list.getCityId(), list.getProvinceId() + "all")) {
                            continue;
                        }
                        for (ProvinceCityBean.CityList list1 : cityRecyclerAdapter.getData()) {
                            if (TextUtils.equals(list1.getCityId(), list1.getProvinceId() + "all")) {
                                continue;
                            }
                            if (TextUtils.equals(list.getCityId(), list1.getCityId())) {
                                list.setSelect(list1.isSelect());
                                break;
                            }
                        }
                        if (!list.isSelect()) {
                            isAllChoose = false;
                        }
                    }
                    // Groups built from a null city list are empty and have no all-row to update.
                    if (!bean.getCityList().isEmpty()) {
                        bean.getCityList().get(0).setSelect(isAllChoose);
                    }
                }
                cityRecyclerAdapter.notifyDataSetChanged();
            }
        });
        cityRecycler.setAdapter(cityRecyclerAdapter);
        TextView leftTv = view.findViewById(R.id.left);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset: the hot group becomes the only selected province, every city row in every
                // group is cleared, and the city column goes back to the hot rows. If there is no
                // hot group, the column shows an empty list.
                cityBeanList.clear();
                for (ProvinceCityBean bean : provinceRecyclerAdapter.getData()) {
                    if (TextUtils.equals(bean.getProvinceId(), "hot")) {
                        bean.setSelect(true);
                        cityBeanList.addAll(bean.getCityList());
                    } else {
                        bean.setSelect(false);
                    }
                    for (ProvinceCityBean.CityList bean1 : bean.getCityList()) {
                        bean1.setSelect(false);
                    }
                }
                provinceRecyclerAdapter.notifyDataSetChanged();
                provinceRecycler.scrollToPosition(0);
                cityRecyclerAdapter.setData(cityBeanList);
                cityRecycler.scrollToPosition(0);
            }
        });
        TextView rightTv = view.findViewById(R.id.right);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, confirm does nothing and the popup stays open.
                if (CityPopupWindow.this.selectCallBack != null) {
                    List<ProvinceCityBean.CityList> cityList = new ArrayList<>();
                    for (ProvinceCityBean bean : provinceRecyclerAdapter.getData()) {
                        // The hot group is skipped, so a selected hot city is returned only
                        // through the matching province row that the sync pass selected. A hot
                        // city with no province entry is not returned.
                        if (TextUtils.equals(bean.getProvinceId(), "hot")) {
                            continue;
                        }
                        for (ProvinceCityBean.CityList list : bean.getCityList()) {
                            if (TextUtils.equals(list.getCityId(), list.getProvinceId() + "all")) {
                                continue;
                            }
                            if (list.isSelect()) {
                                cityList.add(list);
                            }
                        }
                    }
                    CityPopupWindow.this.selectCallBack.confirm(cityList);
                    build.dismiss();
                }
            }
        });
        // Reports every dismissal to the callback, whether it comes from an outside touch,
        // view_null, confirm or dismissPop.
        build.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (CityPopupWindow.this.selectCallBack != null) {
                    CityPopupWindow.this.selectCallBack.dismissPop();
                }
            }
        });
    }

    /**
     * True when every real city in the list is selected; the all-row is ignored. A null or empty
     * list gives false, but a list holding only the all-row gives true because the loop skips it.
     */
    private boolean checkAllChoose(List<ProvinceCityBean.CityList> cityList) {
        if (cityList == null || cityList.isEmpty()) {
            return false;
        }
        boolean isAllChoose = true;
        for (ProvinceCityBean.CityList list : cityList) {
            if (TextUtils.equals(list.getCityId(), list.getProvinceId() + "all")) {
                continue;
            }
            if (!list.isSelect()) {
                isAllChoose = false;
                break;
            }
        }
        return isAllChoose;
    }

    /**
     * True when cityListX holds a row with the same cityId; setDataSource uses it to restore an
     * earlier selection. A null or empty list gives false.
     */
    private boolean checkChoose(ProvinceCityBean.CityList cityList, List<ProvinceCityBean.CityList> cityListX) {
        if (cityListX == null || cityListX.isEmpty()) {
            return false;
        }
        boolean isChoose = false;
        for (ProvinceCityBean.CityList list : cityListX) {
            if (TextUtils.equals(list.getCityId(), cityList.getCityId())) {
                isChoose = true;
                break;
            }
        }
        return isChoose;
    }

    /**
     * Dismisses only while the popup is showing, so a repeated call does nothing.
     */
    public void dismissPop() {
        if (build != null && build.isShowing()) {
            build.dismiss();
        }
    }

    /**
     * Rebuilds all rows from scratch, restoring selection from cityList. A null schoolParams
     * leaves the current rows and adapters untouched.
     */
    public void setDataSource(BasicsInfoBean.SchoolParams schoolParams, List<ProvinceCityBean.CityList> cityList) {
        if (schoolParams == null) {
            return;
        }
        provinceBeanList.clear();
        cityBeanList.clear();
        // The hot group uses provinceId "hot" and starts selected so its cities show first. Each
        // of its rows gets provinceId "hot", so only its own "hotall" row passes the all-row test.
        if (schoolParams.getHotCites() != null) {
            ProvinceCityBean provinceCityBean = new ProvinceCityBean();
            provinceCityBean.setProvinceId("hot");
            provinceCityBean.setProvinceName("热门城市");
            provinceCityBean.setSelect(true);
            List<ProvinceCityBean.CityList> cityLists = new ArrayList<>();
            ProvinceCityBean.CityList cityList1 = new ProvinceCityBean.CityList();
            cityList1.setCityId(provinceCityBean.getProvinceId() + "all");
            cityList1.setCityName("全部");
            cityList1.setProvinceId(provinceCityBean.getProvinceId());
            cityLists.add(cityList1);
            for (BasicsInfoBean.HotCites hotCites : schoolParams.getHotCites()) {
                ProvinceCityBean.CityList list = new ProvinceCityBean.CityList();
                list.setCityId(hotCites.getCityId());
                list.setCityName(hotCites.getCityName());
                list.setProvinceId(provinceCityBean.getProvinceId());
                list.setSelect(checkChoose(list, cityList));
                cityLists.add(list);
            }
            cityList1.setSelect(checkAllChoose(cityLists));
            provinceCityBean.setCityList(cityLists);
            provinceBeanList.add(provinceCityBean);
            cityBeanList.addAll(provinceCityBean.getCityList());
        }
        if (schoolParams.getProvinceCites() != null) {
            for (BasicsInfoBean.ProvinceCites provinceCites : schoolParams.getProvinceCites()) {
                ProvinceCityBean provinceCityBean = new ProvinceCityBean();
                provinceCityBean.setProvinceId(provinceCites.getProvinceId());
                provinceCityBean.setProvinceName(provinceCites.getProvinceName());
                List<ProvinceCityBean.CityList> cityLists = new ArrayList<>();
                // A null city list gives an empty group with no all-row.
                if (provinceCites.getCityList() != null) {
                    ProvinceCityBean.CityList cityList1 = new ProvinceCityBean.CityList();
                    cityList1.setCityId(provinceCityBean.getProvinceId() + "all");
                    cityList1.setCityName("全部");
                    cityList1.setProvinceId(provinceCityBean.getProvinceId());
                    cityLists.add(cityList1);
                    for (BasicsInfoBean.CityList bean : provinceCites.getCityList()) {
                        ProvinceCityBean.CityList list = new ProvinceCityBean.CityList();
                        list.setCityId(bean.getCityId());
                        list.setCityName(bean.getCityName());
                        // The provinceId comes from the city data. The all-row test always
                        // compares a row's cityId with that row's own provinceId plus "all".
                        list.setProvinceId(bean.getProvinceId());
                        list.setSelect(checkChoose(list, cityList));
                        cityLists.add(list);
                    }
                    cityList1.setSelect(checkAllChoose(cityLists));
                }
                provinceCityBean.setCityList(cityLists);
                provinceBeanList.add(provinceCityBean);
            }
        }
        // The city column starts on the hot group's rows, or is empty when there are no hot
        // cities.
        provinceRecyclerAdapter.setData(provinceBeanList);
        provinceRecycler.scrollToPosition(0);
        cityRecyclerAdapter.setData(cityBeanList);
        cityRecycler.scrollToPosition(0);
    }

    public void showAsDropDown(View view) {
        if (build != null) {
            build.showAsDropDown(view);
        }
    }

    /**
     * confirm receives only selected real cities; dismissPop is called on every dismissal.
     */
    public interface SelectCallBack {
        void confirm(List<ProvinceCityBean.CityList> cityList);

        void dismissPop();
    }
}
