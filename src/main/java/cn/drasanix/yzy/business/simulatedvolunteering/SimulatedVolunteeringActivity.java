/*
 * Runs the simulated-volunteering screen. It loads the user's admission batches, settles on one,
 * shows recommendation counts as tabs, and shows a paged school or major list for the chosen tab.
 * Control passes through a chain of AES-encrypted, Gson-parsed requests: the batches reply fires
 * the count query, and adding the first count tab selects it, which fires the list query. The
 * volunteer-table summary and the major categories load beside that chain for the same batch. One
 * NumInfosRequestHolder carries every query parameter, and the popup callbacks share it through
 * static getters. Adding or removing a major posts EventBus events that this activity also
 * receives.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.simulated.volunteering.SimulatedVolunteeringBatchCallback;
import app.simulated.volunteering.SimulatedVolunteeringDialogDismissListener;
import app.simulated.volunteering.SimulatedVolunteeringMajorCallback;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.BatchChooseDialogAdapter;
import cn.drasanix.yzy.adapter.MajorPriorityAdapter;
import cn.drasanix.yzy.adapter.SimulatedVolunteeringAdapter;
import cn.drasanix.yzy.adapter.decoration.UserAttentionDecoration;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.NumInfoBean;
import cn.drasanix.yzy.bean.NumInfosRequestHolder;
import cn.drasanix.yzy.bean.ProfessionBean;
import cn.drasanix.yzy.bean.ProvinceCityBean;
import cn.drasanix.yzy.bean.SelectMajorBean;
import cn.drasanix.yzy.bean.VolunteerBaseBean;
import cn.drasanix.yzy.business.login.EditGradeActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.AddMajorRequest;
import cn.drasanix.yzy.net.request.BatchesRequest;
import cn.drasanix.yzy.net.request.IndexListRequest;
import cn.drasanix.yzy.net.request.MajorGetNumberIfoRequest;
import cn.drasanix.yzy.net.request.MajorIndexListRequest;
import cn.drasanix.yzy.net.request.NumInfosRequest;
import cn.drasanix.yzy.net.request.RemoveMajorRequest;
import cn.drasanix.yzy.net.request.SelectMajorRequest;
import cn.drasanix.yzy.net.request.VolunteerBaseRequest;
import cn.drasanix.yzy.net.request.VolunteerCreateRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.SpannableStringUtils;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;
import cn.drasanix.yzy.view.components.dialog.ProfessionDialog;
import cn.drasanix.yzy.view.components.dialog.ProfessionGroupDialog;
import cn.drasanix.yzy.view.components.mainrefreshlayout.CommonBGANormalRefreshViewHolder;
import cn.drasanix.yzy.view.components.nullview.NullView;
import cn.drasanix.yzy.view.components.popupwindow.CityPopupWindow;
import cn.drasanix.yzy.view.components.popupwindow.MajorTypePopupWindow;
import cn.drasanix.yzy.view.components.popupwindow.VolunteerSchoolTypePopupWindow;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the BGA refresh delegate, so pull-down reloads page 1 and pull-up fetches the next page
 * of whichever list is active.
 */
public class SimulatedVolunteeringActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private TextView schoolPriority;
    private TextView professionPriority;
    private LinearLayout searchLayout;
    private LinearLayout chooseLayout;
    private TextView schoolCity;
    private RecyclerView recyclerView;
    private SimulatedVolunteeringAdapter adapter;
    private TabLayout tabLayout;
    private NullView nullView;
    private BGARefreshLayout refreshLayout;
    /**
     * Page number of the active list, starting at 1. It is reset on each tab change, refresh or
     * event reload, and raised by load-more. A failed load-more steps it back, so the same page is
     * asked for again.
     */
    private int page = 1;
    /**
     * Whether pull-up may fetch another page. It is cleared by an empty page, by an empty
     * response, and by the capped first page shown to non-VIP users.
     */
    private boolean canLoadMore = true;
    /**
     * Set by load-more and cleared when its reply arrives or when a page-1 reload starts. The list
     * listeners read it to choose between append and replace, and scheduleLoadMore reads it to
     * choose which indicator to end.
     */
    private boolean isLoading = false;
    private TextView batchChoose;
    private TextView batchContent;
    private ConstraintLayout volunteerLayout;
    private TextView volunteerText;
    private TextView volunteerNumber;
    private TextView professionType;
    /**
     * Mode switch. True shows the school list through adapter, with counts from numInfosRequest.
     * False shows the major list through majorPriorityAdapter, with counts from
     * majorGetNumberIfoRequest. reloadPage does not touch it, so a reload keeps the current mode.
     */
    private boolean isSelectSchool = true;
    /**
     * A successful add or remove sets this to false. The REFRESH_VOLUNTEER event posted by that
     * same callback then does not reload the major list from page 1, because the joined flag was
     * already patched in place. onMessageEvent sets it back to true.
     */
    private boolean isRefreshMajor = true;
    /**
     * Intent extra key holding the batch id to preselect. reloadPage reads it again each time it
     * runs, including after onNewIntent.
     */
    public static final String BATCH_ID = "batch_id";
    /**
     * Batches from the last batches response. The entry that is both selectable and selected is
     * the current batch, as findSelectedBatch reads it everywhere.
     */
    private final List<BatchesBean> batchesBeanList = new ArrayList<>();
    /**
     * Major categories for the current batch, rebuilt by selectMajorRequest. While the list is
     * empty, the major filter button does nothing.
     */
    private final List<SelectMajorBean> selectMajorBeanList = new ArrayList<>();
    /**
     * Main-thread handler used to delay the end of the pull-to-refresh animation by 500 ms.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when the search box is cleared. The next tab selection, caused by the count re-query,
     * then skips hiding the keyboard and showing loading. onTabSelected resets it.
     */
    private boolean isCloseKeyboard = false;
    private CityPopupWindow cityPopupWindow;
    /**
     * Filter selections shared with the popup callbacks through the static getters. reloadPage
     * clears them and resets their labels.
     */
    private final List<String> selectLevelList = new ArrayList<>();
    private final List<String> selectNatureList = new ArrayList<>();
    private final List<String> selectFeatureList = new ArrayList<>();
    private final List<String> selectTypeList = new ArrayList<>();
    private final List<ProvinceCityBean.CityList> selectCityList = new ArrayList<>();
    private VolunteerSchoolTypePopupWindow typePopupWindow;
    private MajorTypePopupWindow majorTypePopupWindow;
    private ConstraintLayout bottomLayout;
    private TextView openVip;
    /**
     * Open-VIP footer, inflated once in initView. refreshUserVipState attaches it to both adapters
     * for non-VIP users.
     */
    private View footerView;
    /**
     * User and basics info, read from the app cache in refreshUserVipState. While basicsInfoBean
     * is null, the city and type filter buttons do nothing.
     */
    private LoginSmsLoginBean.UserInfo userInfo;
    private BasicsInfoBean basicsInfoBean;
    private TextView schoolType;
    private BatchesRequest batchesRequest;
    private NumInfosRequest numInfosRequest;
    private MajorGetNumberIfoRequest majorGetNumberIfoRequest;
    private IndexListRequest indexListRequest;
    private MajorIndexListRequest majorIndexListRequest;
    /**
     * Shared query state for both the count and the list requests: page size 10, batch id, search
     * name, tab type, page number, and the filters set by the popup callbacks. reloadPage replaces
     * it with a fresh instance, which drops any earlier search or filter.
     */
    private NumInfosRequestHolder holder;
    private VolunteerBaseRequest volunteerBaseRequest;
    private VolunteerCreateRequest volunteerCreateRequest;
    /**
     * Volunteer table summary for the selected batch. An empty volunteer id means no table exists
     * yet. A null value blocks the add button and the table entry.
     */
    private VolunteerBaseBean volunteerBaseBean;
    private SelectMajorRequest selectMajorRequest;
    private AddMajorRequest addMajorRequest;
    private RemoveMajorRequest removeMajorRequest;
    private MajorPriorityAdapter majorPriorityAdapter;
    private ProfessionDialog professionDialog;
    private ProfessionGroupDialog professionGroupDialog;
    /**
     * selectIndexListBean and selectBatchesBean remember the row and batch of the last add, so the
     * add callback can open the matching profession dialog. selectMajorIndexBean is the row whose
     * joined flag the add and remove callbacks update.
     */
    private IndexListBean selectIndexListBean;
    private BatchesBean selectBatchesBean;
    private IndexListBean selectMajorIndexBean;

    /**
     * Replaces the school list. A null or empty list clears the adapter and swaps the list for the
     * empty view. Otherwise the adapter receives the current batch, which may be null, along with
     * the rows.
     */
    public void showSchoolResults(List<IndexListBean> indexListBeans) {
        if (indexListBeans == null || indexListBeans.isEmpty()) {
            adapter.clearData();
            refreshLayout.setVisibility(View.GONE);
            nullView.setSourceStyle(0, "暂无数据");
            nullView.setVisibility(View.VISIBLE);
        } else {
            adapter.setBatchesBean(findSelectedBatch(batchesBeanList));
            adapter.setData(indexListBeans);
            refreshLayout.setVisibility(View.VISIBLE);
            nullView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a load-more page to the school list. After a decode failure it receives null, which
     * is passed straight to the adapter.
     */
    public void setSchoolListData(List<IndexListBean> indexListBeans) {
        adapter.addData(indexListBeans);
    }

    /**
     * Major-list counterpart of showSchoolResults, with the same empty and non-empty cases.
     */
    public void showMajorResults(List<IndexListBean> indexListBeans) {
        if (indexListBeans == null || indexListBeans.isEmpty()) {
            majorPriorityAdapter.clearData();
            refreshLayout.setVisibility(View.GONE);
            nullView.setSourceStyle(0, "暂无数据");
            nullView.setVisibility(View.VISIBLE);
        } else {
            majorPriorityAdapter.setBatchesBean(findSelectedBatch(batchesBeanList));
            majorPriorityAdapter.setData(indexListBeans);
            refreshLayout.setVisibility(View.VISIBLE);
            nullView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a load-more page to the major list, as setSchoolListData does for schools.
     */
    public void setMajorListData(List<IndexListBean> indexListBeans) {
        majorPriorityAdapter.addData(indexListBeans);
    }

    /**
     * Returns the first batch that is both selectable and marked selected, or null. A selected
     * batch that is not selectable is skipped. Example: [A selected but not selectable, B selected
     * and selectable] gives B.
     */
    public final BatchesBean findSelectedBatch(List<BatchesBean> batchesBeans) {
        for (BatchesBean batchesBean : batchesBeans) {
            if (batchesBean.isCanSelect() && batchesBean.isSelected()) {
                return batchesBean;
            }
        }
        return null;
    }

    /**
     * Shows the open-VIP footer and button only for non-VIP users. Here a missing cached user
     * counts as non-VIP, so vipType 0 and no cached user both attach footerView.
     */
    public final void refreshUserVipState() {
        // Both objects are read fresh on each call, so a VIP change is picked up when
        // REFRESH_USER_VIP arrives.
        userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
        basicsInfoBean = (BasicsInfoBean) AppCacheSPUtil.getObject(mContext, "app_cache", "basics_info");
        boolean vip = userInfo != null && userInfo.getVipType() != 0;
        adapter.setFooterView(vip ? null : footerView);
        majorPriorityAdapter.setFooterView(vip ? null : footerView);
        openVip.setVisibility(vip ? View.GONE : View.VISIBLE);
    }

    /**
     * Resets the screen and restarts the request chain with the batches fetch. The holder is
     * recreated and the filters cleared before fetchBatches, because the batches handler writes
     * the batch id into this holder and fires the count query. refreshUserVipState runs before the
     * fetch so updateBatchHeader sees the cached user.
     */
    public final void reloadPage() {
        // Null when the activity was opened without the extra. restoreSelectedBatch then falls
        // back to the cached batch.
        batchId = getIntent().getStringExtra(BATCH_ID);
        holder = new NumInfosRequestHolder();
        holder.setPageSize(10);
        isRefreshMajor = true;
        selectCityList.clear();
        updateCityText(selectCityList);
        selectLevelList.clear();
        selectNatureList.clear();
        selectFeatureList.clear();
        selectTypeList.clear();
        updateSchoolTypeText(selectLevelList, selectNatureList, selectFeatureList, selectTypeList);
        professionType.setText(TextUtils.isEmpty("") ? "专业" : "");
        holder.setMajorNames(null);
        // Closes profession dialogs left open from an earlier batch.
        if (professionDialog != null) professionDialog.dismissDialog();
        if (professionGroupDialog != null) professionGroupDialog.dismissDialog();
        refreshUserVipState();
        // The loading view stays up until a list request returns, or until the batches handler
        // reaches an empty or error case.
        showLoading();
        batchesRequest.fetchBatches();
    }

    /**
     * Switches between school and major mode. The active toggle gets white bold text on the button
     * drawable, and the other gets grey plain text. The major filter is visible only in major
     * mode. The method then swaps the adapter and re-queries counts for the current batch, so
     * findSelectedBatch must return a batch when it runs.
     */
    public static void switchPriority(SimulatedVolunteeringActivity that, boolean isSchool) {
        that.isSelectSchool = isSchool;
        that.professionType.setVisibility(isSchool ? View.GONE : View.VISIBLE);
        that.schoolPriority.setTextColor(Color.parseColor(isSchool ? "#FFFFFF" : "#666666"));
        that.schoolPriority.setBackground(isSchool ? ResourcesCompat.getDrawable(that.mContext.getResources(), R.drawable.shape_simulated_volunteering_change_btn, null) : null);
        that.schoolPriority.getPaint().setFakeBoldText(isSchool);
        that.professionPriority.setTextColor(Color.parseColor(isSchool ? "#666666" : "#FFFFFF"));
        that.professionPriority.setBackground(isSchool ? null : ResourcesCompat.getDrawable(that.mContext.getResources(), R.drawable.shape_simulated_volunteering_change_btn, null));
        that.professionPriority.getPaint().setFakeBoldText(!isSchool);
        // The counts reply repopulates the tabs, and the first tab, selected automatically, then
        // loads page 1 into the adapter set just below.
        that.holder.setBatchId(that.findSelectedBatch(that.batchesBeanList).getBatchId());
        if (isSchool) {
            // The adapter is swapped before the count query, so the list reply fills the list that
            // is on screen.
            that.recyclerView.setAdapter(that.adapter);
            that.numInfosRequest.queryNumInfos(that.holder);
        } else {
            that.recyclerView.setAdapter(that.majorPriorityAdapter);
            that.majorGetNumberIfoRequest.queryNumberInfo(that.holder);
        }
    }

    /**
     * Hides the keyboard using the decor view's window token, which requires mContext to be an
     * Activity. A null input manager is skipped.
     */
    public static void hideSoftInput(SimulatedVolunteeringActivity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(((Activity) activity.mContext).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Comma-joins the items, adding the separator only once the builder is non-empty. ["a", "b"]
     * gives "a,b", ["", "b"] gives "b", and an empty list gives an empty string.
     */
    String joinList(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            if (!TextUtils.isEmpty(builder.toString())) builder.append(",");
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * Shows the chosen major names on the major filter, or the default label when none are chosen.
     */
    void updateProfessionType(String majorNames) {
        professionType.setText(TextUtils.isEmpty(majorNames) ? "专业" : majorNames);
    }

    /**
     * Opens the batch dialog. Each pick goes to onBatchChosen, which decides whether the dialog
     * closes.
     */
    private void openBatchChooser(List<BatchesBean> list) {
        new DialogComponent.Builder(mContext)
                .setAdapter(new BatchChooseDialogAdapter(list, mContext, R.layout.adapter_batch_choose_dialog))
                .addAdapterListener((dialog, data, position) -> onBatchChosen(dialog, data, position))
                .addListener(SimulatedVolunteeringDialogDismissListener.INSTANCE)
                .bulid()
                .showBatchChooseDialog();
    }

    /**
     * A batch that cannot be selected keeps the dialog open and shows a toast. Otherwise only the
     * batches with the chosen id are marked selected, the pick is cached, and everything tied to
     * the batch is reloaded: header, volunteer summary, major categories and counts. The major
     * filter is dropped because categories are fetched per batch name.
     */
    public void onBatchChosen(CommonDialog dialog, Object data, int position) {
        BatchesBean batchesBean = (BatchesBean) data;
        if (!batchesBean.isCanSelect()) {
            ToastUtils.showToast("当前批次无推荐志愿，请选择其他批次");
            return;
        }
        dialog.dismiss();
        for (BatchesBean item : batchesBeanList) {
            item.setSelected(TextUtils.equals(item.getBatchId(), batchesBean.getBatchId()));
        }
        // restoreSelectedBatch falls back to this cached pick when no batch id comes in the
        // intent.
        AppCacheSPUtil.putObject(mContext, "app_cache", "select_batch", batchesBean);
        updateBatchHeader(batchesBean);
        showLoading();
        volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
        selectMajorRequest.selectMajors(batchesBean.getBatchName());
        professionType.setText(TextUtils.isEmpty("") ? "专业" : "");
        holder.setMajorNames(null);
        holder.setBatchId(batchesBean.getBatchId());
        // Counts are re-queried in the current mode. The tab selection that follows resets the
        // page to 1.
        if (isSelectSchool) numInfosRequest.queryNumInfos(holder);
        else majorGetNumberIfoRequest.queryNumberInfo(holder);
    }

    /**
     * The header shows the batch name and a summary of the cached user: subjects (a fallback word
     * when empty), then the score with 分, then the rank with 名. For example, score 600 and rank
     * 1200 give "<subjects> 600分 1200名". With no cached user the summary is empty, so the
     * placeholder is shown.
     */
    public final void updateBatchHeader(BatchesBean batchesBean) {
        batchChoose.setText(TextUtils.isEmpty(batchesBean.getBatchName()) ? "暂无数据" : batchesBean.getBatchName());
        StringBuilder sb = new StringBuilder();
        if (userInfo != null) {
            sb.append(TextUtils.isEmpty(userInfo.getSimpleSelectSubjects()) ? "专科" : userInfo.getSimpleSelectSubjects()).append(" ");
            sb.append(userInfo.getUseScore()).append("分").append(" ");
            sb.append(userInfo.getRankNum()).append("名");
        }
        batchContent.setText(!TextUtils.isEmpty(sb.toString()) ? sb.toString() : "暂无数据");
    }

    /**
     * Picks the current batch in priority order: the id from the intent, then the id cached from
     * an earlier pick, then whatever the server already marked selected. A match must also be
     * selectable, and once found it is marked selected and cached. Example: with A server-selected
     * and B, intent id B makes B selected and cached, while intent id C, absent from the list,
     * keeps A and caches A.
     */
    private void restoreSelectedBatch(List<BatchesBean> batchesBeans, String batchId) {
        BatchesBean selected = null;
        if (!TextUtils.isEmpty(batchId)) {
            for (BatchesBean item : batchesBeans) {
                if (TextUtils.equals(item.getBatchId(), batchId) && item.isCanSelect()) {
                    selected = item;
                    break;
                }
            }
            // No selectable batch matches the intent id. The server's selection is kept, and
            // whatever findSelectedBatch returns, null included, is cached.
            if (selected == null) {
                BatchesBean defaultBatch = findSelectedBatch(batchesBeans);
                AppCacheSPUtil.putObject(mContext, "app_cache", "select_batch", defaultBatch);
                return;
            }
            // Every batch is rewritten, so the server's own flag on another entry is cleared and
            // only entries with the matched id stay selected.
            for (BatchesBean item : batchesBeans) {
                item.setSelected(TextUtils.equals(item.getBatchId(), selected.getBatchId()));
                if (item.isSelected()) {
                    AppCacheSPUtil.putObject(mContext, "app_cache", "select_batch", item);
                }
            }
            return;
        }
        // No intent id is present, so the batch cached by an earlier pick or restore is tried,
        // with the same selectable check and the same fallback.
        BatchesBean cached = (BatchesBean) AppCacheSPUtil.getObject(mContext, "app_cache", "select_batch");
        if (cached != null) {
            for (BatchesBean item : batchesBeans) {
                if (TextUtils.equals(item.getBatchId(), cached.getBatchId()) && item.isCanSelect()) {
                    selected = item;
                    break;
                }
            }
            if (selected == null) {
                BatchesBean defaultBatch = findSelectedBatch(batchesBeans);
                AppCacheSPUtil.putObject(mContext, "app_cache", "select_batch", defaultBatch);
                return;
            }
            for (BatchesBean item : batchesBeans) {
                item.setSelected(TextUtils.equals(item.getBatchId(), selected.getBatchId()));
                if (item.isSelected()) {
                    AppCacheSPUtil.putObject(mContext, "app_cache", "select_batch", item);
                }
            }
        } else {
            BatchesBean defaultBatch = findSelectedBatch(batchesBeans);
            AppCacheSPUtil.putObject(mContext, "app_cache", "select_batch", defaultBatch);
        }
    }

    /**
     * Batch id from the intent. reloadPage stores it, and the batches handler passes it to
     * restoreSelectedBatch.
     */
    private String batchId;

    // Accessors for the popup callbacks (SimulatedVolunteeringCityCallback, SchoolTypeCallback and
    // MajorTypeCallback) and the new-table callbacks in app.simulated.volunteering.
    public static NumInfosRequestHolder getHolder(SimulatedVolunteeringActivity a) { return a.holder; }
    public static boolean isSelectSchool(SimulatedVolunteeringActivity a) { return a.isSelectSchool; }
    public static RecyclerView getRecyclerView(SimulatedVolunteeringActivity a) { return a.recyclerView; }
    public static NumInfosRequest getNumInfosRequest(SimulatedVolunteeringActivity a) { return a.numInfosRequest; }
    public static MajorGetNumberIfoRequest getMajorGetNumberIfoRequest(SimulatedVolunteeringActivity a) { return a.majorGetNumberIfoRequest; }
    public static List<ProvinceCityBean.CityList> getSelectCityList(SimulatedVolunteeringActivity a) { return a.selectCityList; }
    public static List<String> getSelectLevelList(SimulatedVolunteeringActivity a) { return a.selectLevelList; }
    public static List<String> getSelectNatureList(SimulatedVolunteeringActivity a) { return a.selectNatureList; }
    public static List<String> getSelectFeatureList(SimulatedVolunteeringActivity a) { return a.selectFeatureList; }
    public static List<String> getSelectTypeList(SimulatedVolunteeringActivity a) { return a.selectTypeList; }
    public static List<SelectMajorBean> getSelectMajorBeanList(SimulatedVolunteeringActivity a) { return a.selectMajorBeanList; }
    public static List<BatchesBean> getBatchesBeanList(SimulatedVolunteeringActivity a) { return a.batchesBeanList; }
    public static AddMajorRequest getAddMajorRequest(SimulatedVolunteeringActivity a) { return a.addMajorRequest; }
    public static VolunteerCreateRequest getVolunteerCreateRequest(SimulatedVolunteeringActivity a) { return a.volunteerCreateRequest; }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Hides the base title. initView sets up the screen's own title bar and back button.
     */
    @Override
    public boolean isHideTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simulated_volunteering;
    }

    /**
     * Builds each request and attaches its listener, then calls reloadPage to start. Each success
     * handler follows one pattern: the StringResult data is AES-decrypted and parsed with Gson,
     * and empty data, parse errors and failures each map to a visible state.
     */
    @Override
    public void initData() {
        batchesRequest = new BatchesRequest(mContext);
        // First step of the chain. Non-empty batches are stored and the current one restored. If a
        // current batch exists, the header, volunteer summary, major categories and counts are
        // requested and the filter bar is shown. If there are no batches, or none is both
        // selectable and selected, the controls are hidden and the user is asked to edit their
        // score.
        batchesRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                // Empty data counts as no batches and leads to the low-score prompt below.
                if (stringResult != null && !TextUtils.isEmpty(stringResult.getData())) {
                    try {
                        String decode = AesUtil.decrypt(stringResult.getData());
                        // The TypeToken keeps the generic list type, so Gson builds BatchesBean
                        // entries rather than maps.
                        List<BatchesBean> batchesBeans = new Gson().fromJson(decode, new TypeToken<List<BatchesBean>>(){}.getType());
                        if (batchesBeans != null && !batchesBeans.isEmpty()) {
                            batchesBeanList.clear();
                            batchesBeanList.addAll(batchesBeans);
                            restoreSelectedBatch(batchesBeanList, batchId);
                            // After restoring, this check decides whether any selectable batch is
                            // current.
                            BatchesBean selectBatchesBean = findSelectedBatch(batchesBeanList);
                            if (selectBatchesBean == null) {
                                hideLoading();
                                schoolPriority.setVisibility(View.GONE);
                                professionPriority.setVisibility(View.GONE);
                                searchLayout.setVisibility(View.GONE);
                                chooseLayout.setVisibility(View.GONE);
                                tabLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.GONE);
                                nullView.setSourceStyle(0, "暂无数据");
                                nullView.setVisibility(View.VISIBLE);
                                // The low-score prompt appears only in the no-batch outcomes.
                                // Decode and request failures show the error view instead, whose
                                // retry runs reloadPage.
                                showLowScoreDialog(SimulatedVolunteeringActivity.this);
                                return;
                            }
                            updateBatchHeader(selectBatchesBean);
                            volunteerBaseRequest.queryVolunteerBase(selectBatchesBean.getBatchId());
                            selectMajorRequest.selectMajors(selectBatchesBean.getBatchName());
                            // Re-enters the current mode, which sets the batch id on the holder
                            // and fires the count query.
                            switchPriority(SimulatedVolunteeringActivity.this, isSelectSchool);
                            schoolPriority.setVisibility(View.VISIBLE);
                            professionPriority.setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.VISIBLE);
                            chooseLayout.setVisibility(View.VISIBLE);
                            // Tabs and list stay hidden here. populateTabs and showSchoolResults
                            // or showMajorResults reveal them once their data arrives.
                            tabLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            nullView.setVisibility(View.GONE);
                        } else {
                            hideLoading();
                            schoolPriority.setVisibility(View.GONE);
                            professionPriority.setVisibility(View.GONE);
                            searchLayout.setVisibility(View.GONE);
                            chooseLayout.setVisibility(View.GONE);
                            tabLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                            nullView.setSourceStyle(0, "暂无数据");
                            nullView.setVisibility(View.VISIBLE);
                            showLowScoreDialog(SimulatedVolunteeringActivity.this);
                        }
                    } catch (Exception e) {
                        hideLoading();
                        schoolPriority.setVisibility(View.GONE);
                        professionPriority.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        chooseLayout.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        // Uses source style 1, as the failure branch does, instead of the 0 used
                        // by the empty cases.
                        nullView.setSourceStyle(1, "数据解密异常");
                        nullView.setVisibility(View.VISIBLE);
                    }
                } else {
                    hideLoading();
                    schoolPriority.setVisibility(View.GONE);
                    professionPriority.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    chooseLayout.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    nullView.setSourceStyle(0, "暂无数据");
                    nullView.setVisibility(View.VISIBLE);
                    showLowScoreDialog(SimulatedVolunteeringActivity.this);
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                schoolPriority.setVisibility(View.GONE);
                professionPriority.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                chooseLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                nullView.setSourceStyle(1, msg);
                nullView.setVisibility(View.VISIBLE);
            }
        };
        numInfosRequest = new NumInfosRequest(mContext);
        // Counts per recommendation type for school mode. Non-empty counts become tabs, and adding
        // the first tab selects it, which fires the list request from onTabSelected. Empty,
        // undecodable or failed counts hide tabs and list and end loading themselves, since no
        // list request follows to end it.
        numInfosRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                if (stringResult != null && !TextUtils.isEmpty(stringResult.getData())) {
                    try {
                        String decode = AesUtil.decrypt(stringResult.getData());
                        List<NumInfoBean> numInfoBeans = new Gson().fromJson(decode, new TypeToken<List<NumInfoBean>>(){}.getType());
                        if (numInfoBeans != null && !numInfoBeans.isEmpty()) {
                            populateTabs(numInfoBeans);
                            // The list stays hidden until the tab's list request answers.
                            refreshLayout.setVisibility(View.GONE);
                            nullView.setVisibility(View.GONE);
                        } else {
                            hideLoading();
                            tabLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            nullView.setSourceStyle(0, "暂无数据");
                            nullView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        hideLoading();
                        tabLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                        nullView.setSourceStyle(0, "暂无数据");
                        nullView.setVisibility(View.VISIBLE);
                    }
                } else {
                    hideLoading();
                    tabLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    nullView.setSourceStyle(0, "暂无数据");
                    nullView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                tabLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                nullView.setSourceStyle(0, "暂无数据");
                nullView.setVisibility(View.VISIBLE);
            }
        };
        majorGetNumberIfoRequest = new MajorGetNumberIfoRequest(mContext);
        // Handles major-mode counts the same way numInfosRequest handles school-mode counts.
        majorGetNumberIfoRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                if (stringResult != null && !TextUtils.isEmpty(stringResult.getData())) {
                    try {
                        String decode = AesUtil.decrypt(stringResult.getData());
                        List<NumInfoBean> numInfoBeans = new Gson().fromJson(decode, new TypeToken<List<NumInfoBean>>(){}.getType());
                        if (numInfoBeans != null && !numInfoBeans.isEmpty()) {
                            populateTabs(numInfoBeans);
                            refreshLayout.setVisibility(View.GONE);
                            nullView.setVisibility(View.GONE);
                        } else {
                            hideLoading();
                            tabLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            nullView.setSourceStyle(0, "暂无数据");
                            nullView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        hideLoading();
                        tabLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                        nullView.setSourceStyle(0, "暂无数据");
                        nullView.setVisibility(View.VISIBLE);
                    }
                } else {
                    hideLoading();
                    tabLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    nullView.setSourceStyle(0, "暂无数据");
                    nullView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                tabLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                nullView.setSourceStyle(0, "暂无数据");
                nullView.setVisibility(View.VISIBLE);
            }
        };
        indexListRequest = new IndexListRequest(mContext);
        // Handles both first-page loads and load-more for the school list. Loading and the active
        // indicator are ended first, while isLoading still tells which of them is running.
        indexListRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                hideLoading();
                scheduleLoadMore(SimulatedVolunteeringActivity.this);
                if (stringResult != null && !TextUtils.isEmpty(stringResult.getData())) {
                    // The data is known to be non-empty here, so paging starts enabled. The
                    // branches below narrow it.
                    boolean addData = TextUtils.isEmpty(stringResult.getData());
                    canLoadMore = !addData;
                    // Load-more page: the rows are appended, and paging continues only if rows
                    // came back. Example: page 2 with 10 rows is appended and paging stays on,
                    // while a page with no rows turns it off.
                    if (isLoading) {
                        try {
                            String decode = AesUtil.decrypt(stringResult.getData());
                            List<IndexListBean> indexListBeans = new Gson().fromJson(decode, new TypeToken<List<IndexListBean>>(){}.getType());
                            setSchoolListData(indexListBeans);
                            canLoadMore = indexListBeans != null && !indexListBeans.isEmpty();
                        } catch (Exception e) {
                            setSchoolListData(null);
                            ToastUtils.showToast("数据解密异常");
                        }
                        isLoading = false;
                    } else {
                        try {
                            String decode = AesUtil.decrypt(stringResult.getData());
                            List<IndexListBean> indexListBeans = new Gson().fromJson(decode, new TypeToken<List<IndexListBean>>(){}.getType());
                            // First page: VIP users, and sessions with no cached user, get the
                            // full page. Others get at most AppConfig's non-VIP count. Example: 10
                            // rows with a limit of 3 shows rows 0 to 2.
                            if (userInfo == null || userInfo.getVipType() != 0) {
                                showSchoolResults(indexListBeans);
                            } else {
                                List<IndexListBean> newBeanList = new ArrayList<>();
                                int showNum = AppConfig.getInstance(mContext).getNonVipShowNum();
                                if (indexListBeans.size() > showNum)
                                    newBeanList.addAll(indexListBeans.subList(0, showNum));
                                else newBeanList.addAll(indexListBeans);
                                // A capped first page leaves nothing to page through, so pull-up
                                // is refused.
                                canLoadMore = false;
                                showSchoolResults(newBeanList);
                            }
                        } catch (Exception e) {
                            // A decode failure on page 1 shows the empty view.
                            showSchoolResults(null);
                            ToastUtils.showToast("数据解密异常");
                        }
                    }
                } else {
                    // An empty response disables paging. On a later page it leaves the shown rows
                    // untouched; on page 1 it shows the empty view.
                    canLoadMore = false;
                    if (!isLoading) {
                        showSchoolResults(null);
                    }
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                // A failure on page 1 empties the list, while a failure on a later page keeps the
                // shown rows. Example: if page 3 fails, page drops back to 2 and isLoading clears,
                // so the next pull-up requests page 3 again.
                if (holder.getPageNum() == 1) {
                    showSchoolResults(null);
                    hideLoading();
                }
                scheduleLoadMore(SimulatedVolunteeringActivity.this);
                if (isLoading) {
                    page--;
                    isLoading = false;
                }
                ToastUtils.showToast(msg);
            }
        };
        majorIndexListRequest = new MajorIndexListRequest(mContext);
        // Major-list counterpart of indexListRequest, with the same paging, non-VIP cap and
        // failure rules, feeding majorPriorityAdapter.
        majorIndexListRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                hideLoading();
                scheduleLoadMore(SimulatedVolunteeringActivity.this);
                if (stringResult != null && !TextUtils.isEmpty(stringResult.getData())) {
                    boolean addData = TextUtils.isEmpty(stringResult.getData());
                    canLoadMore = !addData;
                    if (isLoading) {
                        try {
                            String decode = AesUtil.decrypt(stringResult.getData());
                            List<IndexListBean> indexListBeans = new Gson().fromJson(decode, new TypeToken<List<IndexListBean>>(){}.getType());
                            setMajorListData(indexListBeans);
                            canLoadMore = indexListBeans != null && !indexListBeans.isEmpty();
                        } catch (Exception e) {
                            setMajorListData(null);
                            ToastUtils.showToast("数据解密异常");
                        }
                        isLoading = false;
                    } else {
                        try {
                            String decode = AesUtil.decrypt(stringResult.getData());
                            List<IndexListBean> indexListBeans = new Gson().fromJson(decode, new TypeToken<List<IndexListBean>>(){}.getType());
                            if (userInfo == null || userInfo.getVipType() != 0) {
                                showMajorResults(indexListBeans);
                            } else {
                                List<IndexListBean> newBeanList = new ArrayList<>();
                                int showNum = AppConfig.getInstance(mContext).getNonVipShowNum();
                                if (indexListBeans.size() > showNum)
                                    newBeanList.addAll(indexListBeans.subList(0, showNum));
                                else newBeanList.addAll(indexListBeans);
                                canLoadMore = false;
                                showMajorResults(newBeanList);
                            }
                        } catch (Exception e) {
                            showMajorResults(null);
                            ToastUtils.showToast("数据解密异常");
                        }
                    }
                } else {
                    canLoadMore = false;
                    if (!isLoading) {
                        showMajorResults(null);
                    }
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                if (holder.getPageNum() == 1) {
                    showMajorResults(null);
                    hideLoading();
                }
                scheduleLoadMore(SimulatedVolunteeringActivity.this);
                if (isLoading) {
                    page--;
                    isLoading = false;
                }
                ToastUtils.showToast(msg);
            }
        };
        volunteerBaseRequest = new VolunteerBaseRequest(mContext);
        // Loads the volunteer table summary for a batch. The bar is shown only when a summary
        // parses, and its text depends on whether a table id exists.
        volunteerBaseRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                if (stringResult != null && !TextUtils.isEmpty(stringResult.getData())) {
                    try {
                        String decode = AesUtil.decrypt(stringResult.getData());
                        volunteerBaseBean = new Gson().fromJson(decode, VolunteerBaseBean.class);
                        // A null parse hides the bar, just as a failure does.
                        if (volunteerBaseBean == null) {
                            volunteerLayout.setVisibility(View.GONE);
                            ToastUtils.showToast("获取当前志愿表基础信息失败");
                        } else {
                            updateVolunteerHeader(volunteerBaseBean);
                            volunteerLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        volunteerLayout.setVisibility(View.GONE);
                        ToastUtils.showToast("数据解密异常");
                    }
                } else {
                    volunteerLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("获取当前志愿表基础信息失败");
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                volunteerLayout.setVisibility(View.GONE);
                ToastUtils.showToast(msg);
            }
        };
        volunteerCreateRequest = new VolunteerCreateRequest(mContext);
        // After a table is created, posting REFRESH_VOLUNTEER makes onMessageEvent reload the list
        // and the summary, which now carries a table id. Nothing is posted when no batch is
        // selected.
        volunteerCreateRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                hideLoading();
                BatchesBean selectBatchesBean = findSelectedBatch(batchesBeanList);
                if (selectBatchesBean == null) return;
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                ToastUtils.showToast("新建志愿表成功");
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        };
        selectMajorRequest = new SelectMajorRequest(mContext);
        // Rebuilds the major categories for the major filter popup. The list is cleared first, so
        // an empty, undecodable or failed response leaves the filter button inert.
        selectMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                selectMajorBeanList.clear();
                if (stringResult != null && !TextUtils.isEmpty(stringResult.getData())) {
                    try {
                        String decode = AesUtil.decrypt(stringResult.getData());
                        List<SelectMajorBean> selectMajorBeans = new Gson().fromJson(decode, new TypeToken<List<SelectMajorBean>>(){}.getType());
                        if (selectMajorBeans != null && !selectMajorBeans.isEmpty()) {
                            // The first category, and the first detail of each category, start
                            // selected, giving the popup a default.
                            selectMajorBeans.get(0).setSelected(true);
                            for (SelectMajorBean selectMajorBean : selectMajorBeans) {
                                if (selectMajorBean.getMajorTypeDetails() != null && !selectMajorBean.getMajorTypeDetails().isEmpty()) {
                                    selectMajorBean.getMajorTypeDetails().get(0).setSelected(true);
                                    for (SelectMajorBean.MajorTypeDetail majorTypeDetail : selectMajorBean.getMajorTypeDetails()) {
                                        // Each detail gets its choice entries: a leading 全选 entry,
                                        // then one entry per major name. A detail with no names
                                        // gets an empty list. Example: names [m1, m2] give [全选,
                                        // m1, m2].
                                        List<ChooseBean> chooseBeanList = new ArrayList<>();
                                        if (majorTypeDetail.getMajorNames() != null && !majorTypeDetail.getMajorNames().isEmpty()) {
                                            ChooseBean chooseBean = new ChooseBean();
                                            chooseBean.setName("全选");
                                            chooseBeanList.add(chooseBean);
                                            for (String majorName : majorTypeDetail.getMajorNames()) {
                                                ChooseBean chooseBean1 = new ChooseBean();
                                                chooseBean1.setName(majorName);
                                                chooseBeanList.add(chooseBean1);
                                            }
                                        }
                                        majorTypeDetail.setChooseBeanList(chooseBeanList);
                                    }
                                }
                            }
                            selectMajorBeanList.addAll(selectMajorBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                selectMajorBeanList.clear();
            }
        };
        addMajorRequest = new AddMajorRequest(mContext);
        // After an add, rows matching the chosen row's school id and major code are marked joined
        // in place. isRefreshMajor is cleared before posting because a MAIN-mode subscriber posted
        // to from the main thread runs during post, and onMessageEvent would otherwise reload the
        // major list. Recruit mode 1 then opens the group dialog, mode 3 opens the profession
        // dialog, and other modes open neither.
        addMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                hideLoading();
                for (IndexListBean indexListBean : majorPriorityAdapter.getData()) {
                    // onAddVolunteerClick stores selectMajorIndexBean before sending the request.
                    if (TextUtils.equals(indexListBean.getSchoolId(), selectMajorIndexBean.getSchoolId()) && TextUtils.equals(indexListBean.getMajorCode(), selectMajorIndexBean.getMajorCode()))
                        indexListBean.setJoinFlag(true);
                }
                majorPriorityAdapter.notifyDataSetChanged();
                isRefreshMajor = false;
                // REFRESH_VOLUNTEER also reaches this activity and refreshes the summary count.
                // REFRESH_VOLUNTEER_LIST is not handled here.
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                ToastUtils.showToast("加入志愿表成功");
                // The follow-up dialog needs both the stored row and its batch.
                if (selectIndexListBean != null && selectBatchesBean != null) {
                    if (selectBatchesBean.getRecruitMode() == 1) {
                        if (professionGroupDialog == null) {
                            professionGroupDialog = new ProfessionGroupDialog(mContext);
                        }
                        professionGroupDialog.showProfessionDialog(selectIndexListBean);
                    } else if (selectBatchesBean.getRecruitMode() == 3) {
                        if (professionDialog == null)
                            professionDialog = new ProfessionDialog(mContext);
                        professionDialog.showProfessionDialog(selectIndexListBean);
                    }
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        };
        removeMajorRequest = new RemoveMajorRequest(mContext);
        // Mirrors the add callback: it clears the joined flag on matching rows and suppresses the
        // major reload in the same way, with no dialog afterwards.
        removeMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                hideLoading();
                for (IndexListBean indexListBean : majorPriorityAdapter.getData()) {
                    if (TextUtils.equals(indexListBean.getSchoolId(), selectMajorIndexBean.getSchoolId()) && TextUtils.equals(indexListBean.getMajorCode(), selectMajorIndexBean.getMajorCode()))
                        indexListBean.setJoinFlag(false);
                }
                majorPriorityAdapter.notifyDataSetChanged();
                isRefreshMajor = false;
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                ToastUtils.showToast("移出志愿表成功");
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        };
        // Runs after every listener is attached, because the batches response triggers the other
        // requests.
        reloadPage();
    }

    /**
     * Shows a prompt with one confirm button, which dismisses it and opens EditGradeActivity with
     * is_edit set. The method is static and takes the activity explicitly.
     */
    public static void showLowScoreDialog(SimulatedVolunteeringActivity d) {
        new DialogComponent.Builder(d.mContext)
                .setSubTitle("您的分数过低，无法为您推荐院校，请修改成绩")
                .setRightBtnText("确认")
                .addListener((view, dialog) -> {
                    dialog.dismiss();
                    d.startActivity(new Intent(d.mContext, EditGradeActivity.class).putExtra("is_edit", true));
                })
                .bulid()
                .showCustomDialog();
    }

    /**
     * Comma-joins the selected city names into the city filter label, or shows the default label
     * when none are selected. Example: two cities c1 and c2 give "c1,c2".
     */
    public final void updateCityText(List<ProvinceCityBean.CityList> selectCityList) {
        StringBuilder builder = new StringBuilder();
        for (ProvinceCityBean.CityList cityName : selectCityList) {
            if (!TextUtils.isEmpty(builder.toString())) builder.append(",");
            builder.append(cityName.getCityName());
        }
        schoolCity.setText(TextUtils.isEmpty(builder.toString()) ? "院校城市" : builder.toString());
    }

    /**
     * Joins the level, nature, feature and type selections, in that order, into one comma list for
     * the type filter label. Example: levels [x] and types [y] give "x,y"; all empty gives the
     * default label.
     */
    public final void updateSchoolTypeText(List<String> selectLevelList, List<String> selectNatureList, List<String> selectFeatureList, List<String> selectTypeList) {
        StringBuilder builder = new StringBuilder();
        for (String level : selectLevelList) {
            if (!TextUtils.isEmpty(builder.toString())) builder.append(",");
            builder.append(level);
        }
        for (String nature : selectNatureList) {
            if (!TextUtils.isEmpty(builder.toString())) builder.append(",");
            builder.append(nature);
        }
        for (String feature : selectFeatureList) {
            if (!TextUtils.isEmpty(builder.toString())) builder.append(",");
            builder.append(feature);
        }
        for (String type : selectTypeList) {
            if (!TextUtils.isEmpty(builder.toString())) builder.append(",");
            builder.append(type);
        }
        schoolType.setText(TextUtils.isEmpty(builder.toString()) ? "院校类型" : builder.toString());
    }

    /**
     * Rebuilds the recommendation tabs from the counts. Because removeAllTabs runs first, the
     * first addTab selects its tab, which runs onTabSelected and loads page 1 of that type.
     */
    public void populateTabs(List<NumInfoBean> numInfoBeans) {
        if (numInfoBeans.isEmpty()) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.removeAllTabs();
            for (NumInfoBean data : numInfoBeans) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(R.layout.inquiry_tab_item);
                TextView title = tab.getCustomView().findViewById(R.id.title);
                title.setTextSize(14);
                title.setTextColor(Color.parseColor("#000000"));
                int color = Color.parseColor("#333333");
                // Sets a colour for recommendation types 1 to 4; other types keep the default
                // grey. Switching on the string form works whatever numeric type getType returns.
                switch (String.valueOf(data.getType())) {
                    case "1":
                        color = Color.parseColor("#FF1A1A");
                        break;
                    case "2":
                        color = Color.parseColor("#189DE9");
                        break;
                    case "3":
                        color = Color.parseColor("#43B98F");
                        break;
                    case "4":
                        color = Color.parseColor("#333333");
                        break;
                }
                // The tab text is the name followed by the count, so name N and count 12 give
                // "N12". The count string is passed as the part to style at size 16 in the type
                // colour.
                title.setText(SpannableStringUtils.highlightKeyword(color, 16, data.getName() + data.getNum(), String.valueOf(data.getNum())));
                // The tag must be set before addTab, since adding the first tab selects it at once
                // and onTabSelected reads the tag.
                tab.setTag(data);
                tabLayout.addTab(tab);
            }
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    // Ends the pull-to-refresh (delayed) or the load-more indicator of the list.
    private static void scheduleLoadMore(SimulatedVolunteeringActivity activity) {
        // A pull-down refresh ends after 500 ms on the main handler, and a load-more ends at once.
        // Each caller invokes this before resetting isLoading.
        if (!activity.isLoading) handler.postDelayed(() -> activity.refreshLayout.endRefreshing(), 500);
        else activity.refreshLayout.endLoadingMore();
    }

    /**
     * With no table id yet, the bar offers to create a table and hides the count. Otherwise it
     * labels the user's table and shows its count.
     */
    private void updateVolunteerHeader(VolunteerBaseBean volunteerBaseBean) {
        if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
            volunteerText.setText("新建志愿表");
            volunteerNumber.setText("");
            volunteerNumber.setVisibility(View.GONE);
        } else {
            volunteerText.setText("我的志愿表");
            volunteerNumber.setText(String.valueOf(volunteerBaseBean.getVolunteerNum()));
            volunteerNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view and listener and creates both adapters. Popup windows are created only if
     * still null, with callbacks that receive this activity and reach its state through the static
     * getters.
     */
    @Override
    public void initView() {
        ConstraintLayout titleParentBarLayout = findViewById(R.id.title_parent_bar_layout);
        StatusBarUtils statusBarUtils = new StatusBarUtils((Activity) mContext);
        statusBarUtils.adjustViewHeightDp(titleParentBarLayout, 50f);
        LinearLayout backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                finish();
            }
        });
        schoolPriority = findViewById(R.id.school_priority);
        // Ignored when school mode is already active. Otherwise loading shows until the new list
        // arrives.
        schoolPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                if (isSelectSchool) return;
                showLoading();
                switchPriority(SimulatedVolunteeringActivity.this, true);
            }
        });
        professionPriority = findViewById(R.id.profession_priority);
        professionPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                if (!isSelectSchool) return;
                showLoading();
                switchPriority(SimulatedVolunteeringActivity.this, false);
            }
        });
        nullView = findViewById(R.id.null_view);
        // Retrying from the empty or error view restarts the whole chain.
        nullView.setListener(new NullView.OnCallBackListener() {
            @Override
            public void onFreshListener() {
                reloadPage();
            }
        });
        tabLayout = findViewById(R.id.tab_layout);
        // Every tab change loads page 1 of that recommendation type in the current mode. A tab is
        // also selected when populateTabs adds the first tab, so this runs after each counts
        // response.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When isCloseKeyboard is set, one tab selection skips the keyboard hide and the
                // loading view: the one caused by clearing the search box.
                if (!isCloseKeyboard) {
                    hideSoftInput(SimulatedVolunteeringActivity.this);
                    showLoading();
                }
                isCloseKeyboard = false;
                NumInfoBean numInfoBean = (NumInfoBean) tab.getTag();
                if (numInfoBean == null) return;
                // Ends any indicator still running before the page state is reset.
                scheduleLoadMore(SimulatedVolunteeringActivity.this);
                page = 1;
                isLoading = false;
                holder.setPageNum(page);
                holder.setSchoolRecommendType(numInfoBean.getType());
                // The holder already carries the batch, search name and filters, so only the page
                // and type change here.
                if (isSelectSchool) indexListRequest.fetchIndexList(holder);
                else majorIndexListRequest.queryIndexList(holder);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        searchLayout = findViewById(R.id.search_layout);
        EditText edit = findViewById(R.id.edit);
        // Search runs only on the IME search action. The trimmed text becomes the school name
        // filter and counts are re-queried, which rebuilds the tabs and reloads the list.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput(SimulatedVolunteeringActivity.this);
                    String query = edit.getText().toString().trim();
                    holder.setSchoolName(query);
                    showLoading();
                    if (isSelectSchool) numInfosRequest.queryNumInfos(holder);
                    else majorGetNumberIfoRequest.queryNumberInfo(holder);
                    return true;
                }
                return false;
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim();
                // Typing is ignored. Only clearing the box to empty or whitespace drops the name
                // filter and re-queries, and the flag keeps the keyboard up.
                if (!TextUtils.isEmpty(query)) return;
                isCloseKeyboard = true;
                holder.setSchoolName("");
                if (isSelectSchool) numInfosRequest.queryNumInfos(holder);
                else majorGetNumberIfoRequest.queryNumberInfo(holder);
            }
        });
        chooseLayout = findViewById(R.id.choose_layout);
        schoolCity = findViewById(R.id.school_city);
        schoolCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                // The filter popups need basics info from the cache; without it the click does
                // nothing.
                if (basicsInfoBean == null) return;
                // The popup receives the school params and the live selection list, which its
                // callback later reads back.
                cityPopupWindow.setDataSource(basicsInfoBean.getSchoolParams(), selectCityList);
                cityPopupWindow.showAsDropDown(schoolType);
            }
        });
        schoolType = findViewById(R.id.school_type);
        schoolType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                if (basicsInfoBean == null) return;
                typePopupWindow.setDataSource(basicsInfoBean.getSchoolParams(), selectLevelList, selectNatureList, selectFeatureList, selectTypeList);
                typePopupWindow.showAsDropDown(schoolCity);
            }
        });
        professionType = findViewById(R.id.profession_type);
        professionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                // The major filter opens only after selectMajorRequest has filled the categories.
                if (selectMajorBeanList.isEmpty()) return;
                majorTypePopupWindow.setDataSource(selectMajorBeanList);
                majorTypePopupWindow.showAsDropDown(professionType);
            }
        });
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        UserAttentionDecoration decoration = new UserAttentionDecoration(10);
        recyclerView.addItemDecoration(decoration);
        adapter = new SimulatedVolunteeringAdapter(mContext, R.layout.adapter_simulated_volunteering);
        // A row click opens the school detail by its school recruit id. The eligible-majors click
        // opens the group dialog for recruit mode 1 and the plain profession dialog for every
        // other mode. Both ignore a null row or batch.
        adapter.setListener(new SimulatedVolunteeringAdapter.OnCallBackListener() {
            @Override
            public void onItemClick(IndexListBean indexListBean, BatchesBean batchesBean) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                if (indexListBean == null || batchesBean == null) return;
                Intent intent = new Intent(mContext, SimulatedVolunteeringSchoolDetailActivity.class);
                intent.putExtra("school_recruit_id", indexListBean.getSchoolRecruitId());
                startActivity(intent);
            }

            @Override
            public void onEligibleMajorClick(IndexListBean indexListBean, BatchesBean batchesBean) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                if (indexListBean == null || batchesBean == null) return;
                if (batchesBean.getRecruitMode() == 1) {
                    if (professionGroupDialog == null) {
                        professionGroupDialog = new ProfessionGroupDialog(mContext);
                    }
                    professionGroupDialog.showProfessionDialog(indexListBean);
                } else {
                    if (professionDialog == null) professionDialog = new ProfessionDialog(mContext);
                    professionDialog.showProfessionDialog(indexListBean);
                }
            }
        });
        majorPriorityAdapter = new MajorPriorityAdapter(mContext, R.layout.adapter_major_priority);
        // On major rows, the top area opens ProfessionDetailActivity with the row and a
        // ProfessionBean built from its recruit id, enroll type and rate. The school area opens
        // the school detail.
        majorPriorityAdapter.setListener(new MajorPriorityAdapter.OnCallBackListener() {
            @Override
            public void onTopLayoutClick(IndexListBean indexListBean, BatchesBean batchesBean) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                if (indexListBean == null || batchesBean == null) return;
                ProfessionBean professionBean = new ProfessionBean();
                professionBean.setMajorRecruitId(indexListBean.getMajorRecruitId());
                professionBean.setEnrollType(indexListBean.getEnrollType());
                professionBean.setEnrollRate(indexListBean.getEnrollRate());
                Intent intent = new Intent(mContext, ProfessionDetailActivity.class);
                intent.putExtra("index_list_bean", indexListBean);
                intent.putExtra("profession_bean", professionBean);
                startActivity(intent);
            }

            @Override
            public void onSchoolClick(IndexListBean indexListBean, BatchesBean batchesBean) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                if (indexListBean == null || batchesBean == null) return;
                Intent intent = new Intent(mContext, SimulatedVolunteeringSchoolDetailActivity.class);
                intent.putExtra("school_recruit_id", indexListBean.getSchoolRecruitId());
                startActivity(intent);
            }

            // Toggles the row's membership in the volunteer table. A joined row is removed by its
            // major recruit id. An unjoined row is added directly when a table exists. With no
            // table yet, NewVolunteerDialog is shown with SimulatedVolunteeringMajorCallback for
            // this row. The row and batch are stored first, so the add callback can update the row
            // and open the follow-up dialog.
            @Override
            public void onAddVolunteerClick(IndexListBean indexListBean, BatchesBean batchesBean) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                // Nothing happens until the volunteer summary has loaded.
                if (volunteerBaseBean == null) return;
                selectMajorIndexBean = indexListBean;
                if (indexListBean.isJoinFlag()) {
                    // Removal takes a one-element list of major recruit ids together with the
                    // current table id.
                    List<String> majorRecruitIdList = Collections.singletonList(indexListBean.getMajorRecruitId());
                    showLoading();
                    removeMajorRequest.removeMajors(majorRecruitIdList, volunteerBaseBean.getVolunteerId());
                } else {
                    selectIndexListBean = indexListBean;
                    selectBatchesBean = batchesBean;
                    // An empty table id means the table must be created first.
                    if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                        NewVolunteerDialog newVolunteerDialog = new NewVolunteerDialog(mContext);
                        newVolunteerDialog.setListener(new SimulatedVolunteeringMajorCallback(SimulatedVolunteeringActivity.this, indexListBean));
                        newVolunteerDialog.showNewVolunteerDialog(userInfo, batchesBean);
                    } else {
                        showLoading();
                        addMajorRequest.addMajor(indexListBean.getMajorRecruitId(), indexListBean.getSchoolRecruitId(), "");
                    }
                }
            }

            // Uses the same dialog choice as onEligibleMajorClick: the group dialog for recruit
            // mode 1, the profession dialog otherwise.
            @Override
            public void onOtherMajorClick(IndexListBean indexListBean, BatchesBean batchesBean) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                if (indexListBean == null || batchesBean == null) return;
                if (batchesBean.getRecruitMode() == 1) {
                    if (professionGroupDialog == null) {
                        professionGroupDialog = new ProfessionGroupDialog(mContext);
                    }
                    professionGroupDialog.showProfessionDialog(indexListBean);
                } else {
                    if (professionDialog == null) professionDialog = new ProfessionDialog(mContext);
                    professionDialog.showProfessionDialog(indexListBean);
                }
            }
        });
        // The footer is inflated once and shared by both adapters. Its button opens
        // OpenVipActivity.
        footerView = View.inflate(SimulatedVolunteeringActivity.this, R.layout.foot_open_vip_view, null);
        View btn = footerView.findViewById(R.id.once_open_vip_btn);
        btn.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                startActivity(new Intent(mContext, OpenVipActivity.class));
            }

        });
        bottomLayout = findViewById(R.id.bottom_layout);
        batchChoose = findViewById(R.id.batch_choose);
        batchChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                // The batch name and the batch summary both open the same chooser.
                openBatchChooser(batchesBeanList);
            }
        });
        batchContent = findViewById(R.id.batch_content);
        batchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                openBatchChooser(batchesBeanList);
            }
        });
        openVip = findViewById(R.id.open_vip);
        openVip.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                startActivity(new Intent(mContext, OpenVipActivity.class));
            }

        });
        volunteerLayout = findViewById(R.id.volunteer_layout);
        // With no table yet, the summary bar opens the new-table dialog for the current batch with
        // SimulatedVolunteeringBatchCallback. With a table, it opens UserVolunteerTableActivity
        // with the table id.
        volunteerLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                hideSoftInput(SimulatedVolunteeringActivity.this);
                if (volunteerBaseBean == null) return;
                if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                    NewVolunteerDialog newVolunteerDialog = new NewVolunteerDialog(mContext);
                    newVolunteerDialog.setListener(new SimulatedVolunteeringBatchCallback(SimulatedVolunteeringActivity.this));
                    newVolunteerDialog.showNewVolunteerDialog(userInfo, findSelectedBatch(batchesBeanList));
                } else {
                    Intent intent = new Intent(mContext, UserVolunteerTableActivity.class);
                    intent.putExtra("volunteer_id", volunteerBaseBean.getVolunteerId());
                    startActivity(intent);
                }
            }
        });
        volunteerText = findViewById(R.id.volunteer_text);
        volunteerNumber = findViewById(R.id.volunteer_number);
        refreshLayout = findViewById(R.id.refresh_layout);
        CommonBGANormalRefreshViewHolder viewHolder = new CommonBGANormalRefreshViewHolder(mContext, true);
        refreshLayout.setRefreshViewHolder(viewHolder);
        // Routes pull-down and pull-up to this activity's delegate methods.
        refreshLayout.setDelegate(this);
        // Popups are built once, with callbacks bound to this activity.
        if (cityPopupWindow == null)
            cityPopupWindow = new CityPopupWindow(this, new SimulatedVolunteeringCityCallback(this));
        if (typePopupWindow == null) {
            typePopupWindow = new VolunteerSchoolTypePopupWindow(this, 0.8, new SimulatedVolunteeringSchoolTypeCallback(this));
        }
        if (majorTypePopupWindow == null) {
            majorTypePopupWindow = new MajorTypePopupWindow(this, new SimulatedVolunteeringMajorTypeCallback(this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化注册 Eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check avoids EventBus rejecting a second registration of the same
            // subscriber.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 解除注册
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregisters so the bus stops delivering to a destroyed activity.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles two events on the main thread. REFRESH_VOLUNTEER reloads page 1 of the current list,
     * except once in major mode after an add or remove, where the flag is consumed instead. It
     * re-queries the volunteer summary whenever a batch is selected. REFRESH_USER_VIP reapplies
     * the footer and reloads page 1, so the non-VIP cap is applied or lifted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent event) {
        if (event == null) return;
        if (event.getCode() == EventCode.REFRESH_VOLUNTEER.getCode()) {
            if (isSelectSchool) {
                page = 1;
                isLoading = false;
                holder.setPageNum(page);
                indexListRequest.fetchIndexList(holder);
            } else {
                if (isRefreshMajor) {
                    page = 1;
                    isLoading = false;
                    holder.setPageNum(page);
                    majorIndexListRequest.queryIndexList(holder);
                } else isRefreshMajor = true;
            }
            BatchesBean selectBatchesBean = findSelectedBatch(batchesBeanList);
            if (selectBatchesBean != null) volunteerBaseRequest.queryVolunteerBase(selectBatchesBean.getBatchId());
        } else if (event.getCode() == EventCode.REFRESH_USER_VIP.getCode()) {
            refreshUserVipState();
            page = 1;
            isLoading = false;
            holder.setPageNum(page);
            if (isSelectSchool) indexListRequest.fetchIndexList(holder);
            else majorIndexListRequest.queryIndexList(holder);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so reloadPage reads the new batch id extra.
        setIntent(intent);
        reloadPage();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout p1) {
        page = 1;
        isLoading = false;
        holder.setPageNum(page);
        if (isSelectSchool) indexListRequest.fetchIndexList(holder);
        else {
            majorIndexListRequest.queryIndexList(holder);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false without sending a request when paging is off, which keeps the layout out
        // of its loading-more state. Otherwise it requests the next page with isLoading set, so
        // the reply is appended. Example: with page 1 shown, a pull-up sets page to 2 and asks for
        // it.
        if (!canLoadMore) return false;
        page++;
        isLoading = true;
        holder.setPageNum(page);
        if (isSelectSchool) indexListRequest.fetchIndexList(holder);
        else majorIndexListRequest.queryIndexList(holder);
        return canLoadMore;
    }
}
