/*
 * Shows one school's detail page. A header view, set into a two-column staggered RecyclerView,
 * holds the profile and five tab sections: introduction, majors, score lines, enrollment plans and
 * admission odds. A bottom bar links to the user's volunteer table. initData gives each network
 * request its listener and then sends the first queries; each reply is decrypted with AesUtil,
 * parsed with Gson or org.json, and bound to an adapter or view. The shared thresholdBean holds
 * the province, year, type and batch filters, and the three option lists keep the picker's
 * selection flags. EventBus refresh events reload the odds and volunteer-table data.
 */
package cn.drasanix.yzy.business.school;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.school.volunteer.SchoolDetailBatchCallback;
import app.school.volunteer.SchoolDetailVolunteerCallback;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.activity.BrowserWebViewActivity;
import cn.drasanix.yzy.adapter.CategoryRecyclerAdapter;
import cn.drasanix.yzy.adapter.CollegesFragmentItemAdapter;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.MarkListMajorAdapter;
import cn.drasanix.yzy.adapter.MarkListScoreAdapter;
import cn.drasanix.yzy.adapter.PlanListAdapter;
import cn.drasanix.yzy.adapter.ProfessionListAdapter;
import cn.drasanix.yzy.adapter.SchoolDetailAdapter;
import cn.drasanix.yzy.adapter.SchoolInfoRecyclerAdapter;
import cn.drasanix.yzy.adapter.SchoolPicAdapter;
import cn.drasanix.yzy.adapter.SchoolRankingAdapter;
import cn.drasanix.yzy.adapter.SchoolRateAdapter;
import cn.drasanix.yzy.adapter.decoration.ObWalletDecoration;
import cn.drasanix.yzy.adapter.decoration.UserAttentionDecoration;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.CategoryBean;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.DataSelectOptionBean;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.MajorRateBean;
import cn.drasanix.yzy.bean.RecruitmentPlanBean;
import cn.drasanix.yzy.bean.SchoolDetailsBean;
import cn.drasanix.yzy.bean.SchoolMajorBean;
import cn.drasanix.yzy.bean.SchoolMajorScoreBean;
import cn.drasanix.yzy.bean.SchoolScoreBean;
import cn.drasanix.yzy.bean.ThresholdBean;
import cn.drasanix.yzy.bean.VolunteerBaseBean;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.AddMajorRequest;
import cn.drasanix.yzy.net.request.BatchesRequest;
import cn.drasanix.yzy.net.request.LikeSchoolRequest;
import cn.drasanix.yzy.net.request.NoLikeSchoolRequest;
import cn.drasanix.yzy.net.request.RecruitmentPlanListRequest;
import cn.drasanix.yzy.net.request.RemoveMajorRequest;
import cn.drasanix.yzy.net.request.SchoolAcceptanceRateRequest;
import cn.drasanix.yzy.net.request.SchoolDataSelectOptionRequest;
import cn.drasanix.yzy.net.request.SchoolDetailsRequest;
import cn.drasanix.yzy.net.request.SchoolMajorRequest;
import cn.drasanix.yzy.net.request.SchoolMajorScoreRequest;
import cn.drasanix.yzy.net.request.SchoolScoreListRequest;
import cn.drasanix.yzy.net.request.VolunteerBaseRequest;
import cn.drasanix.yzy.net.request.VolunteerCreateRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.GlideLoadUtils;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;
import cn.drasanix.yzy.view.components.nullview.NullView;
import cn.drasanix.yzy.view.components.titlebar.CommendContainerView;
import cn.drasanix.yzy.view.components.titlebar.SchoolDetailTitle;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学校详情
 */
public class SchoolDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the school id. initData reads it, and the intro and major click
     * handlers pass it on to SchoolMoreContentActivity under the same key.
     */
    public static final String SCHOOL_ID = "school_id";
    /**
     * Id of the shown school, read from the launching intent. It is reused for every school-scoped
     * request and again when tabs or filter buttons fetch data lazily, so it must be set before
     * any of those run.
     */
    private String schoolId;
    /**
     * Cached user profile loaded by loadUserInfo, or null when nothing is cached. It decides the
     * VIP footer and row cut-off for the odds list, fills the batch summary text, and is handed to
     * NewVolunteerDialog.
     */
    private LoginSmsLoginBean.UserInfo userInfo;

    private ImageView backgroundImage;
    private ImageView avatarImage;
    private TextView name;
    private TextView website;
    private TextView phone;
    private TextView email;
    private TextView address;
    private LinearLayout professionParent;
    private ProfessionListAdapter professionListAdapter;
    private TabLayout tabLayout;
    private RelativeLayout schoolIntroduceParent;
    private CommendContainerView schoolIntroduce; // 学校简介控件
    private ConstraintLayout volunteerLayout;
    private ConstraintLayout bottomLayout;
    private RelativeLayout rateLayout;
    private TextView professionTitle;
    // 专业录取线
    private LinearLayout gradeThresholdParent;
    private TextView schoolGradBtn;
    private TextView schoolProfessionBtn;
    private LinearLayout thresholdProvinceLayout;
    private TextView thresholdProvince;
    private LinearLayout thresholdTimeLayout;
    private TextView thresholdTime;
    private LinearLayout thresholdSynthesisLayout;
    private TextView thresholdSynthesis;
    private LinearLayout thresholdBatchLayout;
    private TextView thresholdBatch;
    private RecyclerView markList;

    private RecyclerView recyclerView;
    private CollegesFragmentItemAdapter tagAdapter; // 标签
    private CategoryRecyclerAdapter categoryRecyclerAdapter; // 院校分栏
    private SchoolDetailTitle schoolDetailTitle;
    // 招生计划
    private LinearLayout planParent;
    private TextView planBatch;
    private TextView planSynthesis;
    private TextView planTime;
    private TextView planProvince;
    private LinearLayout planProvinceLayout;
    private LinearLayout planTimeLayout;
    private LinearLayout planSynthesisLayout;
    private LinearLayout planBatchLayout;
    private PlanListAdapter planListAdapter;

    /**
     * Fill-in batch chosen from the batches reply: the first entry that is both selectable and
     * selected. It stays null until that reply arrives, and the create, add and remove success
     * handlers read its batch id to refresh the volunteer-table summary.
     */
    private BatchesBean batchesBean;

    // 学校分数线
    private MarkListScoreAdapter markListScoreAdapter;
    // 专业分数线
    private MarkListMajorAdapter markListMajorAdapter;
    // 录取概率
    private SchoolRateAdapter schoolRateAdapter;
    private RecyclerView rateRecycler;
    private NullView nullView;

    private TextView batchChoose;
    private TextView batchContent;
    private TextView volunteerText;

    private TextView volunteerNumber;

    // 选择器
    private OptionPicker optionPicker;


    private SchoolPicAdapter schoolPicAdapter;

    private LinearLayout schoolInfoLayout;
    private SchoolInfoRecyclerAdapter schoolInfoRecyclerAdapter; // 院校设施

    private LinearLayout schoolRankingLayout;
    private SchoolRankingAdapter schoolRankingAdapter;

    /**
     * Parsed school details, or null until the details request succeeds. The title bar's like
     * button returns early while it is null, and the like and unlike handlers flip its like flag
     * so the next tap sends the opposite request.
     */
    private SchoolDetailsBean detailsBeanBase;

    // 分数线与招生计划的筛选条件
    private final ThresholdBean thresholdBean = new ThresholdBean();
    /**
     * The three option requests share one type and differ only in the second query argument ("1",
     * "2" or "3"). Each has its own listener, filling a different option list and calling a
     * different follow-up query: school scores, major scores or plans.
     */
    private SchoolDataSelectOptionRequest dataSchoolOptionRequest;
    private SchoolScoreListRequest schoolScoreListRequest;
    private SchoolDataSelectOptionRequest dataProfessionOptionRequest;
    private SchoolMajorScoreRequest schoolMajorScoreRequest;
    private SchoolDataSelectOptionRequest dataPlanOptionRequest;
    private RecruitmentPlanListRequest recruitmentPlanListRequest;
    /**
     * Option lists for the school-score, major-score and plan filters. Each holds one entry per
     * province with nested years, and each year holds types and batches. The isSelect flags on
     * provinces and years record what the pickers last chose, and the later pickers search for
     * those flags to find their data.
     */
    private final List<DataSelectOptionBean> selectSchoolOptionBeanLists = new ArrayList<>();
    private final List<DataSelectOptionBean> selectProfessionOptionBeanLists = new ArrayList<>();
    private final List<DataSelectOptionBean> selectPlanOptionBeanLists = new ArrayList<>();
    private SchoolMajorRequest schoolMajorRequest;
    private LikeSchoolRequest likeSchoolRequest;
    private NoLikeSchoolRequest noLikeSchoolRequest;

    /**
     * Column headers above the score list. updateThresholdView changes their weights, texts and
     * visibility to match the school or major column layout, and the school-score reply may hide
     * the third column.
     */
    private TextView oneView;
    private TextView twoView;
    private TextView threeView;
    private TextView fourView;
    private TextView fiveView;
    private View oneViewLine;
    private View threeViewLine;

    /**
     * "Open VIP" footer for the odds list. loadUserInfo attaches it for non-VIP or unknown users
     * and removes it for VIP users.
     */
    private View footerView;

    private VolunteerBaseRequest volunteerBaseRequest;
    /**
     * Summary of the user's volunteer table for the current batch. An empty volunteer id means no
     * table exists yet, and the odds-row and bottom-bar click handlers then open
     * NewVolunteerDialog instead of adding a major or opening the table.
     */
    private VolunteerBaseBean volunteerBaseBean;
    private VolunteerCreateRequest volunteerCreateRequest;

    private SchoolAcceptanceRateRequest schoolAcceptanceRateRequest;
    private AddMajorRequest addMajorRequest;
    private RemoveMajorRequest removeMajorRequest;
    /**
     * The odds row last tapped. The add and remove success handlers match its major code against
     * every adapter row to update the joined flag, so it must be set before either request is
     * sent.
     */
    private MajorRateBean selectMajorRateBean;

    /**
     * Builds every request with its listener, then sends the opening queries. It calls
     * loadUserInfo, which uses schoolRateAdapter and footerView, so it relies on initView having
     * run first. Listeners read request fields such as volunteerBaseRequest only when a reply
     * arrives, and each of those fields is assigned before the queries at the end go out.
     */
    @Override
    public void initData() {
        // Null if the extra is missing; the value is still copied into thresholdBean and sent with
        // every request.
        schoolId = getIntent().getStringExtra(SCHOOL_ID);
        thresholdBean.setSchoolId(schoolId);

        loadUserInfo();

        SchoolDetailsRequest schoolDetailsRequest = new SchoolDetailsRequest(mContext);
        // Details reply: any failure (no data, decryption or parse error, null result or network
        // failure) hides the page content and title bar through setContentVisible(true); only a
        // bound result shows them.
        schoolDetailsRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult data = (StringResult) o;
                hideLoading();
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    setContentVisible(true);
                    return;
                }
                try {
                    String decryptData = AesUtil.decrypt(data.getData());
                    Gson gson = new Gson();
                    detailsBeanBase = gson.fromJson(decryptData, SchoolDetailsBean.class);
                    if (detailsBeanBase == null) {
                        setContentVisible(true);
                    } else {
                        // 绑定数据
                        bindSchoolDetails(detailsBeanBase);
                        // Shown only after binding, so the header never appears with empty fields.
                        setContentVisible(false);
                    }
                } catch (Exception e) {
                    // Catches both decryption and Gson parse errors and shows the same toast for
                    // either.
                    setContentVisible(true);
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String error, int code) {
                setContentVisible(true);
                hideLoading();
                ToastUtils.showToast(error);
            }
        };

        schoolMajorRequest = new SchoolMajorRequest(mContext);
        // Majors reply. Every failure path except a network error resets the heading count to zero
        // and empties the list. A network error only shows a toast and keeps any earlier data.
        schoolMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult data = (StringResult) o;
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    professionTitle.setText("全部专业 (0)");
                    professionListAdapter.clearData();
                    return;
                }
                try {
                    String decryptData = AesUtil.decrypt(data.getData());
                    Gson gson = new Gson();
                    List<SchoolMajorBean> majorBeans = gson.fromJson(decryptData, new TypeToken<List<SchoolMajorBean>>() {
                    }.getType());
                    if (majorBeans == null) {
                        professionTitle.setText("全部专业 (0)");
                        professionListAdapter.clearData();
                    } else {
                        // For example, a reply with 12 majors sets the heading to "全部专业 (12)".
                        // Locale.CHINA keeps the digits formatting fixed regardless of the device
                        // locale.
                        professionTitle.setText(String.format(Locale.CHINA, "全部专业 (%d)", majorBeans.size()));
                        professionListAdapter.setData(majorBeans);
                    }
                } catch (Exception e) {
                    professionTitle.setText("全部专业 (0)");
                    professionListAdapter.clearData();
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String error, int code) {
                ToastUtils.showToast(error);
            }
        };

        dataSchoolOptionRequest = new SchoolDataSelectOptionRequest(mContext);
        // School-score options reply. It rebuilds selectSchoolOptionBeanLists, picks a default
        // province, year and type, queries the school score list with them, and redraws the filter
        // bar. Every failure path still redraws the filter bar from the values already in
        // thresholdBean.
        dataSchoolOptionRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult data = (StringResult) o;
                hideLoading();
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    updateThresholdView(thresholdBean);
                    return;
                }
                // Decryption is tried on its own first, so a failed decrypt returns before the
                // list is cleared and the earlier options survive.
                String decryptData;
                try {
                    decryptData = AesUtil.decrypt(data.getData());
                } catch (Exception e) {
                    updateThresholdView(thresholdBean);
                    ToastUtils.showToast("数据解密异常");
                    return;
                }
                // 先清
                selectSchoolOptionBeanLists.clear();
                // Expected shape: an array of objects with provinceId, a years array and a yearMap
                // object keyed by those year strings. Each yearMap entry has optional batches and
                // types arrays of {code, name} objects. An entry with no provinceId is still
                // added, with null id and name.
                try {
                    JSONArray jsonArray = new JSONArray(decryptData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DataSelectOptionBean dataSelectOptionBean = new DataSelectOptionBean();
                        JSONObject eachObj = jsonArray.getJSONObject(i);

                        // 省份
                        if (!eachObj.isNull("provinceId")) {
                            String provinceId = eachObj.getString("provinceId");
                            dataSelectOptionBean.setProvinceId(provinceId);

                            // The display name comes from the app's province map. An id missing
                            // from the map leaves the name null, and updateThresholdView then
                            // hides the province filter.
                            if (AppConfig.getInstance(mContext).getProvinceMap().containsKey(provinceId)) {
                                dataSelectOptionBean.setProvinceName((String) AppConfig.getInstance(mContext).getProvinceMap().get(provinceId));
                            }

                        }
                        // 年份
                        if (!eachObj.isNull("years")) {
                            JSONArray years = eachObj.getJSONArray("years");
                            // 创建
                            ArrayList<String> yearsList = new ArrayList<>();
                            // 遍历
                            for (int k = 0; k < years.length(); k++) {
                                // toString makes numeric and string year values alike, since they
                                // are used as yearMap keys and as displayed text.
                                yearsList.add(years.get(k).toString());
                            }
                            // yearMap
                            if (!eachObj.isNull("yearMap")) {
                                JSONObject yearMap = eachObj.getJSONObject("yearMap");
                                // 遍历填充
                                ArrayList<DataSelectOptionBean.YearList> eaYearList = new ArrayList<>();
                                // Year order follows the years array, not the yearMap keys. A year
                                // listed in years but absent from yearMap makes getJSONObject
                                // throw, ending the parse in the catch below with only the
                                // provinces read so far in the list.
                                for (String year : yearsList) {
                                    DataSelectOptionBean.YearList eachYearItem = new DataSelectOptionBean.YearList();
                                    eachYearItem.setYear(year);
                                    // 获取详情
                                    JSONObject eachInfoObj = yearMap.getJSONObject(year);
                                    // batches
                                    if (!eachInfoObj.isNull("batches")) {
                                        JSONArray batches = eachInfoObj.getJSONArray("batches");
                                        // 创建
                                        ArrayList<DataSelectOptionBean.YearItem> yearItems = new ArrayList<>();
                                        for (int n = 0; n < batches.length(); n++) {
                                            JSONObject batchObj = batches.getJSONObject(n);
                                            DataSelectOptionBean.YearItem yearItem = new DataSelectOptionBean.YearItem();
                                            yearItem.setCode(batchObj.getString("code"));
                                            yearItem.setName(batchObj.getString("name"));
                                            yearItems.add(yearItem);
                                        }
                                        eachYearItem.setBatches(yearItems);
                                    }

                                    // types
                                    if (!eachInfoObj.isNull("types")) {
                                        JSONArray types = eachInfoObj.getJSONArray("types");
                                        // 创建
                                        ArrayList<DataSelectOptionBean.YearItem> yearItems = new ArrayList<>();
                                        for (int n = 0; n < types.length(); n++) {
                                            JSONObject batchObj = types.getJSONObject(n);
                                            DataSelectOptionBean.YearItem yearItem = new DataSelectOptionBean.YearItem();
                                            yearItem.setCode(batchObj.getString("code"));
                                            yearItem.setName(batchObj.getString("name"));
                                            yearItems.add(yearItem);
                                        }
                                        eachYearItem.setTypes(yearItems);
                                    }

                                    eaYearList.add(eachYearItem);
                                }

                                // Years are attached only when both years and yearMap are present;
                                // otherwise the province has null years and the year filter stays
                                // hidden for it.
                                dataSelectOptionBean.setYears(eaYearList);
                            }
                        }

                        selectSchoolOptionBeanLists.add(dataSelectOptionBean);

                    }

                    // Default choice: the user's own province if listed, else the first entry. Its
                    // first year and that year's first type become the starting filter, and the
                    // flags set here are what the year and type pickers later look for.
                    if (!selectSchoolOptionBeanLists.isEmpty()) {
                        DataSelectOptionBean defaultSelect = pickDefaultOption(selectSchoolOptionBeanLists);
                        defaultSelect.setSelect(true);
                        // This reply is only for the school-score mode, so the mode is set back to
                        // 0 before the filter bar is drawn.
                        thresholdBean.setMode(0);
                        thresholdBean.setSchoolProvinceId(defaultSelect.getProvinceId());
                        thresholdBean.setSchoolProvinceName(defaultSelect.getProvinceName());
                        if (defaultSelect.getYears() != null && !defaultSelect.getYears().isEmpty()) {
                            DataSelectOptionBean.YearList item = defaultSelect.getYears().get(0);
                            item.setSelect(true);
                            thresholdBean.setSchoolYear(item.getYear());
                            if (item.getTypes() != null && !item.getTypes().isEmpty()) {
                                thresholdBean.setSchoolTypeCode(item.getTypes().get(0).getCode());
                                thresholdBean.setSchoolType(item.getTypes().get(0).getName());
                            }
                        }

                        // The score list is queried only when at least one province came back;
                        // with an empty list the filter bar is redrawn and the score table keeps
                        // its current data.
                        schoolScoreListRequest.querySchoolScoreList(thresholdBean);
                    }

                    // Redrawn even when nothing was selected, so filters with empty values are
                    // hidden.
                    updateThresholdView(thresholdBean);

                } catch (Exception e) {
                    updateThresholdView(thresholdBean);
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String error, int code) {
                updateThresholdView(thresholdBean);
                hideLoading();
                ToastUtils.showToast(error);
            }
        };

        dataProfessionOptionRequest = new SchoolDataSelectOptionRequest(mContext);
        // Major-score options reply. It uses the same parsing as the school options, fills
        // selectProfessionOptionBeanLists and the profession fields of thresholdBean, then queries
        // major scores. Unlike the school handler it does not change the mode.
        dataProfessionOptionRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult data = (StringResult) o;
                hideLoading();
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    updateThresholdView(thresholdBean);
                    return;
                }
                String decryptData;
                try {
                    decryptData = AesUtil.decrypt(data.getData());
                } catch (Exception e) {
                    updateThresholdView(thresholdBean);
                    ToastUtils.showToast("数据解密异常");
                    return;
                }
                // 先清
                selectProfessionOptionBeanLists.clear();
                try {
                    JSONArray jsonArray = new JSONArray(decryptData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DataSelectOptionBean dataSelectOptionBean = new DataSelectOptionBean();
                        JSONObject eachObj = jsonArray.getJSONObject(i);

                        // 省份
                        if (!eachObj.isNull("provinceId")) {
                            String provinceId = eachObj.getString("provinceId");
                            dataSelectOptionBean.setProvinceId(provinceId);

                            if (AppConfig.getInstance(mContext).getProvinceMap().containsKey(provinceId)) {
                                dataSelectOptionBean.setProvinceName((String) AppConfig.getInstance(mContext).getProvinceMap().get(provinceId));
                            }

                        }
                        // 年份
                        if (!eachObj.isNull("years")) {
                            JSONArray years = eachObj.getJSONArray("years");
                            // 创建
                            ArrayList<String> yearsList = new ArrayList<>();
                            // 遍历
                            for (int k = 0; k < years.length(); k++) {
                                yearsList.add(years.get(k).toString());
                            }
                            // yearMap
                            if (!eachObj.isNull("yearMap")) {
                                JSONObject yearMap = eachObj.getJSONObject("yearMap");
                                // 遍历填充
                                ArrayList<DataSelectOptionBean.YearList> eaYearList = new ArrayList<>();
                                for (String year : yearsList) {
                                    DataSelectOptionBean.YearList eachYearItem = new DataSelectOptionBean.YearList();
                                    eachYearItem.setYear(year);
                                    // 获取详情
                                    JSONObject eachInfoObj = yearMap.getJSONObject(year);
                                    // batches
                                    if (!eachInfoObj.isNull("batches")) {
                                        JSONArray batches = eachInfoObj.getJSONArray("batches");
                                        // 创建
                                        ArrayList<DataSelectOptionBean.YearItem> yearItems = new ArrayList<>();
                                        for (int n = 0; n < batches.length(); n++) {
                                            JSONObject batchObj = batches.getJSONObject(n);
                                            DataSelectOptionBean.YearItem yearItem = new DataSelectOptionBean.YearItem();
                                            yearItem.setCode(batchObj.getString("code"));
                                            yearItem.setName(batchObj.getString("name"));
                                            yearItems.add(yearItem);
                                        }
                                        eachYearItem.setBatches(yearItems);
                                    }

                                    // types
                                    if (!eachInfoObj.isNull("types")) {
                                        JSONArray types = eachInfoObj.getJSONArray("types");
                                        // 创建
                                        ArrayList<DataSelectOptionBean.YearItem> yearItems = new ArrayList<>();
                                        for (int n = 0; n < types.length(); n++) {
                                            JSONObject batchObj = types.getJSONObject(n);
                                            DataSelectOptionBean.YearItem yearItem = new DataSelectOptionBean.YearItem();
                                            yearItem.setCode(batchObj.getString("code"));
                                            yearItem.setName(batchObj.getString("name"));
                                            yearItems.add(yearItem);
                                        }
                                        eachYearItem.setTypes(yearItems);
                                    }

                                    eaYearList.add(eachYearItem);
                                }

                                dataSelectOptionBean.setYears(eaYearList);
                            }
                        }

                        selectProfessionOptionBeanLists.add(dataSelectOptionBean);

                    }

                    // Besides the province, first year and first type, the major-score default
                    // also takes the first batch of that year, because this mode has a batch
                    // filter.
                    if (!selectProfessionOptionBeanLists.isEmpty()) {
                        DataSelectOptionBean defaultSelect = pickDefaultOption(selectProfessionOptionBeanLists);
                        defaultSelect.setSelect(true);
                        thresholdBean.setProfessionProvinceId(defaultSelect.getProvinceId());
                        thresholdBean.setProfessionProvinceName(defaultSelect.getProvinceName());
                        if (defaultSelect.getYears() != null && !defaultSelect.getYears().isEmpty()) {
                            DataSelectOptionBean.YearList item = defaultSelect.getYears().get(0);
                            item.setSelect(true);
                            thresholdBean.setProfessionYear(item.getYear());
                            if (item.getBatches() != null && !item.getBatches().isEmpty()) {
                                thresholdBean.setProfessionBatchCode(item.getBatches().get(0).getCode());
                                thresholdBean.setProfessionBatch(item.getBatches().get(0).getName());
                            }
                            if (item.getTypes() != null && !item.getTypes().isEmpty()) {
                                thresholdBean.setProfessionTypeCode(item.getTypes().get(0).getCode());
                                thresholdBean.setProfessionType(item.getTypes().get(0).getName());
                            }
                        }

                        // Sent only when a province exists, using the profession filter fields
                        // just set.
                        schoolMajorScoreRequest.querySchoolMajorScore(thresholdBean);
                    }
                    updateThresholdView(thresholdBean);

                } catch (Exception e) {
                    updateThresholdView(thresholdBean);
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String error, int code) {
                updateThresholdView(thresholdBean);
                hideLoading();
                ToastUtils.showToast(error);
            }
        };


        schoolScoreListRequest = new SchoolScoreListRequest(mContext);
        // School score list reply. Any failure, including a null parse result, empties the list; a
        // network failure also shows the error.
        schoolScoreListRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult data = (StringResult) o;
                hideLoading();
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    markListScoreAdapter.clearData();
                    return;
                }
                try {
                    String decryptData = AesUtil.decrypt(data.getData());
                    Gson gson = new Gson();
                    List<SchoolScoreBean> schoolScoreBeans = gson.fromJson(decryptData, new TypeToken<List<SchoolScoreBean>>() {
                    }.getType());
                    if (schoolScoreBeans == null) {
                        markListScoreAdapter.clearData();
                    } else {
                        // The first row decides whether the major-group column shows. When its
                        // name is empty, every row is flagged to hide that column and the matching
                        // header cell and divider are hidden; otherwise both are shown again.
                        if (TextUtils.isEmpty(schoolScoreBeans.get(0).getMajorGroupName())) {
                            for (SchoolScoreBean bean : schoolScoreBeans) {
                                bean.setHideMajorGroupNameColumn(true);
                            }
                            threeView.setVisibility(View.GONE);
                            threeViewLine.setVisibility(View.GONE);
                        } else {
                            threeView.setVisibility(View.VISIBLE);
                            threeViewLine.setVisibility(View.VISIBLE);
                        }
                        // The flags are set before setData, so the adapter receives rows that
                        // already carry them.
                        markListScoreAdapter.setData(schoolScoreBeans);
                    }
                } catch (Exception e) {
                    markListScoreAdapter.clearData();
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String error, int code) {
                hideLoading();
                markListScoreAdapter.clearData();
                ToastUtils.showToast(error);
            }
        };

        schoolMajorScoreRequest = new SchoolMajorScoreRequest(mContext);
        // Major score list reply. It fills markListMajorAdapter and clears it on any failure.
        // Whether the list is visible depends on which adapter updateThresholdView last set on
        // markList.
        schoolMajorScoreRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult data = (StringResult) o;
                hideLoading();
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    markListMajorAdapter.clearData();
                    return;
                }
                try {
                    String decryptData = AesUtil.decrypt(data.getData());
                    Gson gson = new Gson();
                    List<SchoolMajorScoreBean> schoolScoreBeans = gson.fromJson(decryptData, new TypeToken<List<SchoolMajorScoreBean>>() {
                    }.getType());
                    if (schoolScoreBeans == null) {
                        markListMajorAdapter.clearData();
                    } else {
                        markListMajorAdapter.setData(schoolScoreBeans);
                    }
                } catch (Exception e) {
                    markListMajorAdapter.clearData();
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String error, int code) {
                hideLoading();
                markListMajorAdapter.clearData();
                ToastUtils.showToast(error);
            }
        };

        likeSchoolRequest = new LikeSchoolRequest(mContext);
        // Like reply. On success the cached details get like flag 1 and the title bar shows the
        // liked icon, so the next tap on it sends an unlike request.
        likeSchoolRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                onLikeSuccess();
            }

            @Override
            public void onFailed(String error, int code) {
                hideLoading();
                ToastUtils.showToast(error);
            }

            // Called only on success. It dereferences detailsBeanBase, which the tap handler has
            // already checked for null before sending.
            public void onLikeSuccess() {
                hideLoading();
                ToastUtils.showToast("收藏成功");
                detailsBeanBase.setLikeFlag(1);
                schoolDetailTitle.setRightImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_focus_like, null));
            }
        };

        noLikeSchoolRequest = new NoLikeSchoolRequest(mContext);
        // Unlike reply, mirroring the like handler: flag back to 0 and the plain icon restored.
        noLikeSchoolRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                onCancelSuccess();
            }

            @Override
            public void onFailed(String error, int code) {
                hideLoading();
                ToastUtils.showToast(error);
            }

            public void onCancelSuccess() {
                hideLoading();
                ToastUtils.showToast("取消收藏成功");
                detailsBeanBase.setLikeFlag(0);
                schoolDetailTitle.setRightImage(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_focus, null));
            }
        };

        recruitmentPlanListRequest = new RecruitmentPlanListRequest(mContext);
        // Plan list reply. It fills planListAdapter and clears it on any failure.
        recruitmentPlanListRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult data = (StringResult) o;
                hideLoading();
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    planListAdapter.clearData();
                    return;
                }
                try {
                    String decryptData = AesUtil.decrypt(data.getData());
                    Gson gson = new Gson();
                    List<RecruitmentPlanBean> recruitmentPlanItemBeans = gson.fromJson(decryptData, new TypeToken<List<RecruitmentPlanBean>>() {
                    }.getType());
                    if (recruitmentPlanItemBeans == null) {
                        planListAdapter.clearData();
                    } else {
                        planListAdapter.setData(recruitmentPlanItemBeans);
                    }
                } catch (Exception e) {
                    planListAdapter.clearData();
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String error, int code) {
                hideLoading();
                planListAdapter.clearData();
                ToastUtils.showToast(error);
            }
        };


        dataPlanOptionRequest = new SchoolDataSelectOptionRequest(mContext);
        // Plan options reply. It uses the same parsing as the school options, fills
        // selectPlanOptionBeanLists, sets the plan fields of thresholdBean to the default
        // province's first year, type and batch, queries plans, and redraws the plan filter bar
        // with updatePlanView.
        dataPlanOptionRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult data = (StringResult) o;
                hideLoading();
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    updatePlanView(thresholdBean);
                    return;
                }
                String decryptData;
                try {
                    decryptData = AesUtil.decrypt(data.getData());
                } catch (Exception e) {
                    updatePlanView(thresholdBean);
                    ToastUtils.showToast("数据解密异常");
                    return;
                }
                // 先清
                selectPlanOptionBeanLists.clear();
                try {
                    JSONArray jsonArray = new JSONArray(decryptData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DataSelectOptionBean dataSelectOptionBean = new DataSelectOptionBean();
                        JSONObject eachObj = jsonArray.getJSONObject(i);

                        // 省份
                        if (!eachObj.isNull("provinceId")) {
                            String provinceId = eachObj.getString("provinceId");
                            dataSelectOptionBean.setProvinceId(provinceId);

                            if (AppConfig.getInstance(mContext).getProvinceMap().containsKey(provinceId)) {
                                dataSelectOptionBean.setProvinceName((String) AppConfig.getInstance(mContext).getProvinceMap().get(provinceId));
                            }

                        }
                        // 年份
                        if (!eachObj.isNull("years")) {
                            JSONArray years = eachObj.getJSONArray("years");
                            // 创建
                            ArrayList<String> yearsList = new ArrayList<>();
                            // 遍历
                            for (int k = 0; k < years.length(); k++) {
                                yearsList.add(years.get(k).toString());
                            }
                            // yearMap
                            if (!eachObj.isNull("yearMap")) {
                                JSONObject yearMap = eachObj.getJSONObject("yearMap");
                                // 遍历填充
                                ArrayList<DataSelectOptionBean.YearList> eaYearList = new ArrayList<>();
                                for (String year : yearsList) {
                                    DataSelectOptionBean.YearList eachYearItem = new DataSelectOptionBean.YearList();
                                    eachYearItem.setYear(year);
                                    // 获取详情
                                    JSONObject eachInfoObj = yearMap.getJSONObject(year);
                                    // batches
                                    if (!eachInfoObj.isNull("batches")) {
                                        JSONArray batches = eachInfoObj.getJSONArray("batches");
                                        // 创建
                                        ArrayList<DataSelectOptionBean.YearItem> yearItems = new ArrayList<>();
                                        for (int n = 0; n < batches.length(); n++) {
                                            JSONObject batchObj = batches.getJSONObject(n);
                                            DataSelectOptionBean.YearItem yearItem = new DataSelectOptionBean.YearItem();
                                            yearItem.setCode(batchObj.getString("code"));
                                            yearItem.setName(batchObj.getString("name"));
                                            yearItems.add(yearItem);
                                        }
                                        eachYearItem.setBatches(yearItems);
                                    }

                                    // types
                                    if (!eachInfoObj.isNull("types")) {
                                        JSONArray types = eachInfoObj.getJSONArray("types");
                                        // 创建
                                        ArrayList<DataSelectOptionBean.YearItem> yearItems = new ArrayList<>();
                                        for (int n = 0; n < types.length(); n++) {
                                            JSONObject batchObj = types.getJSONObject(n);
                                            DataSelectOptionBean.YearItem yearItem = new DataSelectOptionBean.YearItem();
                                            yearItem.setCode(batchObj.getString("code"));
                                            yearItem.setName(batchObj.getString("name"));
                                            yearItems.add(yearItem);
                                        }
                                        eachYearItem.setTypes(yearItems);
                                    }

                                    eaYearList.add(eachYearItem);
                                }

                                dataSelectOptionBean.setYears(eaYearList);
                            }
                        }

                        selectPlanOptionBeanLists.add(dataSelectOptionBean);

                    }

                    // Same default rule as the other option replies, through pickDefaultOption.
                    // Plans take both the first type and the first batch of the first year.
                    if (!selectPlanOptionBeanLists.isEmpty()) {
                        DataSelectOptionBean defaultSelect = pickDefaultOption(selectPlanOptionBeanLists);
                        defaultSelect.setSelect(true);
                        thresholdBean.setPlanProvinceId(defaultSelect.getProvinceId());
                        thresholdBean.setPlanProvinceName(defaultSelect.getProvinceName());
                        if (defaultSelect.getYears() != null && !defaultSelect.getYears().isEmpty()) {
                            DataSelectOptionBean.YearList item = defaultSelect.getYears().get(0);
                            item.setSelect(true);
                            thresholdBean.setPlanYear(item.getYear());
                            if (item.getTypes() != null && !item.getTypes().isEmpty()) {
                                thresholdBean.setPlanTypeCode(item.getTypes().get(0).getCode());
                                thresholdBean.setPlanType(item.getTypes().get(0).getName());
                            }
                            if (item.getBatches() != null && !item.getBatches().isEmpty()) {
                                thresholdBean.setPlanBatchCode(item.getBatches().get(0).getCode());
                                thresholdBean.setPlanBatch(item.getBatches().get(0).getName());
                            }
                        }

                        recruitmentPlanListRequest.queryRecruitmentPlanList(thresholdBean);
                    }

                    updatePlanView(thresholdBean);

                } catch (Exception e) {
                    updatePlanView(thresholdBean);
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String error, int code) {
                updatePlanView(thresholdBean);
                hideLoading();
                ToastUtils.showToast(error);
            }
        };

        BatchesRequest batchesRequest = new BatchesRequest(mContext);
        // Batch list reply. It finds the batch the user is filling, shows it in the bottom bar,
        // and then asks for the volunteer-table summary of that batch. Each failure only shows a
        // toast and leaves batchesBean unchanged except in the not-found case.
        batchesRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult data = (StringResult) o;
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    ToastUtils.showToast("未获取到填报批次数据");
                    return;
                }
                try {
                    String decryptData = AesUtil.decrypt(data.getData());
                    Gson gson = new Gson();
                    List<BatchesBean> batchesBeans = gson.fromJson(decryptData, new TypeToken<List<BatchesBean>>() {
                    }.getType());

                    if (batchesBeans == null || batchesBeans.isEmpty()) {
                        ToastUtils.showToast("未获取到填报批次数据");
                        return;
                    }

                    // 选择
                    BatchesBean selectBatches = null;
                    // Takes the first batch that is both selectable and selected. For example,
                    // with [selectable but not selected, selectable and selected, ...] the second
                    // one wins.
                    for (BatchesBean bean : batchesBeans) {
                        if (bean.isCanSelect() && bean.isSelected()) {
                            selectBatches = bean;
                            break;
                        }
                    }

                    // Set even when no batch matched, so batchesBean becomes null in that case and
                    // the volunteer-table query is skipped.
                    batchesBean = selectBatches;

                    if (batchesBean == null) {
                        ToastUtils.showToast("获取到填报批次数据异常");
                        return;
                    }

                    // The bottom bar text is filled before the volunteer query, so it shows even
                    // if that query fails.
                    updateBatchInfo(batchesBean);

                    // 根据批次获取志愿表信息
                    volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
                } catch (Exception e) {
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String error, int code) {
                ToastUtils.showToast(error);
            }
        };


        volunteerBaseRequest = new VolunteerBaseRequest(mContext);
        // Volunteer-table summary reply. The bottom volunteer entry is shown only when a summary
        // parses; any failure hides it.
        volunteerBaseRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult data = (StringResult) o;
                hideLoading();
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    volunteerLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("获取当前志愿表基础信息失败");
                    return;
                }
                try {
                    String decryptData = AesUtil.decrypt(data.getData());
                    Gson gson = new Gson();
                    volunteerBaseBean = gson.fromJson(decryptData, VolunteerBaseBean.class);
                    if (volunteerBaseBean == null) {
                        volunteerLayout.setVisibility(View.GONE);
                        ToastUtils.showToast("获取当前志愿表基础信息失败");
                        return;
                    }

                    // 绑定数据
                    updateVolunteerInfo(volunteerBaseBean);

                    // Made visible after updateVolunteerInfo, so it appears with its label and
                    // count already set.
                    volunteerLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    volunteerLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String error, int code) {
                hideLoading();
                volunteerLayout.setVisibility(View.GONE);
                ToastUtils.showToast(error);
            }
        };

        volunteerCreateRequest = new VolunteerCreateRequest(mContext);
        // Create-table reply. On success it reloads the summary for the current batch, which now
        // carries a table id, and posts both refresh events so other screens and this activity's
        // own subscriber update.
        volunteerCreateRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                onCreateSuccess();
            }

            @Override
            public void onFailed(String error, int code) {
                hideLoading();
                ToastUtils.showToast(error);
            }

            // Reads batchesBean.getBatchId(), so a batch must have been chosen before a table can
            // be created from this page.
            public void onCreateSuccess() {
                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                ToastUtils.showToast("新建志愿表成功");
            }
        };

        schoolAcceptanceRateRequest = new SchoolAcceptanceRateRequest(mContext);
        // Admission-odds reply. With no rows, or on any failure, the list is emptied and the empty
        // view shown in its place; otherwise the list is shown and the empty view hidden.
        schoolAcceptanceRateRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult data = (StringResult) o;
                hideLoading();

                if (data == null || TextUtils.isEmpty(data.getData())) {
                    schoolRateAdapter.clearData();
                    rateRecycler.setVisibility(View.GONE);
                    nullView.setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    String decryptData = AesUtil.decrypt(data.getData());
                    Gson gson = new Gson();
                    List<MajorRateBean> majorRateBeans = gson.fromJson(decryptData, new TypeToken<List<MajorRateBean>>() {
                    }.getType());

                    if (majorRateBeans == null || majorRateBeans.isEmpty()) {
                        schoolRateAdapter.clearData();
                        rateRecycler.setVisibility(View.GONE);
                        nullView.setVisibility(View.VISIBLE);
                        return;
                    }

                    // A null user here sees every row, while loadUserInfo attaches the VIP footer
                    // for a null user. Only a known user with VIP type 0 gets a shortened list.
                    if (userInfo == null || userInfo.getVipType() != 0) {
                        // VIP 或未读取到用户信息时 展示所有
                        schoolRateAdapter.setData(majorRateBeans);
                    } else {
                        // 普通用户 按配置数量截取
                        ArrayList<MajorRateBean> inner = new ArrayList<>();
                        // The cut-off comes from app config. For example, with a limit of 3 and 10
                        // rows, rows 0 to 2 are shown; with 2 rows both are shown.
                        int showCount = AppConfig.getInstance(mContext).getNonVipShowNum();
                        if (majorRateBeans.size() > showCount) {
                            inner.addAll(majorRateBeans.subList(0, showCount));
                        } else {
                            inner.addAll(majorRateBeans);
                        }
                        schoolRateAdapter.setData(inner);
                    }

                    // Reached only after rows were set, so the empty view is always hidden when
                    // data exists.
                    rateRecycler.setVisibility(View.VISIBLE);
                    nullView.setVisibility(View.GONE);
                } catch (Exception e) {
                    schoolRateAdapter.clearData();
                    rateRecycler.setVisibility(View.GONE);
                    nullView.setVisibility(View.VISIBLE);
                    ToastUtils.showToast("数据解密异常");
                }

            }

            @Override
            public void onFailed(String error, int code) {
                hideLoading();
                schoolRateAdapter.clearData();
                rateRecycler.setVisibility(View.GONE);
                nullView.setVisibility(View.VISIBLE);
                ToastUtils.showToast(error);
            }

        };

        addMajorRequest = new AddMajorRequest(mContext);
        // Add-major reply. On success the matching odds rows are marked as joined, the summary is
        // reloaded, and both refresh events are posted.
        addMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                onAddSuccess();
            }

            @Override
            public void onFailed(String error, int code) {
                hideLoading();
                ToastUtils.showToast(error);
            }

            // Matches rows by major code, not by object, so every row sharing the tapped row's
            // code is marked joined. The adapter is redrawn once after the loop.
            public void onAddSuccess() {
                for (MajorRateBean bean : schoolRateAdapter.getData()) {
                    if (TextUtils.equals(bean.getMajorCode(), selectMajorRateBean.getMajorCode())) {
                        bean.setJoinFlag(true);
                    }
                }
                // The summary reload and the REFRESH_VOLUNTEER post both reach this activity. Its
                // subscriber also reloads the odds list and the summary, so both refresh twice
                // after each add.
                schoolRateAdapter.notifyDataSetChanged();
                // 刷新志愿表基础信息并通知志愿表发生变化
                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                ToastUtils.showToast("加入志愿表成功");
            }
        };

        removeMajorRequest = new RemoveMajorRequest(mContext);
        // Remove-major reply, the mirror of add: matching rows lose the joined flag, the summary
        // is reloaded, and both refresh events are posted.
        removeMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                onRemoveSuccess();
            }

            @Override
            public void onFailed(String error, int code) {
                hideLoading();
                ToastUtils.showToast(error);
            }

            // Uses selectMajorRateBean, set by the odds-row tap before the remove request is sent.
            public void onRemoveSuccess() {
                for (MajorRateBean bean : schoolRateAdapter.getData()) {
                    if (TextUtils.equals(bean.getMajorCode(), selectMajorRateBean.getMajorCode())) {
                        bean.setJoinFlag(false);
                    }
                }
                schoolRateAdapter.notifyDataSetChanged();
                // 刷新志愿表基础信息并通知志愿表发生变化
                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                ToastUtils.showToast("移出志愿表成功");
            }
        };

        // 展示loading
        showLoading();
        // 开始请求 学校详情
        schoolDetailsRequest.querySchoolDetails(schoolId);
        // 开设专业
        schoolMajorRequest.querySchoolMajors(schoolId);
        // Mode 0 is set before the option queries, so any reply that draws the filter bar first
        // shows the school-score columns. The remaining calls are all sent at once, and the first
        // reply to call hideLoading ends the loading state.
        thresholdBean.setMode(0);
        // 录取分数线数据选项
        dataSchoolOptionRequest.querySelectOptions(schoolId, "1");
        // The major-score and plan options are also loaded up front, so their tabs and mode
        // buttons usually find data ready and skip a second fetch.
        dataProfessionOptionRequest.querySelectOptions(schoolId, "2");
        dataPlanOptionRequest.querySelectOptions(schoolId, "3");
        // 获取批次信息
        batchesRequest.fetchBatches();
        // 请求录取率
        schoolAcceptanceRateRequest.querySchoolAcceptanceRate(schoolId);
    }

    /**
     * Builds the shared option picker, the title bar, the header with its five sections, the
     * bottom bar and the scrolling list. It must run before initData, because loadUserInfo and the
     * reply listeners use the adapters and views created here.
     */
    @Override
    public void initView() {


        // One picker is shared by all eight filter buttons. Each button replaces its data, title
        // and picked listener before showing it, so only the listener set by the last opened
        // filter is active.
        optionPicker = new OptionPicker(this);
        optionPicker.getHeaderView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.top_half_conner_bg, null));
        optionPicker.getBodyView().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        optionPicker.getTopLineView().setVisibility(View.GONE);
        optionPicker.getTitleView().setTextSize(17);
        optionPicker.getTitleView().setTextColor(Color.parseColor("#333333"));
        optionPicker.getTitleView().getPaint().setFakeBoldText(true);
        optionPicker.getCancelView().setTextSize(14);
        optionPicker.getCancelView().setTextColor(Color.parseColor("#666666"));
        optionPicker.getCancelView().getPaint().setFakeBoldText(true);
        optionPicker.getOkView().setTextSize(14);
        optionPicker.getOkView().setTextColor(Color.parseColor("#E92F2D"));
        optionPicker.getOkView().getPaint().setFakeBoldText(true);
        optionPicker.getWheelView().setCyclicEnabled(false); // 循环滚动
        optionPicker.getWheelView().setCurvedEnabled(true);// 弧形
        optionPicker.getWheelView().setCurvedMaxAngle(50);
        optionPicker.getWheelView().setIndicatorEnabled(false);//指示器
        optionPicker.getWheelView().setSelectedTextColor(Color.parseColor("#000000"));
        optionPicker.getWheelView().setSelectedTextBold(true);
        optionPicker.getWheelView().setTextColor(Color.parseColor("#8D8C8D"));
        optionPicker.getWheelView().setCurtainEnabled(true);
        optionPicker.getWheelView().setCurvedIndicatorSpace(5);
        optionPicker.getWheelView().setCurtainCorner(1);
        optionPicker.getWheelView().setCurtainRadius(20);
        optionPicker.getWheelView().setPadding(DimensUtils.dp2px(mContext, 16), 0, DimensUtils.dp2px(mContext, 16), 0);
        optionPicker.getWheelView().setVisibleItemCount(7);
        optionPicker.getContentView().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));

        // Custom title bar; the left icon closes the page and the right icon toggles the like
        // state.
        schoolDetailTitle = findViewById(R.id.title_bar);
        // 右边图标监听
        schoolDetailTitle.setListener(new SchoolDetailTitle.ICallBackListener() {
            @Override
            public void onLeftImgListener() {
                finish();
            }

            @Override
            public void onRightRightImgListener() {
                // Ignored until details load, since the like state and the school id and name sent
                // with the request come from them.
                if (detailsBeanBase == null) {
                    return;
                }
                // 收藏或取消
                // 展示loading
                showLoading();
                // Flag 1 means already liked, so the tap unlikes; any other value likes. The reply
                // handler flips the flag afterwards.
                if (detailsBeanBase.getLikeFlag() == 1) {
                    // 取消
                    noLikeSchoolRequest.submitNoLikeSchool(detailsBeanBase.getSchoolId(), detailsBeanBase.getName());
                } else {
                    // 收藏
                    likeSchoolRequest.likeSchool(detailsBeanBase.getSchoolId(), detailsBeanBase.getName());
                }
            }
        });

        // header
        View headView = View.inflate(mContext, R.layout.school_detail_header_view, null);
        // All sections live in this one header view, which becomes the header of the staggered
        // list, so the page scrolls as one list.
        backgroundImage = headView.findViewById(R.id.background_image);
        avatarImage = headView.findViewById(R.id.avatar_image);
        name = headView.findViewById(R.id.name);

        // tag
        RecyclerView tagRecycle = headView.findViewById(R.id.tag_recycler);
        // Tags wrap in rows through a flexbox layout; nested scrolling is off so the outer list
        // handles all scrolling.
        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
        tagRecycle.setLayoutManager(flexboxLayoutManager1);
        ObWalletDecoration obWalletDecoration = new ObWalletDecoration(4, 4);
        tagRecycle.addItemDecoration(obWalletDecoration);
        tagRecycle.setNestedScrollingEnabled(false);
        tagAdapter = new CollegesFragmentItemAdapter(mContext, R.layout.adapter_colleges_fragment_item);
        tagRecycle.setAdapter(tagAdapter);

        // category
        RecyclerView categoryRecycle = headView.findViewById(R.id.category_recycler);
        // Four-column grid, one cell for each of the four category items that bindSchoolDetails
        // builds.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        categoryRecycle.setLayoutManager(gridLayoutManager);
        categoryRecycle.setNestedScrollingEnabled(false);
        categoryRecyclerAdapter = new CategoryRecyclerAdapter(mContext, R.layout.adapter_category_recycler);
        categoryRecycle.setAdapter(categoryRecyclerAdapter);

        // tab
        tabLayout = headView.findViewById(R.id.tab_layout);
        // Tab switch: it restyles the tab, then shows exactly one section, plus the bottom bar
        // only on the odds tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 更新UI状态
                updateTabState(tab, true);
                // The tag is the ChooseBean set in bindSchoolDetails; a tab without one only gets
                // its restyle.
                ChooseBean tag = (ChooseBean) tab.getTag();
                if (tag == null) {
                    return;
                }

                // Codes "0" to "4" match the codes given to the five tabs in bindSchoolDetails, in
                // the same order.
                switch (tag.getCode()) {
                    case "0": // 学校介绍
                        schoolIntroduceParent.setVisibility(View.VISIBLE);
                        professionParent.setVisibility(View.GONE);
                        gradeThresholdParent.setVisibility(View.GONE);
                        planParent.setVisibility(View.GONE);
                        rateLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        break;
                    case "1": // 开设专业
                        // Majors are fetched again only if the list is empty, as after a failed
                        // first load.
                        if (professionListAdapter.getData().isEmpty()) {
                            schoolMajorRequest.querySchoolMajors(schoolId);
                        }
                        schoolIntroduceParent.setVisibility(View.GONE);
                        professionParent.setVisibility(View.VISIBLE);
                        gradeThresholdParent.setVisibility(View.GONE);
                        planParent.setVisibility(View.GONE);
                        rateLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        break;
                    case "2": // 录取分数线
                        schoolIntroduceParent.setVisibility(View.GONE);
                        professionParent.setVisibility(View.GONE);
                        gradeThresholdParent.setVisibility(View.VISIBLE);
                        planParent.setVisibility(View.GONE);
                        rateLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        break;
                    case "3": // 招生计划
                        // Plans are refetched only when the plan options list is still empty;
                        // otherwise the existing filters and list are shown.
                        if (selectPlanOptionBeanLists.isEmpty()) {
                            dataPlanOptionRequest.querySelectOptions(schoolId, "3");
                        }
                        schoolIntroduceParent.setVisibility(View.GONE);
                        professionParent.setVisibility(View.GONE);
                        gradeThresholdParent.setVisibility(View.GONE);
                        planParent.setVisibility(View.VISIBLE);
                        rateLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        break;
                    case "4": // 录取概率
                        schoolIntroduceParent.setVisibility(View.GONE);
                        professionParent.setVisibility(View.GONE);
                        gradeThresholdParent.setVisibility(View.GONE);
                        planParent.setVisibility(View.GONE);
                        rateLayout.setVisibility(View.VISIBLE);
                        // The bottom bar with the batch and volunteer-table entry appears only on
                        // the odds tab, where majors are added to the table.
                        bottomLayout.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Only the unselected tab's text style is reset; the section change is handled by
                // onTabSelected of the new tab.
                updateTabState(tab, false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 院校简介
        schoolIntroduceParent = headView.findViewById(R.id.school_introduce_parent);
        // Introduction text is folded to four lines; tapping for more opens a full page rather
        // than expanding in place.
        schoolIntroduce = headView.findViewById(R.id.school_introduce);
        //显示对话框
        schoolIntroduce.setShowDialog(true);
        // 折叠行数
        schoolIntroduce.setLinesLimit(4);
        schoolIntroduce.setExpand(false);//折叠状态
        // 更多字体颜色
        schoolIntroduce.setMoreColor(Color.parseColor("#066FFF"));

        // Opens the full introduction with type "0". detailsBeanBase is set before the intro text
        // is bound, so it is not null here.
        schoolIntroduce.setCommendShowFunListener(new CommendContainerView.CommendShowFunListener() {
            @Override
            public void showDialogListener(String intro) {
                // 打开学校介绍详情
                Intent intent = new Intent(mContext, SchoolMoreContentActivity.class);
                intent.putExtra(SCHOOL_ID, schoolId);
                intent.putExtra("type", "0");
                intent.putExtra("title", detailsBeanBase.getName());
                startActivity(intent);
            }
        });

        // 院校图片
        RecyclerView schoolPic = headView.findViewById(R.id.school_pic);
        LinearLayoutManager layout2 = new LinearLayoutManager(mContext);
        layout2.setOrientation(RecyclerView.HORIZONTAL);
        schoolPic.setLayoutManager(layout2);
        // 设置CommonRecyclerAdapter
        schoolPicAdapter = new SchoolPicAdapter(mContext, R.layout.adapter_school_pic);
        // Tapping a campus photo passes its URL to CompanyLicenseActivity for preview; the item
        // data is cast to String.
        schoolPicAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                openPreview((String) data);
            }

            public void openPreview(String url) {
                // 进行图片预览
                Intent intent = new Intent(mContext, CompanyLicenseActivity.class);
                intent.putExtra(CompanyLicenseActivity.KEY_PREVIEW_PATH, url);
                startActivity(intent);
            }
        });

        schoolPic.setAdapter(schoolPicAdapter);

        // 学校设施
        schoolInfoLayout = headView.findViewById(R.id.school_info_layout);
        RecyclerView schoolInfo = headView.findViewById(R.id.school_info);
        // Two-column grid for the facility cards built in bindSchoolDetails.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        schoolInfo.setLayoutManager(gridLayoutManager1);
        ObWalletDecoration obWalletDecoration2 = new ObWalletDecoration(10, 10);
        schoolInfo.addItemDecoration(obWalletDecoration2);
        schoolInfo.setNestedScrollingEnabled(false);
        schoolInfoRecyclerAdapter = new SchoolInfoRecyclerAdapter(mContext, R.layout.adapter_school_info_recycler);
        schoolInfo.setAdapter(schoolInfoRecyclerAdapter);

        // 学校排名
        schoolRankingLayout = headView.findViewById(R.id.school_ranking_layout);
        // Rankings scroll horizontally as a single row of cards.
        RecyclerView schoolRanking = headView.findViewById(R.id.school_ranking);
        LinearLayoutManager layout3 = new LinearLayoutManager(mContext);
        layout3.setOrientation(RecyclerView.HORIZONTAL);
        schoolRanking.setLayoutManager(layout3);
        schoolRankingAdapter = new SchoolRankingAdapter(mContext, R.layout.adapter_school_ranking);
        schoolRanking.setAdapter(schoolRankingAdapter);

        // 网站
        website = headView.findViewById(R.id.website);
        // 限制频繁点击
        website.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                // Nothing opens until details load with a non-empty site address.
                if (detailsBeanBase == null || TextUtils.isEmpty(detailsBeanBase.getSchoolSite())) {
                    return;
                }
                Intent intent = new Intent(mContext, BrowserWebViewActivity.class);
                intent.putExtra("url", detailsBeanBase.getSchoolSite());
                intent.putExtra("hide.title", false);
                startActivity(intent);
            }
        });
        // 电话
        phone = headView.findViewById(R.id.phone);
        // 邮箱
        email = headView.findViewById(R.id.email);
        // 地址
        address = headView.findViewById(R.id.address);

        // 专业
        professionParent = headView.findViewById(R.id.profession_parent);
        professionTitle = headView.findViewById(R.id.profession_title);
        RecyclerView professionList = headView.findViewById(R.id.profession_list);
        LinearLayoutManager jianShang3 = new LinearLayoutManager(mContext);
        professionList.setLayoutManager(jianShang3);
        professionListAdapter = new ProfessionListAdapter(mContext, R.layout.adapter_profession_list);
        professionListAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                openMajorContent((SchoolMajorBean) data);
            }

            public void openMajorContent(SchoolMajorBean bean) {
                // 打开学校专业详情
                Intent intent = new Intent(mContext, SchoolMoreContentActivity.class);
                intent.putExtra(SCHOOL_ID, schoolId);
                intent.putExtra("major_id", bean.getMajorId());
                intent.putExtra("type", "1");
                intent.putExtra("title", bean.getMajorName());
                startActivity(intent);
            }
        });
        professionList.setAdapter(professionListAdapter);
        // 录取分数线
        gradeThresholdParent = headView.findViewById(R.id.grade_threshold_parent);
        // The school button starts in the active style, matching the starting mode 0.
        schoolGradBtn = headView.findViewById(R.id.school_grad_btn);
        schoolGradBtn.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_fast_acceptance, null));
        schoolGradBtn.setTextColor(Color.parseColor("#E92F2D"));
        schoolGradBtn.getPaint().setFakeBoldText(true);
        schoolGradBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the score section to school mode and restyles both buttons.
                thresholdBean.setMode(0);
                schoolGradBtn.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_fast_acceptance, null));
                schoolGradBtn.setTextColor(Color.parseColor("#E92F2D"));
                schoolGradBtn.getPaint().setFakeBoldText(true);

                schoolProfessionBtn.setBackground(null);
                schoolProfessionBtn.setTextColor(Color.parseColor("#666666"));
                schoolProfessionBtn.getPaint().setFakeBoldText(false);

                // An empty school province means the school options never loaded, so they are
                // fetched again. Otherwise the saved filters and the school adapter are shown
                // again without a request.
                if (TextUtils.isEmpty(thresholdBean.getSchoolProvinceId())) {
                    dataSchoolOptionRequest.querySelectOptions(schoolId, "1");
                } else {
                    updateThresholdView(thresholdBean);
                }
            }
        });
        schoolProfessionBtn = headView.findViewById(R.id.school_profession_btn);
        schoolProfessionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the score section to major mode; the batch filter becomes usable only
                // in this mode.
                thresholdBean.setMode(1);
                schoolProfessionBtn.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_fast_acceptance, null));
                schoolProfessionBtn.setTextColor(Color.parseColor("#E92F2D"));
                schoolProfessionBtn.getPaint().setFakeBoldText(true);

                schoolGradBtn.setBackground(null);
                schoolGradBtn.setTextColor(Color.parseColor("#666666"));
                schoolGradBtn.getPaint().setFakeBoldText(false);
                // Same rule as the school button, using the profession province and the
                // major-score options.
                if (TextUtils.isEmpty(thresholdBean.getProfessionProvinceId())) {
                    dataProfessionOptionRequest.querySelectOptions(schoolId, "2");
                } else {
                    updateThresholdView(thresholdBean);
                }
            }
        });

        thresholdProvinceLayout = headView.findViewById(R.id.threshold_province_layout);
        // Province filter for whichever score mode is active. Picking a province reselects it,
        // clears year flags everywhere, selects that province's first year and resets type, and in
        // major mode batch, to that year's first entry or to empty strings.
        thresholdProvinceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (thresholdBean.getMode() == 0) {
                    if (selectSchoolOptionBeanLists.isEmpty()) {
                        return;
                    }

                    // Nothing opens while the school options are empty; the picker gets this list
                    // directly, so the objects picked are the list's own entries.
                    optionPicker.setData(selectSchoolOptionBeanLists);

                    optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int position, Object item) {
                            DataSelectOptionBean selected = (DataSelectOptionBean) item;

                            // Selection is matched by province id. All year flags are cleared in
                            // every province so that only the new province's first year ends up
                            // flagged.
                            for (DataSelectOptionBean bean : selectSchoolOptionBeanLists) {
                                bean.setSelect(TextUtils.equals(bean.getProvinceId(), selected.getProvinceId()));
                                if (bean.getYears() != null) {
                                    for (DataSelectOptionBean.YearList list : bean.getYears()) {
                                        list.setSelect(false);
                                    }
                                }
                            }

                            // 填充默认
                            thresholdBean.setSchoolProvinceId(selected.getProvinceId());
                            thresholdBean.setSchoolProvinceName(selected.getProvinceName());

                            // A province with no years clears year and type, so
                            // updateThresholdView hides those filters.
                            if (selected.getYears() != null && !selected.getYears().isEmpty()) {
                                selected.getYears().get(0).setSelect(true);
                                thresholdBean.setSchoolYear(selected.getYears().get(0).getYear());

                                if (selected.getYears().get(0).getTypes() != null && !selected.getYears().get(0).getTypes().isEmpty()) {
                                    thresholdBean.setSchoolTypeCode(selected.getYears().get(0).getTypes().get(0).getCode());
                                    thresholdBean.setSchoolType(selected.getYears().get(0).getTypes().get(0).getName());
                                } else {
                                    thresholdBean.setSchoolTypeCode("");
                                    thresholdBean.setSchoolType("");
                                }
                            } else {
                                thresholdBean.setSchoolYear("");
                                thresholdBean.setSchoolTypeCode("");
                                thresholdBean.setSchoolType("");
                            }
                            // 展示loading
                            showLoading();

                            // The request is sent before the redraw; the reply later fills the
                            // school score list.
                            schoolScoreListRequest.querySchoolScoreList(thresholdBean);

                            updateThresholdView(thresholdBean);
                        }
                    });
                } else if (thresholdBean.getMode() == 1) {
                    if (selectProfessionOptionBeanLists.isEmpty()) {
                        return;
                    }

                    // Major mode: same flow as the school branch, but over the profession list and
                    // fields, and batch is reset too.
                    optionPicker.setData(selectProfessionOptionBeanLists);

                    optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int position, Object item) {
                            DataSelectOptionBean selected = (DataSelectOptionBean) item;

                            for (DataSelectOptionBean bean : selectProfessionOptionBeanLists) {
                                bean.setSelect(TextUtils.equals(bean.getProvinceId(), selected.getProvinceId()));
                                if (bean.getYears() != null) {
                                    for (DataSelectOptionBean.YearList list : bean.getYears()) {
                                        list.setSelect(false);
                                    }
                                }
                            }

                            // 填充默认
                            thresholdBean.setProfessionProvinceId(selected.getProvinceId());
                            thresholdBean.setProfessionProvinceName(selected.getProvinceName());

                            if (selected.getYears() != null && !selected.getYears().isEmpty()) {
                                selected.getYears().get(0).setSelect(true);
                                thresholdBean.setProfessionYear(selected.getYears().get(0).getYear());

                                if (selected.getYears().get(0).getTypes() != null && !selected.getYears().get(0).getTypes().isEmpty()) {
                                    thresholdBean.setProfessionTypeCode(selected.getYears().get(0).getTypes().get(0).getCode());
                                    thresholdBean.setProfessionType(selected.getYears().get(0).getTypes().get(0).getName());
                                } else {
                                    thresholdBean.setProfessionTypeCode("");
                                    thresholdBean.setProfessionType("");
                                }
                                if (selected.getYears().get(0).getBatches() != null && !selected.getYears().get(0).getBatches().isEmpty()) {
                                    thresholdBean.setProfessionBatchCode(selected.getYears().get(0).getBatches().get(0).getCode());
                                    thresholdBean.setProfessionBatch(selected.getYears().get(0).getBatches().get(0).getName());
                                } else {
                                    thresholdBean.setProfessionBatchCode("");
                                    thresholdBean.setProfessionBatch("");
                                }
                            } else {
                                thresholdBean.setProfessionYear("");
                                thresholdBean.setProfessionTypeCode("");
                                thresholdBean.setProfessionType("");
                                thresholdBean.setProfessionBatchCode("");
                                thresholdBean.setProfessionBatch("");
                            }
                            // 展示loading
                            showLoading();

                            schoolMajorScoreRequest.querySchoolMajorScore(thresholdBean);

                            updateThresholdView(thresholdBean);
                        }
                    });
                }

                optionPicker.getTitleView().setText("选择省份");
                optionPicker.show();
            }
        });
        thresholdProvince = headView.findViewById(R.id.threshold_province);
        thresholdTimeLayout = headView.findViewById(R.id.threshold_time_layout);
        // Year filter for the active mode. It finds the flagged province and offers its years;
        // picking one moves the year flag and resets type, and in major mode batch, to that year's
        // first entry.
        thresholdTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thresholdBean.getMode() == 0) {
                    DataSelectOptionBean selected = null;
                    for (DataSelectOptionBean item : selectSchoolOptionBeanLists) {
                        if (item.isSelect()) {
                            selected = item;
                            break;
                        }
                    }
                    if (selected == null || selected.getYears() == null || selected.getYears().isEmpty()) {
                        return;
                    }
                    optionPicker.setData(selected.getYears());

                    optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int position, Object item) {
                            DataSelectOptionBean.YearList year = (DataSelectOptionBean.YearList) item;

                            // Searches the flagged province again and updates its year flags by
                            // year string, so the year picker can be reopened with the right data.
                            for (DataSelectOptionBean bean : selectSchoolOptionBeanLists) {
                                if (bean.isSelect()) {
                                    for (DataSelectOptionBean.YearList list : bean.getYears()) {
                                        list.setSelect(TextUtils.equals(list.getYear(), year.getYear()));
                                    }
                                    break;
                                }
                            }

                            thresholdBean.setSchoolYear(year.getYear());

                            // A year with no types clears the type, which hides the type filter.
                            if (year.getTypes() != null && !year.getTypes().isEmpty()) {
                                thresholdBean.setSchoolTypeCode(year.getTypes().get(0).getCode());
                                thresholdBean.setSchoolType(year.getTypes().get(0).getName());
                            } else {
                                thresholdBean.setSchoolTypeCode("");
                                thresholdBean.setSchoolType("");
                            }
                            // 展示loading
                            showLoading();

                            schoolScoreListRequest.querySchoolScoreList(thresholdBean);

                            updateThresholdView(thresholdBean);
                        }
                    });
                } else if (thresholdBean.getMode() == 1) {
                    DataSelectOptionBean selected = null;
                    for (DataSelectOptionBean item : selectProfessionOptionBeanLists) {
                        if (item.isSelect()) {
                            selected = item;
                            break;
                        }
                    }
                    if (selected == null || selected.getYears() == null || selected.getYears().isEmpty()) {
                        return;
                    }

                    optionPicker.setData(selected.getYears());
                    optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int position, Object item) {
                            DataSelectOptionBean.YearList year = (DataSelectOptionBean.YearList) item;

                            for (DataSelectOptionBean bean : selectProfessionOptionBeanLists) {
                                if (bean.isSelect()) {
                                    for (DataSelectOptionBean.YearList list : bean.getYears()) {
                                        list.setSelect(TextUtils.equals(list.getYear(), year.getYear()));
                                    }
                                    break;
                                }
                            }

                            thresholdBean.setProfessionYear(year.getYear());

                            if (year.getTypes() != null && !year.getTypes().isEmpty()) {
                                thresholdBean.setProfessionTypeCode(year.getTypes().get(0).getCode());
                                thresholdBean.setProfessionType(year.getTypes().get(0).getName());
                            } else {
                                thresholdBean.setProfessionTypeCode("");
                                thresholdBean.setProfessionType("");
                            }

                            if (year.getBatches() != null && !year.getBatches().isEmpty()) {
                                thresholdBean.setProfessionBatchCode(year.getBatches().get(0).getCode());
                                thresholdBean.setProfessionBatch(year.getBatches().get(0).getName());
                            } else {
                                thresholdBean.setProfessionBatchCode("");
                                thresholdBean.setProfessionBatch("");
                            }

                            // 展示loading
                            showLoading();

                            schoolMajorScoreRequest.querySchoolMajorScore(thresholdBean);

                            updateThresholdView(thresholdBean);
                        }
                    });
                }


                optionPicker.getTitleView().setText("选择年份");
                optionPicker.show();
            }
        });
        thresholdTime = headView.findViewById(R.id.threshold_time);
        thresholdSynthesisLayout = headView.findViewById(R.id.threshold_synthesis_layout);
        // Type filter for the active mode. It offers the types of the flagged year in the flagged
        // province; picking one changes only the type, keeping year and batch.
        thresholdSynthesisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (thresholdBean.getMode() == 0) {
                    DataSelectOptionBean.YearList selectYearList = null;

                    // The break leaves only the inner year loop; the outer loop continues, but
                    // only provinces flagged as selected are searched.
                    for (DataSelectOptionBean bean : selectSchoolOptionBeanLists) {
                        if (bean.isSelect() && bean.getYears() != null && !bean.getYears().isEmpty()) {
                            for (DataSelectOptionBean.YearList list : bean.getYears()) {
                                if (list.isSelect()) {
                                    selectYearList = list;
                                    break;
                                }
                            }
                        }
                    }

                    if (selectYearList == null || selectYearList.getTypes() == null || selectYearList.getTypes().isEmpty()) {
                        return;
                    }
                    optionPicker.setData(selectYearList.getTypes());
                    optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int position, Object item) {
                            DataSelectOptionBean.YearItem type = (DataSelectOptionBean.YearItem) item;

                            thresholdBean.setSchoolTypeCode(type.getCode());
                            thresholdBean.setSchoolType(type.getName());
                            // 展示loading
                            showLoading();

                            schoolScoreListRequest.querySchoolScoreList(thresholdBean);

                            updateThresholdView(thresholdBean);
                        }
                    });
                } else if (thresholdBean.getMode() == 1) {
                    DataSelectOptionBean.YearList selectYearList = null;

                    for (DataSelectOptionBean bean : selectProfessionOptionBeanLists) {
                        if (bean.isSelect() && bean.getYears() != null && !bean.getYears().isEmpty()) {
                            for (DataSelectOptionBean.YearList list : bean.getYears()) {
                                if (list.isSelect()) {
                                    selectYearList = list;
                                    break;
                                }
                            }
                        }
                    }

                    if (selectYearList == null || selectYearList.getTypes() == null || selectYearList.getTypes().isEmpty()) {
                        return;
                    }
                    optionPicker.setData(selectYearList.getTypes());
                    optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int position, Object item) {
                            DataSelectOptionBean.YearItem type = (DataSelectOptionBean.YearItem) item;

                            thresholdBean.setProfessionTypeCode(type.getCode());
                            thresholdBean.setProfessionType(type.getName());

                            // 展示loading
                            showLoading();

                            schoolMajorScoreRequest.querySchoolMajorScore(thresholdBean);

                            updateThresholdView(thresholdBean);
                        }
                    });
                }

                optionPicker.getTitleView().setText("选择科目");

                optionPicker.show();
            }
        });
        thresholdSynthesis = headView.findViewById(R.id.threshold_synthesis);
        thresholdBatchLayout = headView.findViewById(R.id.threshold_batch_layout);
        // Batch filter, active only in major mode; in school mode updateThresholdView keeps it
        // hidden.
        thresholdBatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offers the batches of the flagged year; picking one changes only the batch
                // fields and queries major scores.
                if (thresholdBean.getMode() == 1) {
                    DataSelectOptionBean.YearList selectYearList = null;

                    for (DataSelectOptionBean bean : selectProfessionOptionBeanLists) {
                        if (bean.isSelect() && bean.getYears() != null && !bean.getYears().isEmpty()) {
                            for (DataSelectOptionBean.YearList list : bean.getYears()) {
                                if (list.isSelect()) {
                                    selectYearList = list;
                                    break;
                                }
                            }
                        }
                    }

                    if (selectYearList == null || selectYearList.getBatches() == null || selectYearList.getBatches().isEmpty()) {
                        return;
                    }
                    optionPicker.setData(selectYearList.getBatches());
                    optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int position, Object item) {
                            DataSelectOptionBean.YearItem type = (DataSelectOptionBean.YearItem) item;

                            thresholdBean.setProfessionBatchCode(type.getCode());
                            thresholdBean.setProfessionBatch(type.getName());

                            // 展示loading
                            showLoading();

                            schoolMajorScoreRequest.querySchoolMajorScore(thresholdBean);

                            updateThresholdView(thresholdBean);
                        }
                    });

                    optionPicker.getTitleView().setText("选择批次");
                    optionPicker.show();
                }

            }
        });
        thresholdBatch = headView.findViewById(R.id.threshold_batch);

        oneView = headView.findViewById(R.id.one_view);
        oneViewLine = headView.findViewById(R.id.one_view_line);
        twoView = headView.findViewById(R.id.two_view);
        threeView = headView.findViewById(R.id.three_view);
        threeViewLine = headView.findViewById(R.id.three_view_line);
        fourView = headView.findViewById(R.id.four_view);
        fiveView = headView.findViewById(R.id.five_view);

        // One RecyclerView shows both score tables; updateThresholdView swaps in the school or
        // major adapter by mode.
        markList = headView.findViewById(R.id.mark_list);

        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        markList.setLayoutManager(layout);
        // Both adapters are built here but not attached; the first updateThresholdView call sets
        // one on markList.
        markListScoreAdapter = new MarkListScoreAdapter(mContext, R.layout.adapter_mark_list_score);
        markListMajorAdapter = new MarkListMajorAdapter(mContext, R.layout.adapter_mark_list_major);

        // 招生计划
        planParent = headView.findViewById(R.id.plan_parent);
        planProvinceLayout = headView.findViewById(R.id.plan_province_layout);
        // Plan province filter. It behaves like the score province filter in major mode: it resets
        // year, type and batch to the picked province's first entries, then queries plans and
        // redraws the plan filters.
        planProvinceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPlanOptionBeanLists.isEmpty()) {
                    return;
                }
                optionPicker.setData(selectPlanOptionBeanLists);

                optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        DataSelectOptionBean selected = (DataSelectOptionBean) item;

                        for (DataSelectOptionBean bean : selectPlanOptionBeanLists) {
                            bean.setSelect(TextUtils.equals(bean.getProvinceId(), selected.getProvinceId()));
                            if (bean.getYears() != null) {
                                for (DataSelectOptionBean.YearList list : bean.getYears()) {
                                    list.setSelect(false);
                                }
                            }
                        }

                        // 填充默认
                        thresholdBean.setPlanProvinceId(selected.getProvinceId());
                        thresholdBean.setPlanProvinceName(selected.getProvinceName());

                        if (selected.getYears() != null && !selected.getYears().isEmpty()) {
                            selected.getYears().get(0).setSelect(true);
                            thresholdBean.setPlanYear(selected.getYears().get(0).getYear());

                            if (selected.getYears().get(0).getTypes() != null && !selected.getYears().get(0).getTypes().isEmpty()) {
                                thresholdBean.setPlanTypeCode(selected.getYears().get(0).getTypes().get(0).getCode());
                                thresholdBean.setPlanType(selected.getYears().get(0).getTypes().get(0).getName());
                            } else {
                                thresholdBean.setPlanTypeCode("");
                                thresholdBean.setPlanType("");
                            }

                            if (selected.getYears().get(0).getBatches() != null && !selected.getYears().get(0).getBatches().isEmpty()) {
                                thresholdBean.setPlanBatchCode(selected.getYears().get(0).getBatches().get(0).getCode());
                                thresholdBean.setPlanBatch(selected.getYears().get(0).getBatches().get(0).getName());
                            } else {
                                thresholdBean.setPlanBatchCode("");
                                thresholdBean.setPlanBatch("");
                            }
                        } else {
                            thresholdBean.setPlanYear("");
                            thresholdBean.setPlanTypeCode("");
                            thresholdBean.setPlanType("");

                            thresholdBean.setPlanBatchCode("");
                            thresholdBean.setPlanBatch("");
                        }
                        // 展示loading
                        showLoading();

                        recruitmentPlanListRequest.queryRecruitmentPlanList(thresholdBean);

                        updatePlanView(thresholdBean);
                    }
                });

                optionPicker.getTitleView().setText("选择省份");
                optionPicker.show();
            }
        });
        planProvince = headView.findViewById(R.id.plan_province);
        planTimeLayout = headView.findViewById(R.id.plan_time_layout);
        // Plan year filter. It offers the flagged province's years and resets type and batch to
        // the picked year's first entries.
        planTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DataSelectOptionBean selected = null;
                for (DataSelectOptionBean item : selectPlanOptionBeanLists) {
                    if (item.isSelect()) {
                        selected = item;
                        break;
                    }
                }
                if (selected == null || selected.getYears() == null || selected.getYears().isEmpty()) {
                    return;
                }
                optionPicker.setData(selected.getYears());

                optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        DataSelectOptionBean.YearList year = (DataSelectOptionBean.YearList) item;

                        for (DataSelectOptionBean bean : selectPlanOptionBeanLists) {
                            if (bean.isSelect()) {
                                for (DataSelectOptionBean.YearList list : bean.getYears()) {
                                    list.setSelect(TextUtils.equals(list.getYear(), year.getYear()));
                                }
                                break;
                            }
                        }

                        thresholdBean.setPlanYear(year.getYear());

                        if (year.getTypes() != null && !year.getTypes().isEmpty()) {
                            thresholdBean.setPlanTypeCode(year.getTypes().get(0).getCode());
                            thresholdBean.setPlanType(year.getTypes().get(0).getName());
                        } else {
                            thresholdBean.setPlanTypeCode("");
                            thresholdBean.setPlanType("");
                        }

                        if (year.getBatches() != null && !year.getBatches().isEmpty()) {
                            thresholdBean.setPlanBatchCode(year.getBatches().get(0).getCode());
                            thresholdBean.setPlanBatch(year.getBatches().get(0).getName());
                        } else {
                            thresholdBean.setPlanBatchCode("");
                            thresholdBean.setPlanBatch("");
                        }
                        // 展示loading
                        showLoading();

                        recruitmentPlanListRequest.queryRecruitmentPlanList(thresholdBean);

                        updatePlanView(thresholdBean);

                    }
                });

                optionPicker.getTitleView().setText("选择年份");
                optionPicker.show();

            }
        });
        planTime = headView.findViewById(R.id.plan_time);

        planSynthesisLayout = headView.findViewById(R.id.plan_synthesis_layout);
        // Plan type filter. It changes only the plan type, keeping year and batch, then queries
        // plans again.
        planSynthesisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSelectOptionBean.YearList selectYearList = null;

                for (DataSelectOptionBean bean : selectPlanOptionBeanLists) {
                    if (bean.isSelect() && bean.getYears() != null && !bean.getYears().isEmpty()) {
                        for (DataSelectOptionBean.YearList list : bean.getYears()) {
                            if (list.isSelect()) {
                                selectYearList = list;
                                break;
                            }
                        }
                    }
                }

                if (selectYearList == null || selectYearList.getTypes() == null || selectYearList.getTypes().isEmpty()) {
                    return;
                }
                optionPicker.setData(selectYearList.getTypes());
                optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        DataSelectOptionBean.YearItem type = (DataSelectOptionBean.YearItem) item;

                        thresholdBean.setPlanTypeCode(type.getCode());
                        thresholdBean.setPlanType(type.getName());
                        // 展示loading
                        showLoading();

                        recruitmentPlanListRequest.queryRecruitmentPlanList(thresholdBean);

                        updatePlanView(thresholdBean);
                    }
                });

                optionPicker.getTitleView().setText("选择科目");
                optionPicker.show();
            }
        });
        planSynthesis = headView.findViewById(R.id.plan_synthesis);
        planBatchLayout = headView.findViewById(R.id.plan_batch_layout);
        // Plan batch filter. It changes only the plan batch, keeping year and type.
        planBatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSelectOptionBean.YearList selectYearList = null;

                for (DataSelectOptionBean bean : selectPlanOptionBeanLists) {
                    if (bean.isSelect() && bean.getYears() != null && !bean.getYears().isEmpty()) {
                        for (DataSelectOptionBean.YearList list : bean.getYears()) {
                            if (list.isSelect()) {
                                selectYearList = list;
                                break;
                            }
                        }
                    }
                }

                if (selectYearList == null || selectYearList.getBatches() == null || selectYearList.getBatches().isEmpty()) {
                    return;
                }
                optionPicker.setData(selectYearList.getBatches());
                optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        DataSelectOptionBean.YearItem type = (DataSelectOptionBean.YearItem) item;

                        thresholdBean.setPlanBatchCode(type.getCode());
                        thresholdBean.setPlanBatch(type.getName());
                        // 展示loading
                        showLoading();

                        recruitmentPlanListRequest.queryRecruitmentPlanList(thresholdBean);

                        updatePlanView(thresholdBean);
                    }
                });

                optionPicker.getTitleView().setText("选择批次");
                optionPicker.show();
            }
        });
        planBatch = headView.findViewById(R.id.plan_batch);
        RecyclerView planRecycler = headView.findViewById(R.id.plan_list);
        LinearLayoutManager planLayoutManager = new LinearLayoutManager(mContext);
        planRecycler.setLayoutManager(planLayoutManager);
        planListAdapter = new PlanListAdapter(mContext, R.layout.adapter_plan_list);
        planRecycler.setAdapter(planListAdapter);
        // 录取概率
        rateLayout = headView.findViewById(R.id.rate_layout);
        // Shown in place of the odds list when the odds reply is empty or fails.
        nullView = headView.findViewById(R.id.null_view);
        nullView.setSourceStyle(0, "暂无数据");
        rateRecycler = headView.findViewById(R.id.rate_recycler);
        LinearLayoutManager layout4 = new LinearLayoutManager(mContext);
        rateRecycler.setLayoutManager(layout4);
        rateRecycler.setNestedScrollingEnabled(false);
        UserAttentionDecoration decoration = new UserAttentionDecoration(10);
        rateRecycler.addItemDecoration(decoration);

        schoolRateAdapter = new SchoolRateAdapter(mContext, R.layout.adapter_school_rate);
        // 设置回调
        schoolRateAdapter.setListener(new SchoolRateAdapter.OnCallBackListener() {
            @Override
            public void onMajorClick(MajorRateBean bean, int position) {
                // 检测当前志愿表信息
                if (volunteerBaseBean == null) {
                    return;
                }

                // Saved before any request, since the add and remove success handlers match rows
                // against it.
                selectMajorRateBean = bean;

                // The remove request takes a one-item list of the row's major recruit id plus the
                // table id.
                if (bean.isJoinFlag()) {
                    // 如果是取消 直接取消
                    List<String> majorIds = Collections.singletonList(bean.getMajorRecruitId());
                    showLoading();
                    removeMajorRequest.removeMajors(majorIds, volunteerBaseBean.getVolunteerId());
                } else {
                    // 如果是添加 先检测志愿对象中是否存在 志愿信息
                    if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                        // 先新建志愿表
                        NewVolunteerDialog newVolunteerDialog = new NewVolunteerDialog(mContext);
                        // The callback receives this activity and the tapped row; the dialog gets
                        // the cached user and chosen batch, which may be null.
                        newVolunteerDialog.setListener(new SchoolDetailVolunteerCallback(SchoolDetailActivity.this, bean));
                        newVolunteerDialog.showNewVolunteerDialog(SchoolDetailActivity.this.userInfo, SchoolDetailActivity.this.batchesBean);
                    } else {
                        // 直接添加至志愿中 展示loading
                        showLoading();
                        // Adds by the row's major and school recruit ids with an empty third
                        // argument; no table id is passed here.
                        addMajorRequest.addMajor(bean.getMajorRecruitId(), bean.getSchoolRecruitId(), "");
                    }
                }
            }
        });

        // footer
        footerView = View.inflate(this, R.layout.foot_open_vip_view, null);
        // The footer's button opens the VIP page; the click wrapper is the same one used for the
        // website link.
        footerView.findViewById(R.id.once_open_vip_btn).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                Intent intent = new Intent(mContext, OpenVipActivity.class);
                startActivity(intent);
            }
        });

        // The adapter is attached after its footer view exists, so loadUserInfo can later attach
        // or remove it.
        rateRecycler.setAdapter(schoolRateAdapter);

        // bottom
        bottomLayout = findViewById(R.id.bottom_layout);
        batchChoose = findViewById(R.id.batch_choose);
        batchContent = findViewById(R.id.batch_content);
        volunteerLayout = findViewById(R.id.volunteer_layout);
        // Bottom volunteer entry. With no table yet it opens the new-table dialog with a batch
        // callback; otherwise it opens the table page with the table id.
        volunteerLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                // 志愿表
                if (volunteerBaseBean == null) {
                    return;
                }
                // 检测志愿表id
                if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                    // 新建
                    NewVolunteerDialog newVolunteerDialog = new NewVolunteerDialog(mContext);
                    newVolunteerDialog.setListener(new SchoolDetailBatchCallback(SchoolDetailActivity.this));
                    newVolunteerDialog.showNewVolunteerDialog(SchoolDetailActivity.this.userInfo, SchoolDetailActivity.this.batchesBean);
                } else {
                    // 跳转志愿表界面
                    Intent intent = new Intent(mContext, UserVolunteerTableActivity.class);
                    intent.putExtra("volunteer_id", volunteerBaseBean.getVolunteerId());
                    startActivity(intent);
                }
            }
        });
        volunteerText = findViewById(R.id.volunteer_text);
        volunteerNumber = findViewById(R.id.volunteer_number);

        // recycler
        recyclerView = findViewById(R.id.recycler_view);
        // Two-column staggered list that carries the header; GAP_HANDLING_NONE keeps items from
        // being moved around to fill column gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        // With a null animator, adapter updates redraw items without change animations.
        recyclerView.setItemAnimator(null);

        CommonRecyclerAdapter<String> schoolDetailAdapter = new SchoolDetailAdapter(mContext, R.layout.adapter_school_detail);
        // The header holds every section, so the rest of the adapter's items come after all of
        // them.
        schoolDetailAdapter.setHeaderView(headView);

        recyclerView.setAdapter(schoolDetailAdapter);

        // The title bar fades in by how far the list has scrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollY = recyclerView.computeVerticalScrollOffset();
                updateTitleAlpha(scrollY);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_detail;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * The base title is hidden; the custom SchoolDetailTitle bar is used instead.
     */
    @Override
    public boolean isHideTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 按滚动距离更新标题栏透明度
     *
     * @param scrollY 纵向滚动距离
     */
    private void updateTitleAlpha(int scrollY) {
        // 滚动 150dp 时透明度达到 1
        int alphaEnd = DimensUtils.dp2px(mContext, 150);
        // Example: if 150dp converts to 450px, a 225px scroll gives alpha 0.5. A negative ratio is
        // clamped to 0 below, but values above 1 are passed on unchanged.
        float alpha = (float) scrollY / alphaEnd;
        schoolDetailTitle.getView(R.id.image_background).setAlpha(alpha > 0 ? alpha : 0);
        schoolDetailTitle.getView(R.id.title_bar_title).setAlpha(alpha > 0 ? alpha : 0);
    }

    /**
     * True means the load failed: the list and title bar are hidden together; false shows both.
     */
    private void setContentVisible(boolean isFailed) {
        if (isFailed) {
            // 失败 隐藏内容与标题栏
            recyclerView.setVisibility(View.GONE);
            schoolDetailTitle.setVisibility(View.GONE);
        } else {
            // 成功
            recyclerView.setVisibility(View.VISIBLE);
            schoolDetailTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定数据
     */
    private void bindSchoolDetails(SchoolDetailsBean detailsBean) {
        // Fills the header from the details: title bar name and like icon, images, tags, four
        // category cells, the five tabs, intro, photos, facilities, rankings and contact lines.
        schoolDetailTitle.setTitleBarTitle(detailsBean.getName()); // 展示后置标题
        // Flag 1 shows the liked icon; any other value shows the plain one, matching the rule the
        // like button uses.
        schoolDetailTitle.setRightImage(ResourcesCompat.getDrawable(mContext.getResources(), detailsBean.getLikeFlag() == 1 ? R.drawable.icon_school_focus_like : R.drawable.icon_school_focus, null));
        // 背景图
        GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(mContext, detailsBean.getCoverImg(), backgroundImage, R.color.white);
        // 头像
        GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(mContext, detailsBean.getIcon(), avatarImage, R.drawable.app_default_image);
        // 名称
        name.setText(TextUtils.isEmpty(detailsBean.getName()) ? "" : detailsBean.getName());

        // tag
        ArrayList<String> tags = new ArrayList<>();
        // Each tag is added only when its flag is set. The 985 flag is compared as the string "1",
        // while the others are compared as the int 1.
        if (detailsBean.getFlag211() == 1) {
            // 211
            tags.add("211");
        }
        if (TextUtils.equals(detailsBean.getFlag985(), "1")) {
            // 985
            tags.add("985");
        }
        if (detailsBean.getFlagDoubleTop() == 1) {
            // 双一流
            tags.add("双一流");
        }

        tagAdapter.setData(tags);

        // 分类
        ArrayList<CategoryBean> eaCategory = new ArrayList<>();

        // Four category cells always appear, even when a value is null, in the order type, level,
        // nature, city.
        CategoryBean eaItem = new CategoryBean();
        eaItem.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_type, null));
        eaItem.setTitle(detailsBean.getType());
        eaItem.setSubTitle("院校类型");
        eaCategory.add(eaItem);

        eaItem = new CategoryBean();
        eaItem.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_level, null));
        eaItem.setTitle(detailsBean.getLevel());
        eaItem.setSubTitle("院校层次");
        eaCategory.add(eaItem);

        eaItem = new CategoryBean();
        eaItem.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_xinzi, null));
        eaItem.setTitle(detailsBean.getNature());
        eaItem.setSubTitle("院校资质");
        eaCategory.add(eaItem);

        eaItem = new CategoryBean();
        eaItem.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_weizhi, null));
        eaItem.setTitle(detailsBean.getAtCity());
        eaItem.setSubTitle("院校位置");
        eaCategory.add(eaItem);

        categoryRecyclerAdapter.setData(eaCategory);

        // tab
        ArrayList<ChooseBean> chooseBeans = new ArrayList<>();
        // Five fixed tabs with codes "0" to "4"; only the first starts selected, so the intro
        // section shows first.
        ChooseBean eaChoose = new ChooseBean();
        eaChoose.setCode("0");
        eaChoose.setName("学校介绍");
        eaChoose.setSelected(true);
        chooseBeans.add(eaChoose);

        eaChoose = new ChooseBean();
        eaChoose.setCode("1");
        eaChoose.setName("开设专业");
        eaChoose.setSelected(false);
        chooseBeans.add(eaChoose);

        eaChoose = new ChooseBean();
        eaChoose.setCode("2");
        eaChoose.setName("分数线");
        eaChoose.setSelected(false);
        chooseBeans.add(eaChoose);

        eaChoose = new ChooseBean();
        eaChoose.setCode("3");
        eaChoose.setName("招生计划");
        eaChoose.setSelected(false);
        chooseBeans.add(eaChoose);

        eaChoose = new ChooseBean();
        eaChoose.setCode("4");
        eaChoose.setName("录取概率");
        eaChoose.setSelected(false);
        chooseBeans.add(eaChoose);

        if (chooseBeans.isEmpty()) {
            tabLayout.setVisibility(View.GONE);
        } else {
            // 清空已有 options
            tabLayout.removeAllTabs();

            // removeAllTabs above keeps a repeated bind from adding the tabs twice. Each tab gets
            // a custom view, its ChooseBean as tag, and its starting style.
            for (ChooseBean choose : chooseBeans) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(R.layout.inquiry_tab_item);
                TextView tvTitle = tab.getCustomView().findViewById(R.id.title);
                tvTitle.setText(choose.getName());

                tvTitle.setTextSize(14);
                tvTitle.setTextColor(Color.parseColor("#666666"));
                tab.setTag(choose);
                // For the selected tab this also calls tab.select(), which runs onTabSelected and
                // shows the matching section.
                updateTabState(tab, choose.isSelected());

                tabLayout.addTab(tab);
            }

            tabLayout.setVisibility(View.VISIBLE);
        }


        // 院校介绍
        schoolIntroduce.setContentText(detailsBean.getIntro());
        // 校园环境
        schoolPicAdapter.setData(detailsBean.getSchoolImages());

        // 设施
        ArrayList<CategoryBean> categoryBeans = new ArrayList<>();

        // Facility cards are added only for values present and non-zero. Founding year and area
        // are strings compared with "0"; the counts must be above 0.
        if (!TextUtils.isEmpty(detailsBean.getCreateYear()) && !TextUtils.equals("0", detailsBean.getCreateYear())) {
            // 建于
            eaItem = new CategoryBean();
            eaItem.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_jianxiao, null));
            eaItem.setTitle("建校时间");
            eaItem.setSubTitle(detailsBean.getCreateYear() + " 年");
            categoryBeans.add(eaItem);
        }

        if (!TextUtils.isEmpty(detailsBean.getArea()) && !TextUtils.equals("0", detailsBean.getArea())) {
            // 面积
            eaItem = new CategoryBean();
            eaItem.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_mianji, null));
            eaItem.setTitle("占地面积");
            eaItem.setSubTitle(detailsBean.getArea() + " 亩");
            categoryBeans.add(eaItem);
        }

        // A card appears if either level is above 0; a zero level shows "--". Example: 5 and 0
        // give "5/--个".
        if (detailsBean.getDoctorLevel1() > 0 || detailsBean.getDoctorLevel2() > 0) {
            // 博士点
            eaItem = new CategoryBean();
            eaItem.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_boshi, null));
            eaItem.setTitle("博士点(一级/二级)");
            StringBuilder boshi = new StringBuilder();
            if (detailsBean.getDoctorLevel1() <= 0) {
                boshi.append("--");
            } else {
                boshi.append(detailsBean.getDoctorLevel1());
            }
            boshi.append("/");
            if (detailsBean.getDoctorLevel2() <= 0) {
                boshi.append("--");
            } else {
                boshi.append(detailsBean.getDoctorLevel2());
            }
            boshi.append("个");


            eaItem.setSubTitle(boshi.toString());
            categoryBeans.add(eaItem);
        }

        if (detailsBean.getMasterLevel1() > 0 || detailsBean.getMasterLevel2() > 0) {
            // 硕士点
            eaItem = new CategoryBean();
            eaItem.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_suoshi, null));
            eaItem.setTitle("硕士点(一级/二级)");
            StringBuilder suoshi = new StringBuilder();
            if (detailsBean.getMasterLevel1() <= 0) {
                suoshi.append("--");
            } else {
                suoshi.append(detailsBean.getMasterLevel1());
            }
            suoshi.append("/");
            if (detailsBean.getMasterLevel2() <= 0) {
                suoshi.append("--");
            } else {
                suoshi.append(detailsBean.getMasterLevel2());
            }
            suoshi.append("个");
            eaItem.setSubTitle(suoshi.toString());
            categoryBeans.add(eaItem);
        }
        
        if (detailsBean.getCountryKeyDisciplineNum() > 0) {
            // 重点学科
            eaItem = new CategoryBean();
            eaItem.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_zhongdian, null));
            eaItem.setTitle("重点学科");
            eaItem.setSubTitle(detailsBean.getCountryKeyDisciplineNum() + " 个");
            categoryBeans.add(eaItem);
        }

        if (detailsBean.getResearchProjectsNum() > 0) {
            // 科研项目
            eaItem = new CategoryBean();
            eaItem.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_keyan, null));
            eaItem.setTitle("科研项目数");
            eaItem.setSubTitle(detailsBean.getResearchProjectsNum() + " 个");
            categoryBeans.add(eaItem);
        }


        // The facility block hides when no card qualifies, so no empty heading shows.
        if (categoryBeans.isEmpty()) {
            schoolInfoLayout.setVisibility(View.GONE);
        } else {
            schoolInfoRecyclerAdapter.setData(categoryBeans);
            schoolInfoLayout.setVisibility(View.VISIBLE);
        }

        // 排名
        ArrayList<CategoryBean> rankingBeans = new ArrayList<>();
        // Each ranking card needs a non-empty value other than "0"; if none qualify, the ranking
        // block is hidden.
        if (!TextUtils.isEmpty(detailsBean.getRuankeRank()) && !TextUtils.equals("0", detailsBean.getRuankeRank())) {
            eaItem = new CategoryBean();
            eaItem.setTitle("软科综合");
            eaItem.setSubTitle(detailsBean.getRuankeRank());
            rankingBeans.add(eaItem);
        }

        if (!TextUtils.isEmpty(detailsBean.getXyhRank()) && !TextUtils.equals("0", detailsBean.getXyhRank())) {
            eaItem = new CategoryBean();
            eaItem.setTitle("校友会综合");
            eaItem.setSubTitle(detailsBean.getXyhRank());
            rankingBeans.add(eaItem);
        }

        if (!TextUtils.isEmpty(detailsBean.getQsRank()) && !TextUtils.equals("0", detailsBean.getQsRank())) {
            eaItem = new CategoryBean();
            eaItem.setTitle("QS世界");
            eaItem.setSubTitle(detailsBean.getQsRank());
            rankingBeans.add(eaItem);
        }

        if (!TextUtils.isEmpty(detailsBean.getUsRank()) && !TextUtils.equals("0", detailsBean.getUsRank())) {
            eaItem = new CategoryBean();
            eaItem.setTitle("US世界");
            eaItem.setSubTitle(detailsBean.getUsRank());
            rankingBeans.add(eaItem);
        }

        if (!TextUtils.isEmpty(detailsBean.getTwsRank()) && !TextUtils.equals("0", detailsBean.getTwsRank())) {
            eaItem = new CategoryBean();
            eaItem.setTitle("泰晤士（大陆）");
            eaItem.setSubTitle(detailsBean.getTwsRank());
            rankingBeans.add(eaItem);
        }


        if (rankingBeans.isEmpty()) {
            schoolRankingLayout.setVisibility(View.GONE);
        } else {
            schoolRankingAdapter.setData(rankingBeans);
            schoolRankingLayout.setVisibility(View.VISIBLE);
        }

        // 网站
        website.setText(TextUtils.isEmpty(detailsBean.getSchoolSite()) ? "" : detailsBean.getSchoolSite());
        // 电话
        phone.setText(TextUtils.isEmpty(detailsBean.getPhone()) ? "" : detailsBean.getPhone());
        // 邮箱
        email.setText(TextUtils.isEmpty(detailsBean.getEmail()) ? "" : detailsBean.getEmail());
        // 地址 省份·城市
        StringBuilder schoolAddressContent = new StringBuilder();
        // Joins province and city with "·" only when both exist. Example: province "A" and city
        // "B" give "A·B"; only city "B" gives "B".
        if (!TextUtils.isEmpty(detailsBean.getAtProvince())) {
            schoolAddressContent.append(detailsBean.getAtProvince());
        }
        if (!TextUtils.isEmpty(detailsBean.getAtCity())) {
            if (!TextUtils.isEmpty(schoolAddressContent.toString())) {
                schoolAddressContent.append("·");
                schoolAddressContent.append(detailsBean.getAtCity());
            } else {
                schoolAddressContent.append(detailsBean.getAtCity());
            }
        }

        address.setText(TextUtils.isEmpty(schoolAddressContent.toString()) ? "" : schoolAddressContent.toString());


    }

    /**
     * Registration is guarded because EventBus throws when the same subscriber registers twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so events posted after the page closes are not delivered to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so its requests and view updates start on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent message) {
        if (message == null) {
            return;
        }
        // A volunteer change reloads the odds, whose joined flags may have changed, and the
        // summary when a batch is known. Add and remove success post this event too, so they reach
        // here as well.
        if (message.getCode() == EventCode.REFRESH_VOLUNTEER.getCode()) {
            // 刷新志愿表 需要重新获取录取率
            schoolAcceptanceRateRequest.querySchoolAcceptanceRate(schoolId);
            // 更新志愿表基础信息
            if (batchesBean != null) {
                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
            }
        } else if (message.getCode() == EventCode.REFRESH_USER_VIP.getCode()) {
            // A VIP change rereads the user, so the footer is toggled, then reloads the odds so
            // the row cut-off follows the new VIP type.
            loadUserInfo();
            schoolAcceptanceRateRequest.querySchoolAcceptanceRate(schoolId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setLightStatusBar(this, true);
    }

    /**
     * Rereads the cached user and toggles the odds footer: shown for a missing user or VIP type 0,
     * removed otherwise. It needs schoolRateAdapter and footerView already built.
     */
    public final void loadUserInfo() {
        // 读取用户信息
        userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
        if (userInfo == null) {
            // 非VIP
            schoolRateAdapter.setFooterView(footerView);
        } else {
            if (userInfo.getVipType() == 0) {
                // 非VIP
                schoolRateAdapter.setFooterView(footerView);
            } else {
                // 是VIP
                schoolRateAdapter.setFooterView(null);
            }
        }
    }

    /**
     * Chooses the default province for an options list: the first entry whose id equals the cached
     * user's province id, else the first entry. It reads the cache again rather than the userInfo
     * field. The list must not be empty; every caller checks.
     */
    private DataSelectOptionBean pickDefaultOption(List<DataSelectOptionBean> options) {
        DataSelectOptionBean defaultSelect = null;
        LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getProvinceId())) {
            for (DataSelectOptionBean eaItem : options) {
                if (TextUtils.equals(eaItem.getProvinceId(), userInfo.getProvinceId())) {
                    defaultSelect = eaItem;
                    break;
                }
            }
        }
        // Example: options [p1, p2] with the user's province p2 return p2; with no match, or no
        // cached province, p1 is returned.
        return defaultSelect == null ? options.get(0) : defaultSelect;

    }

    /**
     * Styles one tab's title as active or inactive. Both branches skip a tab without a custom
     * view.
     */
    public final void updateTabState(TabLayout.Tab tab, boolean isSelect) {
        if (isSelect) {
            if (tab != null && tab.getCustomView() != null) {
                TextView tvTitle = tab.getCustomView().findViewById(R.id.title);
                tvTitle.setTextColor(Color.parseColor("#FF1A1A"));
                tvTitle.getPaint().setFakeBoldText(true);
                // Selecting from here lets bindSchoolDetails make its starting tab active, which
                // runs the section switch in onTabSelected.
                tab.select();
            }
        } else {
            if (tab != null && tab.getCustomView() != null) {
                TextView tvTitle = tab.getCustomView().findViewById(R.id.title);
                tvTitle.setTextColor(Color.parseColor("#666666"));
                tvTitle.getPaint().setFakeBoldText(false);
            }
        }
    }

    /**
     * Redraws the score filter bar and column headers for the current mode and sets the matching
     * adapter on markList. Each filter row is hidden while its value is empty, so missing options
     * never show blank filters.
     */
    private void updateThresholdView(ThresholdBean thresholdBean) {
        if (thresholdBean.getMode() == 0) {
            // 学校
            thresholdProvince.setText(TextUtils.isEmpty(thresholdBean.getSchoolProvinceName()) ? "" : thresholdBean.getSchoolProvinceName());
            thresholdProvinceLayout.setVisibility(TextUtils.isEmpty(thresholdBean.getSchoolProvinceName()) ? View.GONE : View.VISIBLE);

            thresholdTime.setText(TextUtils.isEmpty(thresholdBean.getSchoolYear()) ? "" : thresholdBean.getSchoolYear());
            thresholdTimeLayout.setVisibility(TextUtils.isEmpty(thresholdBean.getSchoolYear()) ? View.GONE : View.VISIBLE);

            thresholdSynthesis.setText(TextUtils.isEmpty(thresholdBean.getSchoolType()) ? "" : thresholdBean.getSchoolType());
            thresholdSynthesisLayout.setVisibility(TextUtils.isEmpty(thresholdBean.getSchoolType()) ? View.GONE : View.VISIBLE);

            // School mode has no batch filter, so its row is always hidden here.
            thresholdBatch.setText("");
            thresholdBatchLayout.setVisibility(View.GONE);

            // School-mode weights are 0.17, 0.18, 0.30, 0.15 and 0.20, summing to 1.00; in major
            // mode the first column is hidden and 0.41, 0.20, 0.17 and 0.22 also sum to 1.00.
            LinearLayout.LayoutParams one = (LinearLayout.LayoutParams) oneView.getLayoutParams();
            one.weight = 0.17f;
            oneView.setLayoutParams(one);
            oneView.setText("批次");
            oneView.setVisibility(View.VISIBLE);
            oneViewLine.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams two = (LinearLayout.LayoutParams) twoView.getLayoutParams();
            two.weight = 0.18f;
            twoView.setLayoutParams(two);
            twoView.setText("招生类型");

            LinearLayout.LayoutParams three = (LinearLayout.LayoutParams) threeView.getLayoutParams();
            three.weight = 0.30f;
            threeView.setLayoutParams(three);
            threeView.setText("专业组/选科");

            // The group-column visibility follows the first school row's hide flag. With no rows
            // loaded, the current visibility is kept.
            if (!markListScoreAdapter.getData().isEmpty()) {
                if (markListScoreAdapter.getData().get(0).getHideMajorGroupNameColumn()) {
                    threeView.setVisibility(View.GONE);
                    threeViewLine.setVisibility(View.GONE);
                } else {
                    threeView.setVisibility(View.VISIBLE);
                    threeViewLine.setVisibility(View.VISIBLE);
                }
            }
            LinearLayout.LayoutParams four = (LinearLayout.LayoutParams) fourView.getLayoutParams();
            four.weight = 0.15f;
            fourView.setLayoutParams(four);

            LinearLayout.LayoutParams five = (LinearLayout.LayoutParams) fiveView.getLayoutParams();
            five.weight = 0.20f;
            fiveView.setLayoutParams(five);

            markList.setAdapter(markListScoreAdapter);
        } else if (thresholdBean.getMode() == 1) {
            // 专业
            thresholdProvince.setText(TextUtils.isEmpty(thresholdBean.getProfessionProvinceName()) ? "" : thresholdBean.getProfessionProvinceName());
            thresholdProvinceLayout.setVisibility(TextUtils.isEmpty(thresholdBean.getProfessionProvinceName()) ? View.GONE : View.VISIBLE);

            thresholdTime.setText(TextUtils.isEmpty(thresholdBean.getProfessionYear()) ? "" : thresholdBean.getProfessionYear());
            thresholdTimeLayout.setVisibility(TextUtils.isEmpty(thresholdBean.getProfessionYear()) ? View.GONE : View.VISIBLE);

            thresholdSynthesis.setText(TextUtils.isEmpty(thresholdBean.getProfessionType()) ? "" : thresholdBean.getProfessionType());
            thresholdSynthesisLayout.setVisibility(TextUtils.isEmpty(thresholdBean.getProfessionType()) ? View.GONE : View.VISIBLE);

            thresholdBatch.setText(TextUtils.isEmpty(thresholdBean.getProfessionBatch()) ? "" : thresholdBean.getProfessionBatch());
            thresholdBatchLayout.setVisibility(TextUtils.isEmpty(thresholdBean.getProfessionBatch()) ? View.GONE : View.VISIBLE);

            // Major mode drops the first column and always shows the third, since it was forced
            // visible after any school-mode hide.
            oneView.setVisibility(View.GONE);
            oneViewLine.setVisibility(View.GONE);

            LinearLayout.LayoutParams two = (LinearLayout.LayoutParams) twoView.getLayoutParams();
            two.weight = 0.41f;
            twoView.setLayoutParams(two);
            twoView.setText("专业名称");

            LinearLayout.LayoutParams three = (LinearLayout.LayoutParams) threeView.getLayoutParams();
            three.weight = 0.20f;
            threeView.setLayoutParams(three);
            threeView.setText("选科");
            threeView.setVisibility(View.VISIBLE);
            threeViewLine.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams four = (LinearLayout.LayoutParams) fourView.getLayoutParams();
            four.weight = 0.17f;
            fourView.setLayoutParams(four);

            LinearLayout.LayoutParams five = (LinearLayout.LayoutParams) fiveView.getLayoutParams();
            five.weight = 0.22f;
            fiveView.setLayoutParams(five);

            markList.setAdapter(markListMajorAdapter);
        }
    }

    /**
     * Shows each plan filter with its value, hiding any whose value is empty; the plan list itself
     * is filled by the plan reply.
     */
    private void updatePlanView(ThresholdBean thresholdBean) {
        // 招生计划
        planProvince.setText(TextUtils.isEmpty(thresholdBean.getPlanProvinceName()) ? "" : thresholdBean.getPlanProvinceName());
        planProvinceLayout.setVisibility(TextUtils.isEmpty(thresholdBean.getPlanProvinceName()) ? View.GONE : View.VISIBLE);

        planTime.setText(TextUtils.isEmpty(thresholdBean.getPlanYear()) ? "" : thresholdBean.getPlanYear());
        planTimeLayout.setVisibility(TextUtils.isEmpty(thresholdBean.getPlanYear()) ? View.GONE : View.VISIBLE);

        planSynthesis.setText(TextUtils.isEmpty(thresholdBean.getPlanType()) ? "" : thresholdBean.getPlanType());
        planSynthesisLayout.setVisibility(TextUtils.isEmpty(thresholdBean.getPlanType()) ? View.GONE : View.VISIBLE);

        planBatch.setText(TextUtils.isEmpty(thresholdBean.getPlanBatch()) ? "" : thresholdBean.getPlanBatch());
        planBatchLayout.setVisibility(TextUtils.isEmpty(thresholdBean.getPlanBatch()) ? View.GONE : View.VISIBLE);

    }

    /**
     * Shows the batch name and a summary line from the cached user; with no user the line is
     * empty.
     */
    private void updateBatchInfo(BatchesBean batchesBean) {
        // 切换批次
        batchChoose.setText(TextUtils.isEmpty(batchesBean.getBatchName()) ? "" : batchesBean.getBatchName());
        // 科目 分数 排名
        StringBuilder batchContent = new StringBuilder();
        // Example: subjects "X", score 600 and rank 1200 give "X 600分 1200名". Empty subjects show
        // "专科" in their place.
        if (userInfo != null) {
            batchContent.append(TextUtils.isEmpty(userInfo.getSimpleSelectSubjects()) ? "专科" : userInfo.getSimpleSelectSubjects());
            batchContent.append(" ");
            batchContent.append(userInfo.getUseScore());
            batchContent.append("分");
            batchContent.append(" ");
            batchContent.append(userInfo.getRankNum());
            batchContent.append("名");
        }

        this.batchContent.setText(TextUtils.isEmpty(batchContent.toString()) ? "" : batchContent.toString());

    }

    /**
     * With no table id the entry reads as "create" and hides the count; otherwise it shows "my
     * table" with the number from the summary.
     */
    private void updateVolunteerInfo(VolunteerBaseBean volunteerBean) {
        if (TextUtils.isEmpty(volunteerBean.getVolunteerId())){
            volunteerText.setText("新建志愿表");
            volunteerNumber.setText("");
            volunteerNumber.setVisibility(View.GONE);
        }else{
            volunteerText.setText("我的志愿表");
            volunteerNumber.setText(String.valueOf(volunteerBean.getVolunteerNum()));
            volunteerNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives code outside this class access to the private add-major request object.
     */
    public static AddMajorRequest getAddMajorRequest(SchoolDetailActivity activity) {
        return activity.addMajorRequest;
    }

    /**
     * Gives code outside this class access to the private table-creation request object.
     */
    public static VolunteerCreateRequest getVolunteerCreateRequest(SchoolDetailActivity activity) {
        return activity.volunteerCreateRequest;
    }

}
