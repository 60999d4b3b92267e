/*
 * Shows provincial score cutoff lines for a chosen province, year, batch and subject type.
 * initData fetches an encrypted option tree (province, then years, then batches and types per
 * year), decrypts and parses it into selectProfessionOptionBeanLists, picks defaults into
 * thresholdBean, renders the filter bar with bindThreshold and then sends the score-line query,
 * whose decrypted JSON list fills the adapter. Four dropdown popups built in initView rebuild
 * their choices from the option tree and thresholdBean, and on confirm they update thresholdBean,
 * re-bind and re-query. thresholdBean holds the current selection, while isSelect flags on the
 * option beans mark which province and year branch the dropdowns read. The response callbacks use
 * views and the adapter assigned in initView, so initView must have run before any response
 * arrives.
 */
package cn.drasanix.yzy.business.school;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.ProvinceControlLineAdapter;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.DataSelectOptionBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.ScoreLineQueryBean;
import cn.drasanix.yzy.bean.ThresholdBean;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.ScoreLineOptionRequest;
import cn.drasanix.yzy.net.request.ScoreLineQueryRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.popupwindow.ControlLinePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceControlLineActivity extends BaseActivity {
    private LinearLayout chooseLayout;
    private LinearLayout listLayout;

    private LinearLayout provinceLayout;
    private TextView province;
    private LinearLayout timeLayout;
    private TextView time;

    private LinearLayout batchLayout;
    private TextView batch;
    private LinearLayout subjectLayout;
    private RecyclerView recycler;
    private ProvinceControlLineAdapter lineAdapter;
    private TextView provinceTitle;
    /**
     * The current filter selection: province id and name, year, batch code and name, type code and
     * name. The same instance is rendered by bindThreshold and passed to every score-line query,
     * so each popup confirm mutates it in place.
     */
    private final ThresholdBean thresholdBean = new ThresholdBean();
    /**
     * Parsed option tree, one entry per province in server order. It is cleared and refilled on
     * each option response, and the isSelect flags on its entries and their years mark the active
     * province and year branch.
     */
    private final List<DataSelectOptionBean> selectProfessionOptionBeanLists = new ArrayList<>();
    /**
     * Each of the four popups is built once in initView behind a null check and refilled with
     * fresh choices each time it is opened.
     */
    private ControlLinePopupWindow provincePopupWindow;
    private ControlLinePopupWindow timePopupWindow;
    private ControlLinePopupWindow batchPopupWindow;
    private ControlLinePopupWindow subjectPopupWindow;
    private TextView subject;
    /**
     * Assigned in initData before the option request is sent, because the option success handler
     * calls it to load the initial list.
     */
    private ScoreLineQueryRequest scoreLineQueryRequest;



    @Override
    public void initData() {
        // The option request is local; only its listener refers to it, and it is sent at the end
        // of initData.
        ScoreLineOptionRequest scoreLineOptionRequest = new ScoreLineOptionRequest(mContext);
        scoreLineOptionRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                // A null result or empty payload means there are no options, so the loading
                // indicator is cleared and the whole filter bar and list are hidden.
                StringResult stringResult = (StringResult) result;
                if (stringResult == null || TextUtils.isEmpty(stringResult.getData())) {
                    hideLoading();
                    setContentVisible(true);
                    return;
                }
                try {
                    // The payload arrives encrypted; any decryption or JSON parsing error falls
                    // through to the catch block below.
                    String decryptString = AesUtil.decrypt(stringResult.getData());
                    // Cleared first so a repeated response replaces the tree instead of appending
                    // duplicate provinces.
                    selectProfessionOptionBeanLists.clear();
                    JSONArray jsonArray = new JSONArray(decryptString);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        DataSelectOptionBean optionBean = new DataSelectOptionBean();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // An entry without provinceId keeps a null id and name; it is still added
                        // to the list and appears as a blank province choice.
                        if (!jsonObject.isNull("provinceId")) {
                            String provinceId = jsonObject.getString("provinceId");
                            optionBean.setProvinceId(provinceId);
                            // The display name comes from the app's locally cached province map
                            // keyed by id. An unknown id leaves the name unset, which makes
                            // bindThreshold hide the province row.
                            if (AppConfig.getInstance(mContext).getProvinceMap().containsKey(provinceId)) {
                                optionBean.setProvinceName(AppConfig.getInstance(mContext).getProvinceMap().get(provinceId));
                            }
                        }
                        // The years array fixes the order and yearMap holds the details keyed by
                        // year string. For example, years ["2023","2022"] with yearMap
                        // {"2023":{...},"2022":{...}} yields two YearList entries in that order.
                        if (!jsonObject.isNull("years")) {
                            JSONArray yearArray = jsonObject.getJSONArray("years");
                            ArrayList<String> yearLists = new ArrayList<>();
                            for (int j = 0; j < yearArray.length(); j++) {
                                // toString turns numeric year values into strings so they can be
                                // used as yearMap keys and compared by text later.
                                yearLists.add(yearArray.get(j).toString());
                            }
                            // Years are attached only when yearMap is present; without it the
                            // province keeps null years and the year, batch and subject dropdowns
                            // do nothing for it.
                            if (!jsonObject.isNull("yearMap")) {
                                JSONObject yearMapObject = jsonObject.getJSONObject("yearMap");
                                ArrayList<DataSelectOptionBean.YearList> years = new ArrayList<>();
                                for (String year : yearLists) {
                                    DataSelectOptionBean.YearList yearList = new DataSelectOptionBean.YearList();
                                    yearList.setYear(year);
                                    // getJSONObject throws if a listed year has no yearMap entry,
                                    // which aborts the whole parse into the catch block.
                                    JSONObject yearObject = yearMapObject.getJSONObject(year);
                                    if (!yearObject.isNull("batches")) {
                                        JSONArray batchArray = yearObject.getJSONArray("batches");
                                        ArrayList<DataSelectOptionBean.YearItem> batches = new ArrayList<>();
                                        for (int k = 0; k < batchArray.length(); k++) {
                                            JSONObject batchObject = batchArray.getJSONObject(k);
                                            DataSelectOptionBean.YearItem yearItem = new DataSelectOptionBean.YearItem();
                                            // Both code and name are required; getString throws on
                                            // a missing key, which fails the whole response.
                                            yearItem.setCode(batchObject.getString("code"));
                                            yearItem.setName(batchObject.getString("name"));
                                            batches.add(yearItem);
                                        }
                                        yearList.setBatches(batches);
                                    }
                                    // A year without types keeps null types, so the subject row is
                                    // hidden for that year.
                                    if (!yearObject.isNull("types")) {
                                        JSONArray typesArray = yearObject.getJSONArray("types");
                                        ArrayList<DataSelectOptionBean.YearItem> types = new ArrayList<>();
                                        for (int k = 0; k < typesArray.length(); k++) {
                                            JSONObject typeObject = typesArray.getJSONObject(k);
                                            DataSelectOptionBean.YearItem yearItem = new DataSelectOptionBean.YearItem();
                                            yearItem.setCode(typeObject.getString("code"));
                                            yearItem.setName(typeObject.getString("name"));
                                            types.add(yearItem);
                                        }
                                        yearList.setTypes(types);
                                    }
                                    years.add(yearList);
                                }
                                optionBean.setYears(years);
                            }
                        }
                        // Entries are added even when partly filled, so the list length always
                        // equals the JSON array length.
                        selectProfessionOptionBeanLists.add(optionBean);
                    }
                    // An empty array is treated like an empty payload: no filter bar, no list.
                    if (selectProfessionOptionBeanLists.isEmpty()) {
                        hideLoading();
                        setContentVisible(true);
                    } else {
                        // Content is shown but loading is not hidden here; it stays until the
                        // score-line query listener hides it.
                        setContentVisible(false);
                        // 默认选中用户所在省份，没有则选第一个
                        DataSelectOptionBean selectedCountry = pickDefaultOption(selectProfessionOptionBeanLists);
                        // Marking the province selected lets the year, batch and subject click
                        // handlers find this branch.
                        selectedCountry.setSelect(true);
                        thresholdBean.setProfessionProvinceId(selectedCountry.getProvinceId());
                        thresholdBean.setProfessionProvinceName(selectedCountry.getProvinceName());
                        if (selectedCountry.getYears()!=null && !selectedCountry.getYears().isEmpty()) {
                            // Defaults cascade to the first entry at each level: first year, then
                            // that year's first batch and first type. Levels that are missing stay
                            // unset and their rows are hidden by bindThreshold.
                            DataSelectOptionBean.YearList selectedYear = selectedCountry.getYears().get(0);
                            selectedYear.setSelect(true);
                            thresholdBean.setProfessionYear(selectedYear.getYear());
                            if (selectedYear.getBatches() != null && !selectedYear.getBatches().isEmpty()) {
                                thresholdBean.setProfessionBatchCode(selectedYear.getBatches().get(0).getCode());
                                thresholdBean.setProfessionBatch(selectedYear.getBatches().get(0).getName());
                            }
                            if (selectedYear.getTypes() != null && !selectedYear.getTypes().isEmpty()) {
                                thresholdBean.setProfessionTypeCode(selectedYear.getTypes().get(0).getCode());
                                thresholdBean.setProfessionType(selectedYear.getTypes().get(0).getName());
                            }
                        }
                        // The filter bar is rendered before the query so labels show while the
                        // list loads.
                        bindThreshold(thresholdBean);
                        scoreLineQueryRequest.queryScoreLines(thresholdBean);
                    }
                } catch (Exception e) {
                    // Any parse or decryption failure hides the filter bar and list and shows an
                    // error toast.
                    hideLoading();
                    setContentVisible(true);
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String code, int errorCode) {
                hideLoading();
                setContentVisible(true);
                ToastUtils.showToast(code);
            }
        };
        // Created before the option request is sent so the option success handler always finds it
        // assigned.
        scoreLineQueryRequest = new ScoreLineQueryRequest(mContext);
        scoreLineQueryRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                // Loading is hidden before any branch, so every outcome of the query clears it.
                hideLoading();
                // An empty payload empties the list but leaves the filter bar visible so the user
                // can pick another filter.
                if (stringResult==null || TextUtils.isEmpty(stringResult.getData())) {
                    lineAdapter.clearData();
                    return;
                }
                try {
                    String decryptString = AesUtil.decrypt(stringResult.getData());
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass carries the List<ScoreLineQueryBean>
                    // generic type for Gson at runtime.
                    List<ScoreLineQueryBean> dataBeans = gson.fromJson(decryptString, new com.google.gson.reflect.TypeToken<List<ScoreLineQueryBean>>() {

                    }.getType());
                    // Gson returns null for an empty or "null" JSON body, which is treated as an
                    // empty list.
                    if (dataBeans == null) {
                        lineAdapter.clearData();
                    } else {
                        lineAdapter.setData(dataBeans);
                    }
                } catch (Exception e) {
                    // Decryption or parsing failure empties the list rather than keeping rows from
                    // the previous filter.
                    lineAdapter.clearData();
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String code, int errorCode) {
                // A failed query also clears the old rows so they are not shown under the new
                // filter labels.
                hideLoading();
                lineAdapter.clearData();
                ToastUtils.showToast(code);
            }
        };
        // Loading shown here is hidden by whichever callback ends the chain: option failure, empty
        // options, or the score-line query result.
        showLoading();
        scoreLineOptionRequest.queryScoreLineOptions();
    }


    @Override
    public boolean isHideTitle() {
        // Returning false keeps the title bar shown, using the text from getTitleText.
        return false;
    }

    @Override
    public String getTitleText() {
        return "省控线";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_province_control_line;
    }

    /**
     * Clicks are handled by the lambdas and popup callbacks set in initView, so this override
     * stays empty.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        chooseLayout = findViewById(R.id.choose_layout);
        provinceLayout = findViewById(R.id.province_layout);
        province = findViewById(R.id.province);
        // Offers every parsed province as a choice, marking the one whose id equals the selected
        // province id in thresholdBean.
        province.setOnClickListener(v -> {
            List<DataSelectOptionBean> dataList = selectProfessionOptionBeanLists;
            String selectedCode = thresholdBean.getProfessionProvinceId();
            // Before the option response arrives, or after it came back empty, tapping does
            // nothing.
            if (dataList.isEmpty()) {
                return;
            }
            ArrayList<ChooseBean> chooseBeans = new ArrayList<>();
            if (!dataList.isEmpty()) {
                for (DataSelectOptionBean optionBean : dataList) {
                    ChooseBean chooseBean = new ChooseBean();
                    chooseBean.setName(optionBean.getProvinceName());
                    chooseBean.setCode(optionBean.getProvinceId());
                    chooseBean.setSelected(TextUtils.equals(selectedCode, optionBean.getProvinceId()));
                    chooseBeans.add(chooseBean);
                }
            }
            if (chooseBeans.isEmpty()) {
                return;
            }
            // Highlights the label and arrow while the popup is open; the popup's dismissPop
            // callback restores them.
            styleDropdownArrow(province, true);
            provincePopupWindow.setDataSource(chooseBeans);
            provincePopupWindow.showAsDropDown(province);
        });
        timeLayout = findViewById(R.id.time_layout);
        time = findViewById(R.id.time);
        time.setOnClickListener(v -> {
            // The year choices come from the first province flagged as selected.
            DataSelectOptionBean selectedCountry = null;
            for (DataSelectOptionBean bean : selectProfessionOptionBeanLists) {
                if (bean.isSelect()) {
                    selectedCountry = bean;
                    break;
                }
            }
            List<DataSelectOptionBean.YearList> yearLists = selectedCountry==null ? null : selectedCountry.getYears();
            // Year choices carry only a name and no code, so the selected mark and the time
            // popup's confirm both match by year string.
            String selectedCode = thresholdBean.getProfessionYear();
            if (selectedCountry==null || yearLists==null || yearLists.isEmpty()) {
                return;
            }
            ArrayList<ChooseBean> chooseBeans = new ArrayList<>();
            if (!yearLists.isEmpty()) {
                for (DataSelectOptionBean.YearList optionBean : yearLists) {
                    ChooseBean chooseBean = new ChooseBean();
                    chooseBean.setName(optionBean.getYear());
                    chooseBean.setSelected(TextUtils.equals(selectedCode, optionBean.getYear()));
                    chooseBeans.add(chooseBean);
                }
            }
            if (chooseBeans.isEmpty()) {
                return;
            }
            styleDropdownArrow(time, true);
            timePopupWindow.setDataSource(chooseBeans);
            timePopupWindow.showAsDropDown(time);
        });
        batchLayout = findViewById(R.id.batch_layout);
        batch = findViewById(R.id.batch);
        batch.setOnClickListener(v -> {
            // Finds the selected year under the selected province; its batches become the choices.
            DataSelectOptionBean.YearList selectedYear = null;
            for (DataSelectOptionBean bean : selectProfessionOptionBeanLists) {
                if (bean.isSelect() && bean.getYears()!=null && !bean.getYears().isEmpty()) {
                    for (DataSelectOptionBean.YearList yearList : bean.getYears()) {
                        if (yearList.isSelect()) {
                            selectedYear = yearList;
                            break;
                        }
                    }
                }
            }
            List<DataSelectOptionBean.YearItem> yearLists = selectedYear==null ? null : selectedYear.getBatches();
            // Batches are matched by code, so a batch whose name changes keeps its selected mark.
            String selectedCode = thresholdBean.getProfessionBatchCode();
            if (selectedYear==null || yearLists==null || yearLists.isEmpty()) {
                return;
            }
            ArrayList<ChooseBean> chooseBeans = new ArrayList<>();
            if (!yearLists.isEmpty()) {
                for (DataSelectOptionBean.YearItem optionBean : yearLists) {
                    ChooseBean chooseBean = new ChooseBean();
                    chooseBean.setName(optionBean.getName());
                    chooseBean.setCode(optionBean.getCode());
                    chooseBean.setSelected(TextUtils.equals(selectedCode, optionBean.getCode()));
                    chooseBeans.add(chooseBean);
                }
            }
            if (chooseBeans.isEmpty()) {
                return;
            }
            styleDropdownArrow(batch, true);
            batchPopupWindow.setDataSource(chooseBeans);
            batchPopupWindow.showAsDropDown(batch);
        });
        subjectLayout = findViewById(R.id.subject_layout);
        subject = findViewById(R.id.subject);
        subject.setOnClickListener(v -> {
            // Same lookup as the batch handler, but the year's types become the subject choices.
            DataSelectOptionBean.YearList selectedYear = null;
            for (DataSelectOptionBean bean : selectProfessionOptionBeanLists) {
                if (bean.isSelect() && bean.getYears()!=null && !bean.getYears().isEmpty()) {
                    for (DataSelectOptionBean.YearList yearList : bean.getYears()) {
                        if (yearList.isSelect()) {
                            selectedYear = yearList;
                            break;
                        }
                    }
                }
            }
            List<DataSelectOptionBean.YearItem> yearLists = selectedYear==null ? null : selectedYear.getTypes();
            // Subject types are matched by code against the type code stored in thresholdBean.
            String selectedCode = thresholdBean.getProfessionTypeCode();
            if (selectedYear==null || yearLists==null || yearLists.isEmpty()) {
                return;
            }
            ArrayList<ChooseBean> chooseBeans = new ArrayList<>();
            if (!yearLists.isEmpty()) {
                for (DataSelectOptionBean.YearItem optionBean : yearLists) {
                    ChooseBean chooseBean = new ChooseBean();
                    chooseBean.setName(optionBean.getName());
                    chooseBean.setCode(optionBean.getCode());
                    chooseBean.setSelected(TextUtils.equals(selectedCode, optionBean.getCode()));
                    chooseBeans.add(chooseBean);
                }
            }
            if (chooseBeans.isEmpty()) {
                return;
            }
            styleDropdownArrow(subject, true);
            subjectPopupWindow.setDataSource(chooseBeans);
            subjectPopupWindow.showAsDropDown(subject);
        });

        listLayout = findViewById(R.id.list_layout);
        provinceTitle = findViewById(R.id.province_title);
        recycler = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and is filled only by the score-line query listener.
        lineAdapter = new ProvinceControlLineAdapter(mContext,R.layout.adapter_province_control_line );
        recycler.setAdapter(lineAdapter);
        // The null checks mean each popup is built once and reused on every open.
        if (provincePopupWindow == null) {
            provincePopupWindow = new ControlLinePopupWindow(ProvinceControlLineActivity.this,0.5,new ControlLinePopupWindow.SelectCallBack() {
                @Override
                public void confirm(ChooseBean chooseBean) {
                    // Clears every year flag in every province, then selects the chosen province
                    // by id and flags its first year. All other provinces are unflagged, so
                    // exactly one branch stays active.
                    DataSelectOptionBean.YearList selectedYear = null;
                    for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
                        // 重置所有年份的选中状态
                        if (optionBean.getYears() != null) {
                            for (DataSelectOptionBean.YearList yearList : optionBean.getYears()) {
                                yearList.setSelect(false);
                            }
                        }
                        if (TextUtils.equals(optionBean.getProvinceId(), chooseBean.getCode())) {
                            optionBean.setSelect(true);
                            thresholdBean.setProfessionProvinceId(optionBean.getProvinceId());
                            thresholdBean.setProfessionProvinceName(optionBean.getProvinceName());
                            if (optionBean.getYears()!=null && !optionBean.getYears().isEmpty()) {
                                optionBean.getYears().get(0).setSelect(true);
                                selectedYear = optionBean.getYears().get(0);
                            }
                        } else {
                            optionBean.setSelect(false);
                        }
                    }
                    // When the chosen province has no years, year, batch and type are blanked so
                    // bindThreshold hides those rows. Example: a province whose first year has
                    // batch A and no types gives batch A and an empty type, so the subject row is
                    // hidden.
                    if (selectedYear == null) {
                        thresholdBean.setProfessionYear("");
                        thresholdBean.setProfessionBatchCode("");
                        thresholdBean.setProfessionBatch("");
                        thresholdBean.setProfessionTypeCode("");
                        thresholdBean.setProfessionType("");
                    } else {
                        thresholdBean.setProfessionYear(selectedYear.getYear());
                        if (selectedYear.getBatches()!=null && !selectedYear.getBatches().isEmpty()) {
                            thresholdBean.setProfessionBatchCode(selectedYear.getBatches().get(0).getCode());
                            thresholdBean.setProfessionBatch(selectedYear.getBatches().get(0).getName());
                        } else {
                            thresholdBean.setProfessionBatchCode("");
                            thresholdBean.setProfessionBatch("");
                        }
                        if (selectedYear.getTypes()!=null && !selectedYear.getTypes().isEmpty()) {
                            thresholdBean.setProfessionTypeCode(selectedYear.getTypes().get(0).getCode());
                            thresholdBean.setProfessionType(selectedYear.getTypes().get(0).getName());
                        } else {
                            thresholdBean.setProfessionTypeCode("");
                            thresholdBean.setProfessionType("");
                        }
                    }
                    bindThreshold(thresholdBean);
                    // Each confirm reloads from the top: loading is shown, the query is re-sent
                    // with the new selection, and the list is scrolled back to its first row.
                    showLoading();
                    scoreLineQueryRequest.queryScoreLines(thresholdBean);
                    recycler.scrollToPosition(0);
                }

                @Override
                public void dismissPop() {
                    // Restores the normal label color and arrow however the popup closes.
                    styleDropdownArrow(province, false);
                }
            });
        }
        if (timePopupWindow==null) {
            timePopupWindow = new ControlLinePopupWindow(ProvinceControlLineActivity.this,0.5,new ControlLinePopupWindow.SelectCallBack() {
                @Override
                public void confirm(ChooseBean chooseBean) {
                    // Only the selected province's years are scanned; the year whose string equals
                    // the chosen name is flagged and the others in that province are unflagged.
                    DataSelectOptionBean.YearList selectedYear = null;
                    for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
                        if (optionBean.isSelect()) {
                            for (DataSelectOptionBean.YearList yearList : optionBean.getYears()) {
                                if (TextUtils.equals(yearList.getYear(), chooseBean.getName())) {
                                    yearList.setSelect(true);
                                    selectedYear = yearList;
                                } else {
                                    yearList.setSelect(false);
                                }
                            }
                            break;
                        }
                    }
                    // Changing the year resets batch and type to the first entries of the new
                    // year, or blanks them when the new year has none.
                    if (selectedYear == null) {
                        thresholdBean.setProfessionYear("");
                        thresholdBean.setProfessionBatchCode("");
                        thresholdBean.setProfessionBatch("");
                        thresholdBean.setProfessionTypeCode("");
                        thresholdBean.setProfessionType("");
                    } else {
                        thresholdBean.setProfessionYear(selectedYear.getYear());
                        if (selectedYear.getBatches()!=null && !selectedYear.getBatches().isEmpty()) {
                            thresholdBean.setProfessionBatchCode(selectedYear.getBatches().get(0).getCode());
                            thresholdBean.setProfessionBatch(selectedYear.getBatches().get(0).getName());
                        } else {
                            thresholdBean.setProfessionBatchCode("");
                            thresholdBean.setProfessionBatch("");
                        }
                        if (selectedYear.getTypes()!=null && !selectedYear.getTypes().isEmpty()) {
                            thresholdBean.setProfessionTypeCode(selectedYear.getTypes().get(0).getCode());
                            thresholdBean.setProfessionType(selectedYear.getTypes().get(0).getName());
                        } else {
                            thresholdBean.setProfessionTypeCode("");
                            thresholdBean.setProfessionType("");
                        }
                    }
                    bindThreshold(thresholdBean);
                    showLoading();
                    scoreLineQueryRequest.queryScoreLines(thresholdBean);
                    recycler.scrollToPosition(0);
                }

                @Override
                public void dismissPop() {
                    styleDropdownArrow(time, false);
                }
            });
        }
        if (batchPopupWindow==null) {
            batchPopupWindow = new ControlLinePopupWindow(ProvinceControlLineActivity.this,0.3,new ControlLinePopupWindow.SelectCallBack() {
                @Override
                public void confirm(ChooseBean chooseBean) {
                    // A batch change only replaces the batch fields; the province, year and type
                    // selections and their flags are left unchanged.
                    thresholdBean.setProfessionBatchCode(chooseBean.getCode());
                    thresholdBean.setProfessionBatch(chooseBean.getName());
                    bindThreshold(thresholdBean);
                    showLoading();
                    scoreLineQueryRequest.queryScoreLines(thresholdBean);
                    recycler.scrollToPosition(0);
                }

                @Override
                public void dismissPop() {
                    styleDropdownArrow(batch, false);
                }
            });
        }
        if (subjectPopupWindow==null) {
            subjectPopupWindow = new ControlLinePopupWindow(ProvinceControlLineActivity.this,0.3,new ControlLinePopupWindow.SelectCallBack() {
                @Override
                public void confirm(ChooseBean chooseBean) {
                    // A subject change only replaces the type fields, then re-binds and re-queries
                    // like the other popups.
                    thresholdBean.setProfessionTypeCode(chooseBean.getCode());
                    thresholdBean.setProfessionType(chooseBean.getName());
                    bindThreshold(thresholdBean);
                    showLoading();
                    scoreLineQueryRequest.queryScoreLines(thresholdBean);
                    recycler.scrollToPosition(0);
                }

                @Override
                public void dismissPop() {
                    styleDropdownArrow(subject, false);
                }
            });
        }
    }

    // 传 true 时隐藏筛选栏和列表
    private void setContentVisible(boolean hide) {
        // Used for the no-options and failure states; the filter bar and list are always hidden or
        // shown together.
        chooseLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        listLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private void bindThreshold(ThresholdBean thresholdBean) {
        // Each filter row is hidden when its value is empty, so missing levels from the option
        // tree never show a blank label.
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
        if (TextUtils.isEmpty(thresholdBean.getProfessionBatch())) {
            batch.setText("");
            batchLayout.setVisibility(View.GONE);
        } else {
            batch.setText(thresholdBean.getProfessionBatch());
            batchLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(thresholdBean.getProfessionType())) {
            subject.setText("");
            subjectLayout.setVisibility(View.GONE);
        } else {
            subject.setText(thresholdBean.getProfessionType());
            subjectLayout.setVisibility(View.VISIBLE);
        }
        // The list heading is built from year and province name. With year 2023 and a province
        // name P it reads "2023年P分数线"; with only a year it is "2023年"; with neither it is empty.
        StringBuilder provinceTitleStr = new StringBuilder();
        if (!TextUtils.isEmpty(thresholdBean.getProfessionYear())) {
            provinceTitleStr.append(thresholdBean.getProfessionYear()).append("年");
        }
        if (!TextUtils.isEmpty(thresholdBean.getProfessionProvinceName())) {
            provinceTitleStr.append(thresholdBean.getProfessionProvinceName()).append("分数线");
        }
        provinceTitle.setText(TextUtils.isEmpty(provinceTitleStr.toString()) ? "" : provinceTitleStr.toString());
    }

    private void styleDropdownArrow(TextView arrowView, boolean selected) {
        if (selected) {
            // The open state uses the accent color and the red arrow drawable; the closed state
            // uses dark text and the black arrow.
            arrowView.setTextColor(Color.parseColor("#E92F2D"));
            arrowView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_red, null), null);
        } else {
            arrowView.setTextColor(Color.parseColor("#1A1A1A"));
            arrowView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_black, null), null);
        }
        // Padding between label and arrow is reapplied on every call, converted from 4dp to
        // pixels.
        arrowView.setCompoundDrawablePadding(DimensUtils.dp2px(mContext, 4f));
    }



    /**
     * 默认选择当前用户所在的省份，找不到时选第一个。
     */
    private DataSelectOptionBean pickDefaultOption(List<DataSelectOptionBean> options) {
        // The signed-in user's record is read from the app's shared-preference cache. The caller
        // must pass a non-empty list, because get(0) would throw on an empty one.
        LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
        if (userInfo==null || TextUtils.isEmpty(userInfo.getProvinceId())) {
            return options.get(0);
        }
        DataSelectOptionBean selectedOption = null;
        for (DataSelectOptionBean option : options) {
            // The first option whose province id matches the user's province wins; with no match,
            // the first option is returned.
            if (TextUtils.equals(option.getProvinceId(), userInfo.getProvinceId())) {
                selectedOption = option;
                break;
            }
        }
        return selectedOption == null ? options.get(0) : selectedOption;
    }



}
