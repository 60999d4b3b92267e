/*
 * Shows a pageable list of schools that can be narrowed by three drop-down filters (level with
 * nature and feature, city, type) and reloaded by pull-to-refresh. Every request goes through one
 * shared SchoolListInfoHolder. Its filter fields and page number are changed in place before each
 * querySchoolList call, so confirming one filter keeps the others already set. A single listener
 * decrypts each response with AesUtil and parses it with Gson into SchoolListInfoBean items. The
 * isLoading flag then decides whether that page is appended or replaces the list. Popups are shown
 * from onTabSelected, which also restyles the three tab labels.
 */
package cn.drasanix.yzy.business.school;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.CollegesFragmentAdapter;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.decoration.UserAttentionDecoration;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.bean.CollegeTabBean;
import cn.drasanix.yzy.bean.ProvinceCityBean;
import cn.drasanix.yzy.bean.SchoolListInfoBean;
import cn.drasanix.yzy.bean.SchoolListInfoHolder;
import cn.drasanix.yzy.business.search.SearchActivity;
import cn.drasanix.yzy.net.request.SchoolListInfoRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.mainrefreshlayout.CommonBGANormalRefreshViewHolder;
import cn.drasanix.yzy.view.components.popupwindow.CityPopupWindow;
import cn.drasanix.yzy.view.components.popupwindow.LevelPopupWindow;
import cn.drasanix.yzy.view.components.popupwindow.TypePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own BGARefreshLayout delegate, so pull-down and pull-up gestures arrive at the two
 * onBGARefreshLayout methods below.
 */
public class CollegesActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private CityPopupWindow cityPopupWindow;
    private LevelPopupWindow levelPopupWindow;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CollegesFragmentAdapter collegesFragmentAdapter;
    /**
     * 1-based number of the last requested page, copied into schoolListInfoHolder before each
     * query; every filter confirm and pull-to-refresh resets it to 1.
     */
    private int page = 1;
    private SchoolListInfoHolder schoolListInfoHolder;
    private SchoolListInfoRequest schoolListInfoRequest;
    /**
     * Set false when a response carries empty data or a load-more page parses to an empty list;
     * while false, pull-up loading is refused.
     */
    private boolean canLoadMore = true;
    /**
     * True from a pull-up request until its successful response is handled; it makes onSuccess
     * append instead of replace and makes endRefreshOrLoadMore end the bottom indicator instead of
     * the top one.
     */
    private boolean isLoading = false;
    /**
     * Order matters: onTabSelected's switch treats entry 0 as level, 1 as city and 2 as type.
     */
    private List<CollegeTabBean> tabBeans;

    private TextView chooseLevel;
    private TextView chooseCity;
    private TextView chooseType;
    private TypePopupWindow typePopupWindow;

    /**
     * Last confirmed popup selections, handed back to each popup so it reopens with them checked;
     * pull-to-refresh empties all five.
     */
    private final List<String> selectLevelList = new ArrayList<>();
    private final List<String> selectNatureList = new ArrayList<>();
    private final List<String> selectFeatureList = new ArrayList<>();
    private final List<String> selectTypeList = new ArrayList<>();
    private final List<ProvinceCityBean.CityList> selectCityList = new ArrayList<>();
    private BasicsInfoBean basicsInfoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_colleges;
    }

    @Override
    public void initData() {
        // Cached basics info that onTabSelected passes to every popup; opening a tab needs it to
        // be non-null.
        basicsInfoBean = (BasicsInfoBean) AppCacheSPUtil.getObject(mContext, "app_cache", "basics_info");

        // Built in level, city, type order to match the switch indexes in onTabSelected.
        tabBeans = new ArrayList<>();
        CollegeTabBean bean = new CollegeTabBean();
        bean.setResId(R.id.choose_level);bean.setTitle("院校层次");tabBeans.add(bean);
        CollegeTabBean cityBean = new CollegeTabBean();
        cityBean.setResId(R.id.choose_city);cityBean.setTitle("院校城市");tabBeans.add(cityBean);
        CollegeTabBean typeBean = new CollegeTabBean();
        typeBean.setResId(R.id.choose_type);typeBean.setTitle("院校类型");tabBeans.add(typeBean);

        // 层次
        if (levelPopupWindow == null){
            // The three returned lists replace the kept selections and are joined into the
            // holder's level, natures and features fields, while city and type filters stay as
            // they were. Resetting page and isLoading makes the response replace the list from
            // page 1.
            levelPopupWindow = new LevelPopupWindow(this, 0.5, new LevelPopupWindow.SelectCallBack() {
                @Override
                public void confirm(List<String> levelList, List<String> natureList, List<String> featureList) {
                    selectLevelList.clear();selectLevelList.addAll(levelList);
                    selectNatureList.clear();selectNatureList.addAll(natureList);
                    selectFeatureList.clear();selectFeatureList.addAll(featureList);

                    showLoading();

                    page=1;isLoading = false;
                    schoolListInfoHolder.setPageNum(page);
                    schoolListInfoHolder.setLevel(joinWithComma(levelList));
                    schoolListInfoHolder.setNatures(joinWithComma(natureList));
                    schoolListInfoHolder.setFeatures(joinWithComma(featureList));
                    schoolListInfoRequest.querySchoolList(schoolListInfoHolder);
                    recyclerView.scrollToPosition(0);
                }

                @Override
                public void dismissPop() {
                    // -1 matches no tab id, so every tab is deselected, each popup dismissed and
                    // each label restyled black.
                    onTabSelected(-1);
                }
            });
        }
        // 类型
        if (typePopupWindow == null){
            // Same flow as the level popup, but only the schoolTypes field of the holder changes.
            typePopupWindow = new TypePopupWindow(this, new TypePopupWindow.SelectCallBack() {
                @Override
                public void confirm(List<String> typeList) {
                    selectTypeList.clear();
                    selectTypeList.addAll(typeList);

                    showLoading();

                    page=1;isLoading = false;
                    schoolListInfoHolder.setPageNum(page);
                    schoolListInfoHolder.setSchoolTypes(joinWithComma(typeList));
                    schoolListInfoRequest.querySchoolList(schoolListInfoHolder);
                    recyclerView.scrollToPosition(0);
                }

                @Override
                public void dismissPop() {
                    onTabSelected(-1);
                }
            });
        }
        // 城市
        if (cityPopupWindow == null){
            cityPopupWindow = new CityPopupWindow(this, new CityPopupWindow.SelectCallBack() {
                @Override
                public void confirm(List<ProvinceCityBean.CityList> cityList) {
                    selectCityList.clear();
                    selectCityList.addAll(cityList);

                    showLoading();

                    page=1;isLoading = false;
                    schoolListInfoHolder.setPageNum(page);
                    // Same joining as joinWithComma but on city names, e.g. cities A and B give
                    // "A,B". An empty selection sends an empty string, the value pull-to-refresh
                    // also uses for no filter.
                    StringBuilder builder = new StringBuilder();
                    for (ProvinceCityBean.CityList bean : cityList) {
                        if (!TextUtils.isEmpty(builder.toString())) {
                            builder.append(",");
                        }
                        builder.append(bean.getCityName());
                    }
                    schoolListInfoHolder.setCities(builder.toString());
                    schoolListInfoRequest.querySchoolList(schoolListInfoHolder);
                    recyclerView.scrollToPosition(0);
                }

                @Override
                public void dismissPop() {
                    onTabSelected(-1);
                }
            });
        }

        // Page size is fixed at 20 items per request; the page number starts at 1.
        schoolListInfoHolder = new SchoolListInfoHolder();
        schoolListInfoHolder.setPageNum(page);
        schoolListInfoHolder.setPageSize(20);

        schoolListInfoRequest = new SchoolListInfoRequest(mContext);
        // Shared by every query (initial load, filters, refresh, load-more). The callbacks use
        // views and the adapter created in initView, so those must exist before a response
        // arrives.
        schoolListInfoRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                hideLoading();
                // Runs before isLoading is reset below, so it still knows whether a refresh or a
                // load-more indicator is pending.
                endRefreshOrLoadMore();
                if (result != null && !TextUtils.isEmpty(result.getData())){
                    // Non-empty data re-enables paging here; for a load-more page it is narrowed
                    // again by the parsed list size.
                    setCanLoadMore(!TextUtils.isEmpty(result.getData()));

                    if (isLoading){
                        try {
                            // Any decryption or parsing exception lands in the catch below, which
                            // appends null and shows an error toast.
                            String  data = AesUtil.decrypt(result.getData());
                            List<SchoolListInfoBean> schools = new Gson().fromJson(data, new TypeToken<List<SchoolListInfoBean>>() {
                            }.getType());
                            if (schools == null){
                                appendSchools(null);
                                ToastUtils.showToast("未获取到相关内容");
                            }else {
                                appendSchools(schools);
                                // An empty page, e.g. page 4 parsing to [], stops further pull-up
                                // loads.
                                setCanLoadMore(!schools.isEmpty());
                            }
                        }catch (Exception e){
                            appendSchools(null);
                            ToastUtils.showToast("数据解密异常");
                        }
                        // Back to replace mode once the appended page has been handled.
                        isLoading = false;
                    }else {
                        try {
                            // Replace path for the first page. An empty parsed list hides the list
                            // through setSchools, but canLoadMore stays true from the check above.
                            String  data = AesUtil.decrypt(result.getData());
                            List<SchoolListInfoBean> schools = new Gson().fromJson(data, new TypeToken<List<SchoolListInfoBean>>() {
                            }.getType());
                            if (schools == null){
                                setSchools(null);
                                ToastUtils.showToast("未获取到相关内容");
                            }else {
                                setSchools(schools);
                            }
                        }catch (Exception e){
                            setSchools(null);
                            ToastUtils.showToast("数据解密异常");
                        }
                    }
                }else {
                    // Any empty page stops paging. An empty first page also hides the list; an empty
                    // load-more page leaves the shown items as they are.
                    setCanLoadMore(false);
                    if (!isLoading){
                        setSchools(null);
                    }
                }
            }

            @Override
            public void onFailed(String message, int code) {
                // Only a failed first page clears the list and hides the loading view that filter
                // confirms and the initial load showed; a failed later page keeps the items
                // already shown.
                if (schoolListInfoHolder.getPageNum() == 1){
                    setSchools(null);
                    hideLoading();
                }
                endRefreshOrLoadMore();
                if (isLoading){
                    // Undoes the increment from onBGARefreshLayoutBeginLoadingMore: a failed
                    // request for page 3 sets page back to 2, so the next pull-up asks for 3
                    // again.
                    schoolListInfoHolder.setPageNum(--page);
                }

                ToastUtils.showToast(message);
            }
        };

        // Initial load: page 1 with no filters set.
        showLoading();
        schoolListInfoRequest.querySchoolList(schoolListInfoHolder);
    }

    /**
     * Replaces the adapter data. A null or empty list clears it and hides the whole refresh
     * layout; a non-empty list shows the layout again.
     */
    public void setSchools(List<SchoolListInfoBean> schoolList){
        if (schoolList == null || schoolList.isEmpty()){
            collegesFragmentAdapter.clearData();
            refreshLayout.setVisibility(View.GONE);
        }else {
            collegesFragmentAdapter.setData(schoolList);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Adds a further page to the end; callers pass null when parsing yields null or fails, and the
     * adapter decides what null means.
     */
    public void appendSchools(List<SchoolListInfoBean> schoolList){
        collegesFragmentAdapter.addData(schoolList);
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public boolean isHideTitle() {
        return true;
    }

    @Override
    public void initView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        CommonBGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new CommonBGANormalRefreshViewHolder(mContext, true);
        refreshLayout.setRefreshViewHolder(bgaNormalRefreshViewHolder);
        refreshLayout.setDelegate(this);

        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.title_parent_bar_layout);
        // The base title is hidden (isHideTitle returns true), so this screen's own bar is
        // adjusted through StatusBarUtils with a 50dp height.
        new StatusBarUtils((Activity) mContext).adjustViewHeightDp(constraintLayout,50);

        ((LinearLayout) findViewById(R.id.search_layout)).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
            }
        });
        ((LinearLayout) findViewById(R.id.back_layout)).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                finish();
            }
        });

        ((ImageView) findViewById(R.id.left_banner)).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                Intent intent = new Intent(mContext, SchoolCompareListActivity.class);
                startActivity(intent);
            }
        });
        ((ImageView) findViewById(R.id.right_banner)).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                Intent intent = new Intent(mContext, SchoolRankingActivity.class);
                startActivity(intent);
            }
        });

        // Each tab passes its own view id to onTabSelected, which toggles that tab and closes the
        // others.
        chooseLevel = (TextView) findViewById(R.id.choose_level);
        chooseLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabSelected(view.getId());
            }
        });

        chooseCity = (TextView) findViewById(R.id.choose_city);
        chooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabSelected(view.getId());
            }
        });

        chooseType = (TextView) findViewById(R.id.choose_type);
        chooseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabSelected(view.getId());
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        UserAttentionDecoration itemDecoration = new UserAttentionDecoration(10);
        recyclerView.addItemDecoration(itemDecoration);
        // An item tap opens SchoolDetailActivity with the school's id under "school_id".
        collegesFragmentAdapter = new CollegesFragmentAdapter(mContext, R.layout.adapter_colleges_fragment);
        collegesFragmentAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<SchoolListInfoBean>() {
            @Override
            public void onItemClick(SchoolListInfoBean schoolListInfoBean, int i) {
                Intent intent = new Intent(mContext, SchoolDetailActivity.class);
                intent.putExtra("school_id", schoolListInfoBean.getSchoolId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(collegesFragmentAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not just once at creation.
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // The null check skips refreshes before initData has created the request. Pull-to-refresh
        // drops every filter, both the kept selections and the holder fields, then reloads page 1
        // in replace mode.
        if (schoolListInfoRequest != null){
            selectLevelList.clear();
            selectNatureList.clear();
            selectFeatureList.clear();
            selectTypeList.clear();
            selectCityList.clear();
            page=1;isLoading = false;
            schoolListInfoHolder.setLevel("");
            schoolListInfoHolder.setNatures("");
            schoolListInfoHolder.setFeatures("");
            schoolListInfoHolder.setSchoolTypes("");
            schoolListInfoHolder.setCities("");
            schoolListInfoHolder.setPageNum(page);
            schoolListInfoRequest.querySchoolList(schoolListInfoHolder);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells BGARefreshLayout not to enter the loading-more state.
        if (!canLoadMore){
            return false;
        }
        isLoading = true;
        // Pre-increment: page 1 becomes 2 before the query; onFailed steps it back if the request
        // fails.
        schoolListInfoHolder.setPageNum(++page);
        schoolListInfoRequest.querySchoolList(schoolListInfoHolder);
        // Always true here, since the false case returned above.
        return canLoadMore;
    }

    private void setCanLoadMore(boolean canLoad){
        canLoadMore = canLoad;
    }

    private void endRefreshOrLoadMore(){
        // A refresh, filter or initial response ends the top indicator after a 500 ms delay on the
        // main thread; a load-more response ends the bottom indicator immediately.
        if (!isLoading){
            handler.postDelayed(new Runnable() {
                public void run() {
                    refreshLayout.endRefreshing();
                }
            }, 500);
        }else {
            refreshLayout.endLoadingMore();
        }
    }
    /**
     * Static and bound to the main looper, so delayed runnables always run on the UI thread and
     * are shared by all instances.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Index of the level tab in tabBeans, used as the first switch case.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onClick(View view) {
    }

    public void onTabSelected(int viewId) {
        // Toggles the tab whose resId equals viewId and deselects the others, then shows or
        // dismisses each popup by its index. Example: tapping city while level is open deselects
        // level, dismissing its popup, and opens city; tapping city again closes it.
        for (int i = 0; i < tabBeans.size(); i++) {
            if (tabBeans.get(i).getResId() == viewId)
                tabBeans.get(i).setSelected(!tabBeans.get(i).isSelected());
            else
                tabBeans.get(i).setSelected(false);

            switch (i) {
                case DEFAULT_VALUE:
                    if (tabBeans.get(i).isSelected()) {
                        // Reseeds the popup with the cached options and the kept selections before
                        // showing it under its tab.
                        levelPopupWindow.setDataSource(basicsInfoBean.getSchoolParams(), selectLevelList, selectNatureList, selectFeatureList);
                        levelPopupWindow.showAsDropDown(chooseLevel);
                    } else {
                        levelPopupWindow.dismissPop();
                    }
                    updateTabView(tabBeans.get(i), chooseLevel);
                    break;
                case 1:
                    if (tabBeans.get(i).isSelected()) {
                        cityPopupWindow.setDataSource(basicsInfoBean.getSchoolParams(), selectCityList);
                        cityPopupWindow.showAsDropDown(chooseCity);
                    } else {
                        cityPopupWindow.dismissPop();
                    }
                    updateTabView(tabBeans.get(i), chooseCity);
                    break;
                case 2:
                    if (tabBeans.get(i).isSelected()) {
                        typePopupWindow.setDataSource(basicsInfoBean.getSchoolParams(), selectTypeList);
                        typePopupWindow.showAsDropDown(chooseType);
                    } else {
                        typePopupWindow.dismissPop();
                    }
                    updateTabView(tabBeans.get(i), chooseType);
                    break;
            }
        }
    }

    /**
     * A selected tab gets red text with the red arrow; an unselected tab gets dark text with the
     * black arrow.
     */
    public final void updateTabView(CollegeTabBean bean, TextView tabView) {
        if (bean.isSelected()) {
            tabView.setTextColor(Color.parseColor("#E92F2D"));
            tabView.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_red, null), null);
        } else {
            tabView.setTextColor(Color.parseColor("#1A1A1A"));
            tabView.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_black, null), null);
        }
        // The label is always reset to the fixed title, so chosen values never appear in the tab
        // text.
        tabView.setText(bean.getTitle());
        tabView.setCompoundDrawablePadding(DimensUtils.dp2px(mContext, 4));
    }

    /**
     * Joins items with commas, e.g. ["A", "B"] gives "A,B"; an empty list gives "".
     */
    private String joinWithComma(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String str : list) {
            // The comma depends on the builder's text, not the position: ["", "B"] gives "B",
            // while ["A", "", "B"] gives "A,,B".
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(str);
        }
        return builder.toString();
    }
}
