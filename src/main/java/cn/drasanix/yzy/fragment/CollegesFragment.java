/*
 * Lists colleges in a pull-to-refresh list and lets the user filter them by level, city and type
 * through three drop-down popups. Every query goes through one SchoolListInfoRequest that reads
 * one SchoolListInfoHolder of parameters. A filter confirm or a pull-down refresh resets the page
 * to 1 and replaces the list, while load-more raises the page and appends to it. The shared
 * isLoading flag tells the single response listener which case it is answering, and canLoadMore
 * stops further page requests once a page comes back empty. Responses carry AES-encrypted JSON
 * that is decrypted and parsed with Gson, and initData must run before toggleTab because it builds
 * the tabs, the popups and the request.
 */
package cn.drasanix.yzy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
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
import cn.drasanix.yzy.adapter.CollegesFragmentAdapter;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.decoration.UserAttentionDecoration;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.bean.CollegeTabBean;
import cn.drasanix.yzy.bean.ProvinceCityBean;
import cn.drasanix.yzy.bean.SchoolListInfoBean;
import cn.drasanix.yzy.bean.SchoolListInfoHolder;
import cn.drasanix.yzy.business.school.SchoolCompareListActivity;
import cn.drasanix.yzy.business.school.SchoolDetailActivity;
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
import java.util.Objects;

/**
 * Implements the refresh layout's delegate, so pull-down refresh and load-more both call back into
 * this fragment; the static accessors at the end let the anonymous popup and request callbacks
 * read and write its paging and filter state.
 */
public class CollegesFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private TextView chooseLevel;
    private TextView chooseCity;
    private TextView chooseType;
    private RecyclerView recyclerView;
    private CollegesFragmentAdapter collegesFragmentAdapter;
    private BGARefreshLayout refreshLayout;

    /**
     * Tab models in the fixed order level, city, type; toggleTab maps list index 0, 1 and 2 to the
     * matching TextView and popup, so the order built in initData must match that switch.
     */
    private List<CollegeTabBean> tabBeans;
    private TypePopupWindow typePopupWindow;
    private CityPopupWindow cityPopupWindow;
    private LevelPopupWindow levelPopupWindow;

    /**
     * Created in initData; onBGARefreshLayoutBeginRefreshing treats null here as not ready yet and
     * does nothing.
     */
    private SchoolListInfoRequest schoolListInfoRequest;

    private BasicsInfoBean basicsInfoBean;

    /**
     * Static and bound to the main looper, so the delayed end of a refresh runs on the UI thread,
     * and one handler is shared by every instance of this fragment.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Page number of the most recent request, starting at 1; load-more adds one and a failed
     * load-more takes it back.
     */
    private int page = 1;
    /**
     * Set false once a response brings empty data or an empty page, after which
     * onBGARefreshLayoutBeginLoadingMore refuses to start.
     */
    private boolean canLoadMore = true;
    /**
     * True only while a load-more request is outstanding; the response listener appends when it is
     * set and replaces the list when it is not.
     */
    private boolean isLoading = false;

    /**
     * The selection lists are final and refilled in place with clear and addAll, so the same
     * instances are handed to the popups each time a tab opens and show the last confirmed
     * choices.
     */
    private final List<String> selectLevelList = new ArrayList<>();
    private final List<String> selectNatureList = new ArrayList<>();
    private final List<String> selectFeatureList = new ArrayList<>();
    private final List<String> selectTypeList = new ArrayList<>();
    private final List<ProvinceCityBean.CityList> selectCityList = new ArrayList<>();

    /**
     * Query parameters sent with every request; the page size is fixed at 20 in initData and each
     * filter is stored as a comma-joined string.
     */
    private SchoolListInfoHolder schoolListInfoHolder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_colleges;
    }

    @Override
    public void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        CommonBGANormalRefreshViewHolder viewHolder = new CommonBGANormalRefreshViewHolder(this.mContext, true);
        refreshLayout.setRefreshViewHolder(viewHolder);
        refreshLayout.setDelegate(this);
        ConstraintLayout titleLayout = rootView.findViewById(R.id.title_parent_bar_layout);
        // The cast requires mContext to be an Activity.
        StatusBarUtils titleBarUtils = new StatusBarUtils((Activity) mContext);
        titleBarUtils.adjustViewHeightDp(titleLayout, 50f);
        LinearLayout searchLayout = rootView.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout compareLayout = rootView.findViewById(R.id.compare_layout);
        compareLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                Intent intent = new Intent(mContext, SchoolCompareListActivity.class);
                startActivity(intent);
            }
        });
        chooseLevel = rootView.findViewById(R.id.choose_level);
        chooseLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three tabs route through toggleTab with their own view id, which is matched
                // against the resId stored in tabBeans.
                toggleTab(v.getId());
            }
        });
        chooseCity = rootView.findViewById(R.id.choose_city);
        chooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTab(v.getId());
            }
        });
        chooseType = rootView.findViewById(R.id.choose_type);
        chooseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTab(v.getId());
            }
        });
        recyclerView = rootView.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        UserAttentionDecoration userAttentionDecoration = new UserAttentionDecoration(10f);
        recyclerView.addItemDecoration(userAttentionDecoration);
        collegesFragmentAdapter = new CollegesFragmentAdapter(this.mContext, R.layout.adapter_colleges_fragment);
        collegesFragmentAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                openSchoolDetail((SchoolListInfoBean) item);
            }

            // Each row opens the detail screen and passes only the school id under the "school_id"
            // extra.
            public void openSchoolDetail(SchoolListInfoBean item) {
                Intent schoolDetail = new Intent(mContext, SchoolDetailActivity.class);
                schoolDetail.putExtra("school_id", item.getSchoolId());
                startActivity(schoolDetail);
            }
        });
        recyclerView.setAdapter(collegesFragmentAdapter);
    }

    // Ends a pull-down refresh after a short delay, or ends loading more right away.
    public static void finishRefreshing(CollegesFragment fragment) {
        // During a load-more response isLoading is still true here, because onSuccess calls this
        // before setLoading(false); reversing that order would end a refresh instead of the
        // load-more footer.
        if (!fragment.isLoading) {
            // The 500 ms delay keeps the refresh header shown that much longer before
            // endRefreshing runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRefreshLayout(fragment).endRefreshing();
                }
            }, 500);
        } else {
            fragment.refreshLayout.endLoadingMore();
        }
    }

    @Override
    public void initData() {
        // Cached filter options; toggleTab reads its school params to fill whichever popup opens.
        basicsInfoBean = (BasicsInfoBean) AppCacheSPUtil.getObject(mContext, "app_cache", "basics_info");
        tabBeans = new ArrayList<>();

        CollegeTabBean item1 = new CollegeTabBean();
        item1.setResId(R.id.choose_level);
        item1.setTitle("院校层次");
        tabBeans.add(item1);

        CollegeTabBean item2 = new CollegeTabBean();
        item2.setResId(R.id.choose_city);
        item2.setTitle("院校城市");
        tabBeans.add(item2);

        CollegeTabBean item3 = new CollegeTabBean();
        item3.setResId(R.id.choose_type);
        item3.setTitle("院校类型");
        tabBeans.add(item3);

        // Each popup is built only when its field is null, so a repeated initData keeps the
        // existing popups and their callbacks.
        if (levelPopupWindow == null) {
            levelPopupWindow = new LevelPopupWindow(getActivity(), 0.5d, new LevelPopupWindow.SelectCallBack() {
                @Override
                public void confirm(List<String> selectLevels, List<String> selectNatures, List<String> selectFeatures) {
                    // On confirm, the three choices are copied into the fragment's lists, the page
                    // goes back to 1 with isLoading false so the response replaces the list, each
                    // choice is sent as a comma-joined string, and the list scrolls back to the
                    // top.
                    getSelectLevelList(CollegesFragment.this).clear();
                    getSelectLevelList(CollegesFragment.this).addAll(selectLevels);
                    getSelectNatureList(CollegesFragment.this).clear();
                    getSelectNatureList(CollegesFragment.this).addAll(selectNatures);
                    getSelectFeatureList(CollegesFragment.this).clear();
                    getSelectFeatureList(CollegesFragment.this).addAll(selectFeatures);
                    showLoading();
                    setPage(CollegesFragment.this, 1);
                    setLoading(CollegesFragment.this, false);
                    getSchoolListInfoHolder(CollegesFragment.this).setPageNum(getPage(CollegesFragment.this));
                    getSchoolListInfoHolder(CollegesFragment.this).setLevel(joinWithComma(CollegesFragment.this, selectLevels));
                    getSchoolListInfoHolder(CollegesFragment.this).setNatures(joinWithComma(CollegesFragment.this, selectNatures));
                    getSchoolListInfoHolder(CollegesFragment.this).setFeatures(joinWithComma(CollegesFragment.this, selectFeatures));
                    getSchoolListInfoRequest(CollegesFragment.this).querySchoolList(getSchoolListInfoHolder(CollegesFragment.this));
                    getRecyclerView(CollegesFragment.this).scrollToPosition(0);
                }

                @Override
                public void dismissPop() {
                    // Closing any popup passes -1, which equals none of the tabs' R.id values, so
                    // all three tabs are deselected and restyled.
                    toggleTab(-1);
                }
            });
        }
        if (typePopupWindow == null) {
            typePopupWindow = new TypePopupWindow(getActivity(), new TypePopupWindow.SelectCallBack() {
                @Override
                public void confirm(List<String> selectList) {
                    // Only the school type filter changes here; the level, city and other values
                    // already in the holder are sent again unchanged.
                    getSelectTypeList(CollegesFragment.this).clear();
                    getSelectTypeList(CollegesFragment.this).addAll(selectList);
                    showLoading();
                    setPage(CollegesFragment.this, 1);
                    setLoading(CollegesFragment.this, false);
                    getSchoolListInfoHolder(CollegesFragment.this).setPageNum(getPage(CollegesFragment.this));
                    getSchoolListInfoHolder(CollegesFragment.this).setSchoolTypes(joinWithComma(CollegesFragment.this, selectList));
                    getSchoolListInfoRequest(CollegesFragment.this).querySchoolList(getSchoolListInfoHolder(CollegesFragment.this));
                    getRecyclerView(CollegesFragment.this).scrollToPosition(0);
                }

                @Override
                public void dismissPop() {
                    toggleTab(-1);
                }
            });
        }
        if (cityPopupWindow == null) {
            cityPopupWindow = new CityPopupWindow(getActivity(), new CityPopupWindow.SelectCallBack() {
                @Override
                public void confirm(List<ProvinceCityBean.CityList> selectList) {
                    getSelectCityList(CollegesFragment.this).clear();
                    getSelectCityList(CollegesFragment.this).addAll(selectList);
                    showLoading();
                    setPage(CollegesFragment.this, 1);
                    setLoading(CollegesFragment.this, false);
                    getSchoolListInfoHolder(CollegesFragment.this).setPageNum(getPage(CollegesFragment.this));
                    // Builds "A,B" from the city names the same way joinWithComma does, adding a
                    // comma only once the buffer already holds text.
                    StringBuilder cityBuffer = new StringBuilder();
                    for (ProvinceCityBean.CityList cityList : selectList) {
                        if (!TextUtils.isEmpty(cityBuffer.toString())) {
                            cityBuffer.append(",");
                        }
                        cityBuffer.append(cityList.getCityName());
                    }
                    getSchoolListInfoHolder(CollegesFragment.this).setCities(cityBuffer.toString());
                    getSchoolListInfoRequest(CollegesFragment.this).querySchoolList(getSchoolListInfoHolder(CollegesFragment.this));
                    getRecyclerView(CollegesFragment.this).scrollToPosition(0);
                }

                @Override
                public void dismissPop() {
                    toggleTab(-1);
                }
            });
        }
        // page is still 1 here, so the first query asks for page 1 with 20 items and no filters.
        schoolListInfoHolder = new SchoolListInfoHolder();
        schoolListInfoHolder.setPageNum(page);
        schoolListInfoHolder.setPageSize(20);
        schoolListInfoRequest = new SchoolListInfoRequest(mContext);
        // One listener serves the first load, filter changes, pull-down refresh and load-more
        // alike.
        schoolListInfoRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult schoolListInfoResult = (StringResult) result;
                // The loading indicator and the header or footer are stopped before any parsing,
                // so they end even when decryption fails.
                dismissLoading();
                finishRefreshing(CollegesFragment.this);
                if (schoolListInfoResult != null && !TextUtils.isEmpty(schoolListInfoResult.getData())) {
                    String decryptString;
                    List<SchoolListInfoBean> schoolListInfoBeans;
                    // The data is non-empty in this branch, so this turns load-more on; in the
                    // append branch the parsed page can turn it off again.
                    setCanLoadMore(CollegesFragment.this, !TextUtils.isEmpty(schoolListInfoResult.getData()));
                    // While loading more, the page is appended; otherwise the list is replaced.
                    if (isLoading(CollegesFragment.this)) {
                        try {
                            // A failure in decryption or in JSON parsing lands in the catch below,
                            // which shows a toast instead of crashing the callback.
                            decryptString = AesUtil.decrypt(schoolListInfoResult.getData());
                            schoolListInfoBeans = new Gson().fromJson(decryptString, new TypeToken<List<SchoolListInfoBean>>() {
                            }.getType());
                            if (schoolListInfoBeans == null) {
                                appendSchoolList(null);
                                ToastUtils.showToast("未获取到相关内容");
                            } else {
                                appendSchoolList(schoolListInfoBeans);
                                // An empty page ends paging: a page of 20 items keeps load-more
                                // on, a page of 0 items turns it off.
                                setCanLoadMore(CollegesFragment.this, !schoolListInfoBeans.isEmpty());
                            }
                        } catch (Exception e) {
                            appendSchoolList(null);
                            ToastUtils.showToast("数据解密异常");
                        }
                        // Cleared only after the append, so finishRefreshing above still saw the
                        // load-more state.
                        setLoading(CollegesFragment.this, false);
                    } else {
                        try {
                            // A null parse result or an exception empties the list and hides the
                            // refresh layout through showSchoolList(null).
                            decryptString = AesUtil.decrypt(schoolListInfoResult.getData());
                            schoolListInfoBeans = new Gson().fromJson(decryptString, new TypeToken<List<SchoolListInfoBean>>() {
                            }.getType());
                            if (schoolListInfoBeans == null) {
                                showSchoolList(null);
                                ToastUtils.showToast("未获取到相关内容");
                            } else {
                                showSchoolList(schoolListInfoBeans);
                            }
                        } catch (Exception e) {
                            showSchoolList(null);
                            ToastUtils.showToast("数据解密异常");
                        }
                    }
                } else {
                    // Any empty response stops load-more; only a response that is not for
                    // load-more clears the list, so an empty load-more response leaves the shown
                    // items untouched.
                    setCanLoadMore(CollegesFragment.this, false);
                    if (!isLoading(CollegesFragment.this)) {
                        showSchoolList(null);
                    }
                }
            }

            @Override
            public void onFailed(String message, int errorCode) {
                // A failure while the holder asks for page 1 empties the list and hides the
                // loading indicator.
                if (getSchoolListInfoHolder(CollegesFragment.this).getPageNum() == 1) {
                    showSchoolList(null);
                    dismissLoading();
                } else if (isLoading(CollegesFragment.this)) {
                    setPage(CollegesFragment.this, getPage(CollegesFragment.this) - 1);
                }
                finishRefreshing(CollegesFragment.this);
                ToastUtils.showToast(message);
            }
        };
        // Shows the loading indicator for the first query; onSuccess or a page-1 failure dismisses
        // it.
        showLoading();
        schoolListInfoRequest.querySchoolList(schoolListInfoHolder);
    }

    public void toggleTab(int id) {
        // The tab whose resId equals id flips its selection and every other tab is deselected, so
        // at most one popup stays open and tapping an open tab again closes it; with city open,
        // tapping level selects level, shows its popup and dismisses the city popup.
        for (int index = 0; index < tabBeans.size(); index++) {
            if (tabBeans.get(index).getResId() == id) {
                tabBeans.get(index).setSelected(!tabBeans.get(index).isSelected());
            } else {
                tabBeans.get(index).setSelected(false);
            }
            TextView currentTabView = null;
            // Before showing, each popup receives the cached school params and the fragment's
            // current selection lists, so it opens with the last confirmed choices.
            switch (index) {
                case 0 -> {
                    currentTabView = chooseLevel;
                    if (tabBeans.get(index).isSelected()) {
                        levelPopupWindow.setDataSource(basicsInfoBean.getSchoolParams(), selectLevelList, selectNatureList, selectFeatureList);
                        levelPopupWindow.showAsDropDown(chooseLevel);
                    } else {
                        levelPopupWindow.dismissPop();
                    }
                }
                case 1 -> {
                    currentTabView = chooseCity;
                    if (tabBeans.get(index).isSelected()) {
                        cityPopupWindow.setDataSource(basicsInfoBean.getSchoolParams(), selectCityList);
                        cityPopupWindow.showAsDropDown(chooseCity);
                    } else {
                        cityPopupWindow.dismissPop();
                    }
                }
                case 2 -> {
                    currentTabView = chooseType;
                    if (tabBeans.get(index).isSelected()) {
                        typePopupWindow.setDataSource(basicsInfoBean.getSchoolParams(), selectTypeList);
                        typePopupWindow.showAsDropDown(chooseType);
                    } else {
                        typePopupWindow.dismissPop();
                    }
                }
            }
            // Every tab is restyled on each call, not only the one that was tapped.
            if (currentTabView != null) {
                updateTabStyle(tabBeans.get(index), currentTabView);
            }
        }
    }

    public final void updateTabStyle(CollegeTabBean collegeTabBean, TextView textView) {
        // Selected tabs get red text and the red arrow, others dark text and the black arrow; the
        // title and the 4 dp drawable padding are applied again every time.
        if (collegeTabBean.isSelected()) {
            textView.setTextColor(Color.parseColor("#E92F2D"));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_red, null), null);
        } else {
            textView.setTextColor(Color.parseColor("#1A1A1A"));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_black, null), null);
        }
        textView.setText(collegeTabBean.getTitle());
        textView.setCompoundDrawablePadding(DimensUtils.dp2px(mContext, 4f));
    }

    /**
     * Adds the separator only after the buffer holds text: ["A","B"] gives "A,B", an empty list
     * gives "", and ["","B"] gives "B" because the empty first item leaves the buffer empty. The
     * fragment argument is only checked and throws NullPointerException when null.
     */
    public static String joinWithComma(CollegesFragment collegesFragment, List<String> list) {
        Objects.requireNonNull(collegesFragment);
        StringBuilder buffer = new StringBuilder();
        for (String s : list) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append(",");
            }
            buffer.append(s);
        }
        return buffer.toString();
    }

    public void showSchoolList(List<SchoolListInfoBean> schoolListInfoBeanList) {
        // Null and empty are handled alike: the adapter is cleared and the whole refresh layout is
        // hidden; a non-empty list replaces the adapter data and shows the layout again.
        if (schoolListInfoBeanList == null || schoolListInfoBeanList.isEmpty()) {
            collegesFragmentAdapter.clearData();
            refreshLayout.setVisibility(View.GONE);
        } else {
            collegesFragmentAdapter.setData(schoolListInfoBeanList);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    public void appendSchoolList(List<SchoolListInfoBean> schoolListInfoBeanList) {
        // Passes the list straight to the adapter, including the null sent from the error paths in
        // onSuccess.
        collegesFragmentAdapter.addData(schoolListInfoBeanList);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sets the light status bar again each time the fragment becomes visible, as onResume
        // does.
        if (!hidden && getActivity() != null) {
            StatusBarUtils.setLightStatusBar(getActivity(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            StatusBarUtils.setLightStatusBar(getActivity(), true);
        }
    }

    @Override
    public boolean isHideTitle() {
        return true;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout not to load more; on page 2 with canLoadMore
        // true, this sets isLoading, asks for page 3 and returns true.
        if (!canLoadMore) {
            return false;
        }
        setLoading(CollegesFragment.this, true);
        page = page + 1;
        getSchoolListInfoHolder(CollegesFragment.this).setPageNum(page);
        getSchoolListInfoRequest(CollegesFragment.this).querySchoolList(getSchoolListInfoHolder(CollegesFragment.this));
        return canLoadMore;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Skipped before initData has created the request. Otherwise every selection list and
        // holder filter is emptied and page 1 is requested with isLoading false, so the response
        // replaces the list.
        if (schoolListInfoRequest != null) {
            selectLevelList.clear();
            selectNatureList.clear();
            selectFeatureList.clear();
            selectTypeList.clear();
            selectCityList.clear();
            page = 1;
            setLoading(CollegesFragment.this, false);
            getSchoolListInfoHolder(CollegesFragment.this).setLevel("");
            getSchoolListInfoHolder(CollegesFragment.this).setNatures("");
            getSchoolListInfoHolder(CollegesFragment.this).setFeatures("");
            getSchoolListInfoHolder(CollegesFragment.this).setSchoolTypes("");
            getSchoolListInfoHolder(CollegesFragment.this).setCities("");
            getSchoolListInfoHolder(CollegesFragment.this).setPageNum(page);
            getSchoolListInfoRequest(CollegesFragment.this).querySchoolList(getSchoolListInfoHolder(CollegesFragment.this));
        }
    }

    /**
     * The static accessors give the anonymous callbacks direct access to the live fields; each
     * setter returns the value it just stored.
     */
    public static SchoolListInfoHolder getSchoolListInfoHolder(CollegesFragment fragment) {
        return fragment.schoolListInfoHolder;
    }

    public static boolean setCanLoadMore(CollegesFragment fragment, boolean canLoadMore) {
        fragment.canLoadMore = canLoadMore;
        return fragment.canLoadMore;
    }

    /**
     * Returns the fragment's own list, so clearing or filling it changes the selection that the
     * type popup receives next.
     */
    public static List getSelectTypeList(CollegesFragment fragment) {
        return fragment.selectTypeList;
    }

    /**
     * Returns the fragment's own list of chosen cities, which the city popup receives when its tab
     * opens.
     */
    public static List getSelectCityList(CollegesFragment fragment) {
        return fragment.selectCityList;
    }

    public static RecyclerView getRecyclerView(CollegesFragment fragment) {
        return fragment.recyclerView;
    }

    public static boolean setLoading(CollegesFragment fragment, boolean loading) {
        fragment.isLoading = loading;
        return fragment.isLoading;
    }

    public static boolean isLoading(CollegesFragment fragment) {
        return fragment.isLoading;
    }

    public static SchoolListInfoRequest getSchoolListInfoRequest(CollegesFragment fragment) {
        return fragment.schoolListInfoRequest;
    }

    public static int setPage(CollegesFragment fragment, int page) {
        fragment.page = page;
        return fragment.page;
    }

    public static int getPage(CollegesFragment fragment) {
        return fragment.page;
    }

    public static List getSelectFeatureList(CollegesFragment fragment) {
        return fragment.selectFeatureList;
    }

    public static List getSelectNatureList(CollegesFragment fragment) {
        return fragment.selectNatureList;
    }

    public static List getSelectLevelList(CollegesFragment fragment) {
        return fragment.selectLevelList;
    }

    public static BGARefreshLayout getRefreshLayout(CollegesFragment fragment) {
        return fragment.refreshLayout;
    }
}
