/*
 * Shows a table of scores and ranks. It first loads the filter options the server offers:
 * provinces, each with years, and for each year a list of types and a list of batches. It then
 * picks defaults and requests the rank rows for the resulting filter. Both responses carry an
 * encrypted string that AesUtil decrypts before parsing. The current filter lives in one
 * ThresholdBean; the pickers and the score-title grid edit it and then re-issue the list request.
 * Select flags inside the parsed option list record which province and year are current, and one
 * shared OptionPicker dialog serves all four filters.
 */
package cn.drasanix.yzy.business.school;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.SectionBySectionAdapter;
import cn.drasanix.yzy.adapter.SectionBySectionTitleAdapter;
import cn.drasanix.yzy.adapter.decoration.ObWalletDecoration;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.DataSelectOptionBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.ScoreRankQueryListBean;
import cn.drasanix.yzy.bean.ThresholdBean;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.ScoreRankOptionRequest;
import cn.drasanix.yzy.net.request.ScoreRankQueryListRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectionBySectionActivity extends BaseActivity {

    /**
     * Current query filter: province, year, type, batch and score. Every selection path writes
     * into this one object and passes it to queryScoreRankList, so any field a path does not touch
     * keeps its earlier value.
     */
    private final ThresholdBean thresholdBean = new ThresholdBean();
    /**
     * Index used for every default choice: the fallback province, the first year, type, batch and
     * score title, and the scroll target after each new query.
     */
    public final static int defaultPosition = 0;
    /**
     * Parsed option tree from the options request. Its select flags are also state. After a load
     * or a province pick, one province is flagged. Inside that province, the flagged year is what
     * the type and batch pickers read.
     */
    private final List<DataSelectOptionBean> selectProfessionOptionBeanLists = new ArrayList<>();
    /**
     * Shared by the four filter views. Each opener sets data, the picked listener, the dismiss
     * listener and the title before show(); otherwise the listener of the previously opened filter
     * would receive the pick.
     */
    private OptionPicker optionPicker;
    private RecyclerView recycler;
    private SectionBySectionAdapter sectionBySectionAdapter;
    private SectionBySectionTitleAdapter sectionBySectionTitleAdapter;
    /**
     * Created in initData before the options request is sent, because the options success handler
     * issues the first list query through it.
     */
    private ScoreRankQueryListRequest rankQueryListRequest;
    private TextView province;
    private LinearLayout provinceLayout;
    private TextView time;
    private LinearLayout timeLayout;
    private TextView type;
    private LinearLayout typeLayout;
    private TextView batch;
    private LinearLayout batchLayout;
    private LinearLayout chooseLayout;
    private LinearLayout listLayout;

    @Override
    public String getTitleText() {
        return "一分一段";
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_section_by_section;
    }


    /**
     * Each filter view and the score grid get their own listeners in initView, so this override
     * has nothing to route.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // The options request gets its handler here but is sent only at the end of initData, after
        // the list request has also been built.
        ScoreRankOptionRequest optionRequest = new ScoreRankOptionRequest(mContext);
        optionRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object response) {
                StringResult result = (StringResult) response;
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    try {
                        // The payload arrives encrypted. A decrypt failure or any JSON error in
                        // this block lands in the catch, which hides both layouts and shows a
                        // toast.
                        String jsonDataStr = AesUtil.decrypt(result.getData());
                        // Cleared before refilling so that a repeated response replaces the
                        // provinces instead of appending duplicates.
                        selectProfessionOptionBeanLists.clear();
                        JSONArray jsonArray = new JSONArray(jsonDataStr);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            DataSelectOptionBean optionBean = new DataSelectOptionBean();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (!jsonObject.isNull("provinceId")) {
                                String provinceId = jsonObject.getString("provinceId");
                                optionBean.setProvinceId(provinceId);
                                // When the id is missing from the province map, the name stays
                                // unset. updateConditionViews then hides the province row because
                                // the name is empty.
                                if (AppConfig.getInstance(mContext).getProvinceMap().containsKey(provinceId)) {
                                    optionBean.setProvinceName((String) AppConfig.getInstance(mContext).getProvinceMap().get(provinceId));
                                }
                            }
                            if (!jsonObject.isNull("years")) {
                                JSONArray yearArray = jsonObject.getJSONArray("years");
                                ArrayList<String> yearList = new ArrayList<>();
                                // Each year is turned into a string with toString, so a numeric
                                // 2023 and a string "2023" both become the key "2023" used to look
                                // up yearMap below.
                                for (int j = 0; j < yearArray.length(); j++) {
                                    yearList.add(yearArray.get(j).toString());
                                }
                                // The years array only fixes the order; the details come from
                                // yearMap. Without yearMap the collected strings are not used and
                                // this option gets no years, so the year picker later returns
                                // early for it.
                                if (!jsonObject.isNull("yearMap")) {
                                    JSONObject yearObject = jsonObject.getJSONObject("yearMap");

                                    ArrayList<DataSelectOptionBean.YearList> yearLists = new ArrayList<>();

                                    for (String year : yearList) {

                                        DataSelectOptionBean.YearList supportYear = new DataSelectOptionBean.YearList();
                                        supportYear.setYear(year);

                                        // getJSONObject throws when a listed year has no entry in
                                        // yearMap. The whole response then goes to the catch, not
                                        // just this year.
                                        JSONObject yearChildObject = yearObject.getJSONObject(year);

                                        // scoreTypes entries are stored as the year's batches.
                                        // They are what the batch picker lists and what fills the
                                        // batch code and name in thresholdBean.
                                        if (!yearChildObject.isNull("scoreTypes")) {
                                            JSONArray scoreArray = yearChildObject.getJSONArray("scoreTypes");

                                            ArrayList<DataSelectOptionBean.YearItem> scoreList = new ArrayList<>();
                                            for (int k = 0; k < scoreArray.length(); k++) {
                                                JSONObject scoreObject = scoreArray.getJSONObject(k);
                                                DataSelectOptionBean.YearItem support = new DataSelectOptionBean.YearItem();
                                                support.setCode(scoreObject.getString("code"));
                                                support.setName(scoreObject.getString("name"));
                                                scoreList.add(support);
                                            }
                                            supportYear.setBatches(scoreList);
                                        }
                                        // types entries become the list the type picker offers and
                                        // the source of the default type code and name.
                                        if (!yearChildObject.isNull("types")) {
                                            JSONArray typesArray = yearChildObject.getJSONArray("types");

                                            ArrayList<DataSelectOptionBean.YearItem> typesList = new ArrayList<>();
                                            for (int k = 0; k < typesArray.length(); k++) {
                                                JSONObject typeObject = typesArray.getJSONObject(k);
                                                DataSelectOptionBean.YearItem support = new DataSelectOptionBean.YearItem();
                                                support.setCode(typeObject.getString("code"));
                                                support.setName(typeObject.getString("name"));
                                                typesList.add(support);
                                            }
                                            supportYear.setTypes(typesList);
                                        }

                                        yearLists.add(supportYear);
                                    }

                                    optionBean.setYears(yearLists);
                                }

                            }
                            // Each array element is added, even one without provinceId or years,
                            // so the list keeps the order of the response.
                            selectProfessionOptionBeanLists.add(optionBean);
                        }
                        // An empty option list leaves nothing to query. Both the filter row and
                        // the table are hidden, and the loading indicator from initData is closed
                        // here because no list request will follow.
                        if (selectProfessionOptionBeanLists.isEmpty()) {
                            hideLoading();
                            chooseLayout.setVisibility(View.GONE);
                            listLayout.setVisibility(View.GONE);
                        } else {
                            chooseLayout.setVisibility(View.VISIBLE);
                            listLayout.setVisibility(View.VISIBLE);
                            // Default path: choose a province, flag it, rebuild the score titles
                            // (which also sets the score), then take its first year and that
                            // year's first type and first batch. Loading is not hidden on this
                            // path; the list response handler does it.
                            DataSelectOptionBean optionBean = findDefaultOption(selectProfessionOptionBeanLists);
                            optionBean.setSelect(true);
                            thresholdBean.setProfessionProvinceId(optionBean.getProvinceId());
                            thresholdBean.setProfessionProvinceName(optionBean.getProvinceName());
                            // Runs after the province id is stored because loadScoreTitles looks
                            // up the titles by thresholdBean's province id.
                            loadScoreTitles(thresholdBean);
                            // If the chosen province has no years, no year is flagged. The year,
                            // type and batch fields are left as the fresh ThresholdBean holds
                            // them.
                            if (optionBean.getYears() != null && !optionBean.getYears().isEmpty()) {
                                DataSelectOptionBean.YearList yearList = optionBean.getYears().get(defaultPosition);
                                yearList.setSelect(true);
                                thresholdBean.setProfessionYear(yearList.getYear());
                                if (yearList.getTypes() != null && !yearList.getTypes().isEmpty()) {
                                    thresholdBean.setProfessionTypeCode(yearList.getTypes().get(defaultPosition).getCode());
                                    thresholdBean.setProfessionType(yearList.getTypes().get(defaultPosition).getName());
                                }
                                if (yearList.getBatches() != null && !yearList.getBatches().isEmpty()) {
                                    thresholdBean.setProfessionBatchCode(yearList.getBatches().get(defaultPosition).getCode());
                                    thresholdBean.setProfessionBatch(yearList.getBatches().get(defaultPosition).getName());
                                }
                            }

                            updateConditionViews(thresholdBean);

                            // Starts the table query. Its handler closes the loading indicator
                            // that was shown before the options request.
                            rankQueryListRequest.queryScoreRankList(thresholdBean);
                        }
                    } catch (Exception e) {
                        hideLoading();
                        chooseLayout.setVisibility(View.GONE);
                        listLayout.setVisibility(View.GONE);
                        ToastUtils.showToast("数据解密异常");
                    }
                } else {
                    hideLoading();
                    chooseLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String tipMsg, int errorCode) {
                hideLoading();
                chooseLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                ToastUtils.showToast(tipMsg);
            }
        };

        rankQueryListRequest = new ScoreRankQueryListRequest(mContext);
        rankQueryListRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object response) {
                StringResult result = (StringResult) response;
                // Hidden before anything else, so every branch below, the catch included, ends the
                // loading state.
                hideLoading();
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    try {
                        String jsonDataStr = AesUtil.decrypt(result.getData());
                        // The anonymous TypeToken subclass keeps the List element type for Gson. A
                        // JSON literal null yields a null list, which is treated as an empty
                        // table.
                        List<ScoreRankQueryListBean> list = new Gson().fromJson(jsonDataStr, new TypeToken<List<ScoreRankQueryListBean>>() {
                        }.getType());
                        if (list == null) {
                            sectionBySectionAdapter.clearData();
                        } else {
                            sectionBySectionAdapter.setData(list);
                        }
                    } catch (Exception e) {
                        // On a decrypt or parse failure the table is emptied rather than left
                        // showing rows from the previous filter.
                        sectionBySectionAdapter.clearData();
                        ToastUtils.showToast("数据解密异常");
                    }
                } else {
                    sectionBySectionAdapter.clearData();
                }
            }

            @Override
            public void onFailed(String tipMsg, int errorCode) {
                hideLoading();
                // A failed query also clears the table, so old rows never sit under a newly chosen
                // filter.
                sectionBySectionAdapter.clearData();
                ToastUtils.showToast(tipMsg);
            }
        };

        // One loading indicator spans both requests. It closes on an options failure, empty or
        // unusable options, or when the list query answers.
        showLoading();
        optionRequest.queryScoreRankOptions();
    }

    /**
     * Picks the option matching the cached user's province, falling back to the first option.
     */
    private DataSelectOptionBean findDefaultOption(List<DataSelectOptionBean> optionBeanList) {
        // Reads the user info cached at login from the "app_cache" store.
        LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
        // Example: with options for provinces A, B and C, a cached user in B gets B. A user in D,
        // no cached user, or an empty province id gets A. The caller only calls this with a
        // non-empty list, since get(0) would throw otherwise.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getProvinceId())) {
            DataSelectOptionBean selectOptionBean = null;
            for (DataSelectOptionBean optionBean : optionBeanList) {
                if (TextUtils.equals(optionBean.getProvinceId(), userInfo.getProvinceId())) {
                    selectOptionBean = optionBean;
                    break;
                }
            }
            if (selectOptionBean == null) {
                selectOptionBean = optionBeanList.get(defaultPosition);
            }
            return selectOptionBean;
        }
        return optionBeanList.get(defaultPosition);
    }

    @Override
    public void initView() {
        // Appearance is configured once here. The filter listeners below only change the content,
        // the listeners and the title.
        optionPicker = new OptionPicker(this);
        optionPicker.getHeaderView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.top_half_conner_bg, null));
        optionPicker.getBodyView().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        optionPicker.getTopLineView().setVisibility(View.GONE);
        optionPicker.getTitleView().setTextSize(17);
        optionPicker.getTitleView().setTextColor(Color.parseColor("#333333"));
        TextPaint pickTitleTextPaint = optionPicker.getTitleView().getPaint();
        pickTitleTextPaint.setFakeBoldText(true);
        optionPicker.getCancelView().setTextSize(14);
        optionPicker.getCancelView().setTextColor(Color.parseColor("#666666"));
        TextPaint resetTextPaint = optionPicker.getCancelView().getPaint();
        resetTextPaint.setFakeBoldText(true);
        optionPicker.getOkView().setTextSize(14);
        optionPicker.getOkView().setTextColor(Color.parseColor("#E92F2D"));
        TextPaint dealTextPaint = optionPicker.getOkView().getPaint();
        dealTextPaint.setFakeBoldText(true);
        optionPicker.getWheelView().setCyclicEnabled(false);
        optionPicker.getWheelView().setCurvedEnabled(true);
        optionPicker.getWheelView().setCurvedMaxAngle(50);
        optionPicker.getWheelView().setIndicatorEnabled(false);
        optionPicker.getWheelView().setSelectedTextColor(Color.parseColor("#000000"));
        optionPicker.getWheelView().setSelectedTextBold(true);
        optionPicker.getWheelView().setTextColor(Color.parseColor("#8D8C8D"));
        optionPicker.getWheelView().setCurtainEnabled(true);
        optionPicker.getWheelView().setCurvedIndicatorSpace(5);
        optionPicker.getWheelView().setCurtainCorner(1);
        optionPicker.getWheelView().setCurtainRadius(20.0F);
        optionPicker.getWheelView().setPadding(DimensUtils.dp2px(mContext, 16.0F), 0, DimensUtils.dp2px(mContext, 16.0F), 0);
        optionPicker.getWheelView().setVisibleItemCount(7);
        optionPicker.getContentView().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        // Parent of the four filter rows; it is shown or hidden as a whole by the options request
        // handlers.
        chooseLayout = findViewById(R.id.choose_layout);
        provinceLayout = findViewById(R.id.province_layout);
        province = findViewById(R.id.province);
        province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the options response arrives, or when it held no provinces, there is
                // nothing to pick. The click is ignored and the view is not highlighted.
                if (selectProfessionOptionBeanLists.isEmpty()) {
                    return;
                }
                // Stays highlighted until the dismiss listener resets it, whether a value was
                // picked or the dialog was cancelled.
                setFilterViewHighlighted(province, true);
                optionPicker.setData(selectProfessionOptionBeanLists);
                optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        DataSelectOptionBean selectOptionBean = (DataSelectOptionBean) item;
                        // Afterwards only the picked province is flagged and every year of every
                        // province is unflagged. No year left over from the old province can then
                        // be found by the type or batch pickers.
                        for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
                            optionBean.setSelect(TextUtils.equals(optionBean.getProvinceId(), selectOptionBean.getProvinceId()));
                            if (optionBean.getYears() != null) {
                                for (DataSelectOptionBean.YearList yearList : optionBean.getYears()) {
                                    yearList.setSelect(false);
                                }
                            }
                        }
                        thresholdBean.setProfessionProvinceId(selectOptionBean.getProvinceId());
                        thresholdBean.setProfessionProvinceName(selectOptionBean.getProvinceName());
                        // Switching province rebuilds the score grid from that province's titles
                        // and resets the score to the first one.
                        loadScoreTitles(thresholdBean);

                        // Year, type and batch fall back to the first entries of the new province.
                        // Any level that is missing is set to empty strings, so
                        // updateConditionViews hides its row instead of showing the old province's
                        // value.
                        if (selectOptionBean.getYears() != null && !selectOptionBean.getYears().isEmpty()) {
                            selectOptionBean.getYears().get(defaultPosition).setSelect(true);
                            thresholdBean.setProfessionYear(selectOptionBean.getYears().get(defaultPosition).getYear());
                            if (selectOptionBean.getYears().get(defaultPosition).getTypes() != null && !selectOptionBean.getYears().get(defaultPosition).getTypes().isEmpty()) {
                                thresholdBean.setProfessionTypeCode(selectOptionBean.getYears().get(defaultPosition).getTypes().get(defaultPosition).getCode());
                                thresholdBean.setProfessionType(selectOptionBean.getYears().get(defaultPosition).getTypes().get(defaultPosition).getName());
                            } else {
                                thresholdBean.setProfessionTypeCode("");
                                thresholdBean.setProfessionType("");
                            }

                            if (selectOptionBean.getYears().get(defaultPosition).getBatches() != null && !selectOptionBean.getYears().get(defaultPosition).getBatches().isEmpty()) {
                                thresholdBean.setProfessionBatchCode(selectOptionBean.getYears().get(defaultPosition).getBatches().get(defaultPosition).getCode());
                                thresholdBean.setProfessionBatch(selectOptionBean.getYears().get(defaultPosition).getBatches().get(defaultPosition).getName());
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
                        showLoading();
                        updateConditionViews(thresholdBean);
                        rankQueryListRequest.queryScoreRankList(thresholdBean);
                        // After each new query the table is scrolled back to its top row.
                        recycler.scrollToPosition(defaultPosition);
                    }
                });
                optionPicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setFilterViewHighlighted(province, false);
                    }
                });
                optionPicker.getTitleView().setText("选择省份");
                optionPicker.show();
            }
        });

        timeLayout = findViewById(R.id.time_layout);
        time = findViewById(R.id.time);
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The years offered come from the flagged province. With no flagged province, or
                // one without years, the click does nothing.
                DataSelectOptionBean curSelectedOption = null;
                for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
                    if (optionBean.isSelect()) {
                        curSelectedOption = optionBean;
                        break;
                    }
                }
                if (curSelectedOption == null || curSelectedOption.getYears() == null || curSelectedOption.getYears().isEmpty()) {
                    return;
                }
                setFilterViewHighlighted(time, true);
                optionPicker.setData(curSelectedOption.getYears());
                optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        DataSelectOptionBean.YearList selectedYear = (DataSelectOptionBean.YearList) item;
                        // Only the flagged province's years are re-flagged, matched by year
                        // string, so the type and batch pickers will read the newly picked year.
                        for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
                            if (optionBean.isSelect()) {
                                for (DataSelectOptionBean.YearList yearList : optionBean.getYears()) {
                                    yearList.setSelect(TextUtils.equals(yearList.getYear(), selectedYear.getYear()));
                                }
                                break;
                            }
                        }
                        thresholdBean.setProfessionYear(selectedYear.getYear());
                        // A new year resets type and batch to that year's first entries, or to
                        // empty when the year has none. The score title stays as it was, because
                        // titles depend only on the province.
                        if (selectedYear.getTypes() != null && !selectedYear.getTypes().isEmpty()) {
                            thresholdBean.setProfessionTypeCode(selectedYear.getTypes().get(defaultPosition).getCode());
                            thresholdBean.setProfessionType(selectedYear.getTypes().get(defaultPosition).getName());
                        } else {
                            thresholdBean.setProfessionTypeCode("");
                            thresholdBean.setProfessionType("");
                        }

                        if (selectedYear.getBatches() != null && !selectedYear.getBatches().isEmpty()) {
                            thresholdBean.setProfessionBatchCode(selectedYear.getBatches().get(defaultPosition).getCode());
                            thresholdBean.setProfessionBatch(selectedYear.getBatches().get(defaultPosition).getName());
                        } else {
                            thresholdBean.setProfessionBatchCode("");
                            thresholdBean.setProfessionBatch("");
                        }
                        showLoading();
                        updateConditionViews(thresholdBean);
                        rankQueryListRequest.queryScoreRankList(thresholdBean);
                        recycler.scrollToPosition(defaultPosition);
                    }
                });
                optionPicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setFilterViewHighlighted(time, false);
                    }
                });
                optionPicker.getTitleView().setText("选择年份");
                optionPicker.show();
            }
        });

        typeLayout = findViewById(R.id.type_layout);
        type = findViewById(R.id.type);
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the flagged year inside the flagged province. If none is found, or that
                // year has no types, the click is ignored.
                DataSelectOptionBean.YearList curSelectedYear = null;
                for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
                    if (optionBean.isSelect() && optionBean.getYears() != null && !optionBean.getYears().isEmpty()) {
                        for (DataSelectOptionBean.YearList yearList : optionBean.getYears()) {
                            if (yearList.isSelect()) {
                                curSelectedYear = yearList;
                                break;
                            }
                        }
                    }
                }
                if (curSelectedYear == null || curSelectedYear.getTypes() == null || curSelectedYear.getTypes().isEmpty()) {
                    return;
                }
                setFilterViewHighlighted(type, true);
                optionPicker.setData(curSelectedYear.getTypes());
                optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        DataSelectOptionBean.YearItem yearItem = (DataSelectOptionBean.YearItem) item;
                        // Only the type code and name change. Province, year, batch and score keep
                        // their current values for the new query.
                        thresholdBean.setProfessionTypeCode(yearItem.getCode());
                        thresholdBean.setProfessionType(yearItem.getName());
                        showLoading();
                        updateConditionViews(thresholdBean);
                        rankQueryListRequest.queryScoreRankList(thresholdBean);
                        recycler.scrollToPosition(defaultPosition);
                    }
                });
                optionPicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setFilterViewHighlighted(type, false);
                    }
                });
                optionPicker.getTitleView().setText("选择科类");
                optionPicker.show();
            }
        });

        batchLayout = findViewById(R.id.batch_layout);
        batch = findViewById(R.id.batch);
        batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lookup as the type filter, but the list offered is the year's batches,
                // which were parsed from scoreTypes.
                DataSelectOptionBean.YearList curSelectedYear = null;
                for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
                    if (optionBean.isSelect() && optionBean.getYears() != null && !optionBean.getYears().isEmpty()) {
                        for (DataSelectOptionBean.YearList yearList : optionBean.getYears()) {
                            if (yearList.isSelect()) {
                                curSelectedYear = yearList;
                                break;
                            }
                        }
                    }
                }
                if (curSelectedYear == null || curSelectedYear.getBatches() == null || curSelectedYear.getBatches().isEmpty()) {
                    return;
                }
                setFilterViewHighlighted(batch, true);
                optionPicker.setData(curSelectedYear.getBatches());
                optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        DataSelectOptionBean.YearItem yearItem = (DataSelectOptionBean.YearItem) item;
                        // Only the batch code and name change before the re-query; the flagged
                        // year stays the same.
                        thresholdBean.setProfessionBatchCode(yearItem.getCode());
                        thresholdBean.setProfessionBatch(yearItem.getName());
                        showLoading();
                        updateConditionViews(thresholdBean);
                        rankQueryListRequest.queryScoreRankList(thresholdBean);
                        recycler.scrollToPosition(defaultPosition);
                    }
                });
                optionPicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setFilterViewHighlighted(batch, false);
                    }
                });
                optionPicker.getTitleView().setText("选择批次");
                optionPicker.show();
            }
        });

        // Parent of the score grid and the table, hidden together with the filter row when no
        // options can be used.
        listLayout = findViewById(R.id.list_layout);
        RecyclerView titleList = findViewById(R.id.score_list);
        // Score titles are laid out four per row in a vertical grid, so six titles fill two rows.
        titleList.setLayoutManager(new GridLayoutManager(mContext, 4, LinearLayoutManager.VERTICAL, false));
        titleList.addItemDecoration(new ObWalletDecoration(10, 10));
        sectionBySectionTitleAdapter = new SectionBySectionTitleAdapter(mContext, R.layout.adapter_section_by_section_title);
        sectionBySectionTitleAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean data, int position) {
                // Matched by name, so the clicked title becomes the only selected one unless two
                // titles share a name.
                for (ChooseBean titleData : sectionBySectionTitleAdapter.getData()) {
                    titleData.setSelected(TextUtils.equals(data.getName(), titleData.getName()));
                }
                sectionBySectionTitleAdapter.notifyDataSetChanged();
                // The score is the only filter field a title click changes, so the condition row
                // is not refreshed before the query.
                thresholdBean.setScore(data.getName());
                showLoading();
                rankQueryListRequest.queryScoreRankList(thresholdBean);
                recycler.scrollToPosition(defaultPosition);
            }
        });
        titleList.setAdapter(sectionBySectionTitleAdapter);


        recycler = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(layoutManager);
        // Holds the rank rows; the list request handler fills or clears it after each query.
        sectionBySectionAdapter = new SectionBySectionAdapter(mContext, R.layout.adapter_section_by_section);
        recycler.setAdapter(sectionBySectionAdapter);
    }

    /**
     * Fills the score title grid for the chosen province (or the "other" entry) and selects the first score.
     */
    private void loadScoreTitles(ThresholdBean thresholdBean) {
        // Example: if the section map holds three titles for the province id, three ChooseBeans
        // are built, the first is selected and its text becomes the score. A province without its
        // own entry uses the "other" list. If that is missing too, the grid is emptied and the
        // score keeps its previous value.
        HashMap<String, List<String>> sectionMap = AppConfig.getInstance(mContext).getSectionMap();
        List<ChooseBean> titleList = new ArrayList<>();
        List<String> tempList = null;
        if (sectionMap.containsKey(thresholdBean.getProfessionProvinceId())) {
            tempList = sectionMap.get(thresholdBean.getProfessionProvinceId());
        } else {
            tempList = sectionMap.get("other");
        }
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                ChooseBean chooseBean = new ChooseBean();
                chooseBean.setName(tempList.get(i));
                if (i == defaultPosition) {
                    thresholdBean.setScore(tempList.get(i));
                    chooseBean.setSelected(true);
                } else {
                    chooseBean.setSelected(false);
                }
                titleList.add(chooseBean);
            }
        }
        // Replaces the whole grid, so no selection from the previous province carries over.
        sectionBySectionTitleAdapter.setData(titleList);
    }

    private void updateConditionViews(ThresholdBean thresholdBean) {
        // Each of the four rows is shown only when its display name is non-empty. An empty or null
        // value clears the text and hides the row, so a year without types, for example, shows no
        // type row.
        if (TextUtils.isEmpty(thresholdBean.getProfessionProvinceName())) {
            province.setText("");
            provinceLayout.setVisibility(View.GONE);
        } else {
            province.setText(thresholdBean.getProfessionProvinceName());
            provinceLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(thresholdBean.getProfessionYear())) {
            time.setText("");
            timeLayout.setVisibility(View.GONE);
        } else {
            time.setText(thresholdBean.getProfessionYear());
            timeLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(thresholdBean.getProfessionType())) {
            type.setText("");
            typeLayout.setVisibility(View.GONE);
        } else {
            type.setText(thresholdBean.getProfessionType());
            typeLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(thresholdBean.getProfessionBatch())) {
            batch.setText("");
            batchLayout.setVisibility(View.GONE);
        } else {
            batch.setText(thresholdBean.getProfessionBatch());
            batchLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setFilterViewHighlighted(TextView view, boolean isHighlighted) {
        // Red text with a red arrow while its picker is open; dark text with a black arrow once
        // the picker is dismissed.
        if (isHighlighted) {
            view.setTextColor(Color.parseColor("#E92F2D"));
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_red, null), null);
        } else {
            view.setTextColor(Color.parseColor("#1A1A1A"));
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_black, null), null);
        }
        // The 4 dp gap between the text and the arrow is applied on every call, in both states.
        view.setCompoundDrawablePadding(DimensUtils.dp2px(mContext, 4.0F));
    }
}
