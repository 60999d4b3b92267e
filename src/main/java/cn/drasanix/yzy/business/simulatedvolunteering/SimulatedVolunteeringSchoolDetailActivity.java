/*
 * Shows one school's admission details inside the simulated volunteering flow and lets the user
 * add or remove that school's majors in a volunteer table for the current batch. initData chooses
 * the batch and builds five request objects, each with its own listener, then asks for the
 * school's recruit info and, when a batch is known, the user's volunteer-table summary. The
 * recruit-info reply is decrypted, parsed with Gson and drawn by bindSchoolDetail into a header
 * that scrolls above the major list. The volunteer-table reply drives the bottom button. Add,
 * remove and create successes post REFRESH_VOLUNTEER, which onMessageEvent receives to query both
 * again. The listeners write to views bound in initView, so those views must exist before any
 * reply arrives.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.simulated.volunteering.SimulatedSchoolDetailBatchCallback;
import app.simulated.volunteering.SimulatedSchoolDetailMajorCallback;

import com.google.gson.Gson;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.GroupCodeListAdapter;
import cn.drasanix.yzy.adapter.ProfessionDialogAdapter;
import cn.drasanix.yzy.adapter.SchoolDetailHistoryListAdapter;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LineSectionBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.ProfessionBean;
import cn.drasanix.yzy.bean.SchoolMajorRecruitInfoBean;
import cn.drasanix.yzy.bean.VolunteerBaseBean;
import cn.drasanix.yzy.business.school.SchoolDetailActivity;
import cn.drasanix.yzy.net.request.AddMajorRequest;
import cn.drasanix.yzy.net.request.RemoveMajorRequest;
import cn.drasanix.yzy.net.request.SchoolMajorRecruitInfoRequest;
import cn.drasanix.yzy.net.request.VolunteerBaseRequest;
import cn.drasanix.yzy.net.request.VolunteerCreateRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.GlideLoadUtils;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.chartview.LineSectionView;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;
import cn.drasanix.yzy.view.components.nullview.NullView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模拟志愿页面
 * <p>
 * 院校详情页面
 */
public class SimulatedVolunteeringSchoolDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. Only the FROM_SOURCE values "1" and "2" are tested: both read the batch
     * from BATCH, and any other value, including a missing extra, reads the cached batch.
     */
    public static final String FROM_SOURCE = "from_source";
    public static final String SCHOOL_RECRUIT_ID = "school_recruit_id";
    public static final String BATCH = "batch";

    private ConstraintLayout bottomLayout;

    private String fromSource;
    private String schoolRecruitId;
    private BatchesBean batchesBean;
    private LoginSmsLoginBean.UserInfo userInfo;

    private RecyclerView recyclerView;
    private NullView nullView;

    private ImageView logo;
    private TextView schoolName, schoolLabel;
    private TextView enrollRate, enrollDifficulty, historyTopAlert, historyTopSubTitle, minPrecedenceTitle,
            topCompareScore, topComparePrecedence, batchTitle;
    private ConstraintLayout precedenceLayout, historyTopLayout;
    private LineSectionView lineSectionView;
    private SchoolDetailHistoryListAdapter listAdapter;
    private ConstraintLayout professionLayout;
    private TextView enrollmentPlanTitle, enrollmentPlanSubTitle;
    private ConstraintLayout enrollmentGroupLayout;
    private TextView enrollmentGroupTitle;
    private RecyclerView enrollmentGroupCodeList;
    private GroupCodeListAdapter groupCodeListAdapter;
    private ProfessionDialogAdapter adapter;
    /**
     * The group the user last tapped. It stays null until the first tap, and bindSchoolDetail uses
     * it to keep that group selected when the data is loaded again.
     */
    private SchoolMajorRecruitInfoBean.MajorGroupRecruitInfos majorGroupRecruitInfo;

    private TextView batchChoose, batchContent;
    private ConstraintLayout volunteerLayout;
    private TextView volunteerText, volunteerNumber;

    private SchoolMajorRecruitInfoRequest recruitInfoRequest;
    private AddMajorRequest addMajorRequest;
    private RemoveMajorRequest removeMajorRequest;
    private VolunteerCreateRequest volunteerCreateRequest;
    private VolunteerBaseRequest volunteerBaseRequest;
    /**
     * Set only by bindSchoolDetail. It is null until the first successful parse, so the header's
     * detail link returns early while it is null.
     */
    private SchoolMajorRecruitInfoBean detailBean;
    /**
     * Starts in score-comparison mode. Each later bind reapplies whatever mode the user picked
     * last.
     */
    private boolean selectScore = true;
    /**
     * Holds the volunteer-table summary. While it is null, the add/remove taps on a major and the
     * bottom volunteer button do nothing. An empty volunteer id means no table exists yet for this
     * batch.
     */
    private VolunteerBaseBean volunteerBaseBean;

    // Accessors for the new-table callbacks in app.simulated.volunteering.
    public static AddMajorRequest getAddMajorRequest(SimulatedVolunteeringSchoolDetailActivity a) { return a.addMajorRequest; }
    public static VolunteerCreateRequest getVolunteerCreateRequest(SimulatedVolunteeringSchoolDetailActivity a) { return a.volunteerCreateRequest; }

    @Override
    public void initData() {
        // Batch lookup order: the intent's BATCH extra for sources "1" and "2", otherwise the
        // object cached under "select_batch". The batch can still be null, and later code checks
        // for that before using it.
        fromSource = getIntent().getStringExtra(FROM_SOURCE);
        schoolRecruitId = getIntent().getStringExtra(SCHOOL_RECRUIT_ID);
        if (TextUtils.equals(fromSource, "1")) {
            batchesBean = (BatchesBean) getIntent().getSerializableExtra(BATCH);
        } else if (TextUtils.equals(fromSource, "2")) {
            batchesBean = (BatchesBean) getIntent().getSerializableExtra(BATCH);
        } else {
            batchesBean = (BatchesBean) AppCacheSPUtil.getObject(mContext,
                    "app_cache", "select_batch");
        }
        // The user info can be null. Later code then falls back to rank 0 for the chart, "" for
        // the comparison rank, and an empty batch summary.
        userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext,
                "app_cache", "user_info");

        recruitInfoRequest = new SchoolMajorRecruitInfoRequest(mContext);
        recruitInfoRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                hideLoading();
                // A null result or an empty data string hides the list and the bottom bar and
                // shows the empty view. This is the same state used when the parsed bean is null.
                if (Objects.isNull(stringResult) || TextUtils.isEmpty(stringResult.getData())) {
                    recyclerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    nullView.setSourceStyle(0, "暂无数据");
                    nullView.setVisibility(View.VISIBLE);
                    return;
                }

                // Decryption, Gson parsing and bindSchoolDetail all run inside this try. An
                // exception from any of them, including an exception while binding, ends in the
                // error view with the decryption message.
                try {
                    String data = AesUtil.decrypt(stringResult.getData());
                    Gson gson = new Gson();
                    SchoolMajorRecruitInfoBean bean = gson.fromJson(data, SchoolMajorRecruitInfoBean.class);
                    if (Objects.isNull(bean)) {
                        recyclerView.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        nullView.setSourceStyle(0, "暂无数据");
                        nullView.setVisibility(View.VISIBLE);
                    } else {
                        bindSchoolDetail(bean);
                        recyclerView.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        nullView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    recyclerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    nullView.setSourceStyle(1, "数据解密异常");
                    nullView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailed(String code, int statusCode) {
                hideLoading();
                recyclerView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                // On failure the returned code string is shown as the empty view's message.
                nullView.setSourceStyle(1, code);
                nullView.setVisibility(View.VISIBLE);
            }
        };
        volunteerBaseRequest = new VolunteerBaseRequest(mContext);
        volunteerBaseRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                // If the volunteer summary cannot be read, the bottom volunteer button is hidden
                // and a toast is shown. The recruit-info section is left as it is.
                if (Objects.isNull(stringResult) || TextUtils.isEmpty(stringResult.getData())) {
                    volunteerLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("获取当前志愿表基础信息失败");
                    return;
                }

                try {
                    String data = AesUtil.decrypt(stringResult.getData());
                    Gson gson = new Gson();
                    // The parsed bean is stored before the null check, so a reply that parses to
                    // null also clears the field. That turns off the add taps and the bottom
                    // button.
                    volunteerBaseBean = gson.fromJson(data, VolunteerBaseBean.class);
                    if (Objects.isNull(volunteerBaseBean)) {
                        volunteerLayout.setVisibility(View.GONE);
                        ToastUtils.showToast("获取当前志愿表基础信息失败");
                    } else {
                        updateVolunteerView(volunteerBaseBean);
                        volunteerLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    volunteerLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String code, int statusCode) {
                volunteerLayout.setVisibility(View.GONE);
                ToastUtils.showToast(code);
            }
        };
        addMajorRequest = new AddMajorRequest(mContext);
        addMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                // Success does not call hideLoading here. The loading shown before the add is
                // closed by the recruit-info query that REFRESH_VOLUNTEER triggers in
                // onMessageEvent, because that listener calls hideLoading on both success and
                // failure.
                StringResult stringResult = (StringResult) result;
                onAddSuccess();
            }

            @Override
            public void onFailed(String code, int statusCode) {
                hideLoading();
                ToastUtils.showToast(code);
            }

            private void onAddSuccess() {
                // REFRESH_VOLUNTEER makes this activity query again. onMessageEvent here does not
                // handle REFRESH_VOLUNTEER_LIST.
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                ToastUtils.showToast("加入志愿表成功");
            }
        };
        removeMajorRequest = new RemoveMajorRequest(mContext);
        removeMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                onRemoveSuccess();
            }

            @Override
            public void onFailed(String code, int statusCode) {
                hideLoading();
                ToastUtils.showToast(code);
            }

            // Same two events as a successful add, so the joined state of each major is redrawn
            // from fresh server data instead of being changed locally.
            private void onRemoveSuccess() {
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                ToastUtils.showToast("移出志愿表成功");
            }
        };
        volunteerCreateRequest = new VolunteerCreateRequest(mContext);
        volunteerCreateRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                onCreateSuccess();
            }

            @Override
            public void onFailed(String code, int statusCode) {
                hideLoading();
                ToastUtils.showToast(code);
            }

            // A new table posts only REFRESH_VOLUNTEER. The following volunteer-base query returns
            // the new id, and the bottom button then switches to the open-table label.
            private void onCreateSuccess() {
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                ToastUtils.showToast("新建志愿表成功");
            }
        };

        // The loading view is shown once for the first recruit-info query. The volunteer-base
        // query and the bottom batch text need a batch, so both are skipped when none was found.
        showLoading();
        recruitInfoRequest.querySchoolMajorRecruitInfo(schoolRecruitId);
        if (Objects.nonNull(batchesBean)) {
            volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
            showBatchInfo(batchesBean);
        }
    }

    @Override
    public boolean isHideTitle() {
        return true;
    }

    @Override
    public void initView() {
        ConstraintLayout titleParentBarLayout = findViewById(R.id.title_parent_bar_layout);
        // Passes the custom title bar and 50dp to StatusBarUtils for this activity.
        new StatusBarUtils((Activity) mContext).adjustViewHeightDp(titleParentBarLayout, 50.0F);
        LinearLayout backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                finish();
            }
        });

        nullView = findViewById(R.id.null_view);
        // "#00000000" has zero alpha, so the empty view's parent background is fully transparent.
        nullView.setParentNullBackground(Color.parseColor("#00000000"));
        nullView.setListener(new NullView.OnCallBackListener() {
            @Override
            public void onFreshListener() {
                showLoading();
                recruitInfoRequest.querySchoolMajorRecruitInfo(schoolRecruitId);
                if (Objects.nonNull(batchesBean)) {
                    volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
                }
            }
        });

        // Inflated with no parent and given to the major adapter as its header, so the school
        // summary, chart and history table scroll together with the major rows.
        View header = View.inflate(mContext, R.layout.activity_simulated_volunteering_school_detail_title, null);
        logo = header.findViewById(R.id.logo);
        schoolName = header.findViewById(R.id.school_name);
        schoolLabel = header.findViewById(R.id.school_label);
        TextView toDetail = header.findViewById(R.id.to_detail);
        toDetail.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (Objects.isNull(detailBean)) {
                    return;
                }
                Intent intent = new Intent(mContext, SchoolDetailActivity.class);
                intent.putExtra("school_id", detailBean.getSchoolId());
                startActivity(intent);
            }
        });
        enrollRate = header.findViewById(R.id.enroll_rate);
        enrollDifficulty = header.findViewById(R.id.enroll_difficulty);
        precedenceLayout = header.findViewById(R.id.precedence_layout);
        lineSectionView = header.findViewById(R.id.line_section_view);
        historyTopLayout = header.findViewById(R.id.history_top_layout);
        historyTopAlert = header.findViewById(R.id.history_top_alert);
        historyTopSubTitle = header.findViewById(R.id.history_top_sub_title);
        topCompareScore = header.findViewById(R.id.top_compare_score);
        topCompareScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the mode that is already active returns early. Only a real change calls
                // switchCompareMode and reloads the history list.
                if (selectScore) {
                    return;
                }
                switchCompareMode(true);
            }
        });
        topComparePrecedence = header.findViewById(R.id.top_compare_precedence);
        topComparePrecedence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectScore) {
                    return;
                }
                switchCompareMode(false);
            }
        });
        batchTitle = header.findViewById(R.id.batch_title);
        minPrecedenceTitle = header.findViewById(R.id.min_precedence_title);
        RecyclerView historyListView = header.findViewById(R.id.history_top_list);
        historyListView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off on the lists inside the header, so the outer recycler does all
        // the scrolling.
        historyListView.setNestedScrollingEnabled(false);
        listAdapter = new SchoolDetailHistoryListAdapter(mContext, R.layout.adapter_school_detail_history_list);
        historyListView.setAdapter(listAdapter);
        professionLayout = header.findViewById(R.id.profession_layout);
        enrollmentPlanTitle = header.findViewById(R.id.enrollment_plan_title);
        enrollmentPlanSubTitle = header.findViewById(R.id.enrollment_plan_sub_title);
        enrollmentGroupCodeList = header.findViewById(R.id.enrollment_group_code_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        enrollmentGroupCodeList.setLayoutManager(layoutManager);
        enrollmentGroupCodeList.setNestedScrollingEnabled(false);
        groupCodeListAdapter = new GroupCodeListAdapter(mContext, R.layout.adapter_group_code_list);
        // Selection is set by group code, not by position. Every item whose code equals the tapped
        // one is marked selected, and all others are cleared. The tapped bean is saved so a later
        // rebind keeps it, then the title and the major rows are replaced with that group's list.
        groupCodeListAdapter.setItemClickListener((CommonRecyclerAdapter.OnItemClickListener<SchoolMajorRecruitInfoBean.MajorGroupRecruitInfos>) (bean, position) -> {
            List<SchoolMajorRecruitInfoBean.MajorGroupRecruitInfos> list = groupCodeListAdapter.getData();
            for (SchoolMajorRecruitInfoBean.MajorGroupRecruitInfos item : list) {
                boolean isSelected = (TextUtils.equals(item.getGroupCode(), bean.getGroupCode()));
                item.setSelected(isSelected);
            }
            groupCodeListAdapter.notifyDataSetChanged();
            majorGroupRecruitInfo = bean;
            showGroupTitle(majorGroupRecruitInfo);
            adapter.setFromSource(fromSource);
            adapter.setUserInfo(userInfo);
            adapter.setData(majorGroupRecruitInfo.getList());
        });
        enrollmentGroupCodeList.setAdapter(groupCodeListAdapter);
        enrollmentGroupLayout = header.findViewById(R.id.enrollment_group_layout);
        enrollmentGroupTitle = header.findViewById(R.id.enrollment_group_title);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ProfessionDialogAdapter(mContext, R.layout.adapter_profession_dialog);
        adapter.setHeaderView(header);
        adapter.setListener(new ProfessionDialogAdapter.OnCallBackListener() {
            @Override
            public void onAddVolunteerListener(ProfessionBean bean, int position) {
                // Taps are ignored until the volunteer summary has loaded, because both branches
                // need the volunteer id.
                if (Objects.isNull(volunteerBaseBean)) {
                    return;
                }
                // A major already in the table is removed. It is sent as a one-item list together
                // with the current volunteer id.
                if (bean.isJoinFlag()) {
                    List<String> addMajorRecruitIds = Collections.singletonList(bean.getMajorRecruitId());
                    showLoading();
                    removeMajorRequest.removeMajors(addMajorRecruitIds, volunteerBaseBean.getVolunteerId());
                } else {
                    // An empty volunteer id means the user has no table for this batch yet. The
                    // tap opens the create dialog, and the major is added under the typed table
                    // name, which creates the table with it.
                    if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                        NewVolunteerDialog newVolunteerDialog = new NewVolunteerDialog(mContext);
                        newVolunteerDialog.setListener(new SimulatedSchoolDetailMajorCallback(SimulatedVolunteeringSchoolDetailActivity.this, bean));
                        newVolunteerDialog.showNewVolunteerDialog(userInfo, batchesBean);
                    } else {
                        showLoading();
                        // The table exists, so the major is added directly with its major and
                        // school recruit ids, and the third argument is empty.
                        addMajorRequest.addMajor(bean.getMajorRecruitId(), bean.getSchoolRecruitId(), "");
                    }
                }
            }

            @Override
            public void onItemListener(ProfessionBean bean, int position) {
                if (bean == null) return;

                // Major rows open nothing when the source is "1".
                if (TextUtils.equals(fromSource, "1")) {
                    return;
                }

                // The detail page gets the school's icon, name and code from detailBean, together
                // with the tapped major.
                IndexListBean indexListBean = new IndexListBean();
                indexListBean.setIcon(detailBean.getIcon());
                indexListBean.setSchoolName(detailBean.getSchoolName());
                indexListBean.setSchoolRecruitCode(detailBean.getSchoolRecruitCode());
                // From source "2" the detail page is opened with its own source set to "1" and the
                // current batch. Any other source passes only the school and major.
                if (TextUtils.equals(fromSource, "2")) {
                    Intent intent = new Intent(mContext, ProfessionDetailActivity.class);
                    intent.putExtra("from_source", "1");
                    intent.putExtra("batch", batchesBean);
                    intent.putExtra("index_list_bean", indexListBean);
                    intent.putExtra("profession_bean", bean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ProfessionDetailActivity.class);
                    intent.putExtra("index_list_bean", indexListBean);
                    intent.putExtra("profession_bean", bean);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        bottomLayout = findViewById(R.id.bottom_layout);
        batchChoose = findViewById(R.id.batch_choose);
        batchContent = findViewById(R.id.batch_content);
        volunteerLayout = findViewById(R.id.volunteer_layout);
        volunteerLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (Objects.isNull(volunteerBaseBean)) {
                    return;
                }
                // With no table, the create dialog opens with the batch callback. Otherwise the
                // existing table is opened by its id.
                if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                    NewVolunteerDialog newVolunteerDialog = new NewVolunteerDialog(mContext);
                    newVolunteerDialog.setListener(new SimulatedSchoolDetailBatchCallback(SimulatedVolunteeringSchoolDetailActivity.this));
                    newVolunteerDialog.showNewVolunteerDialog(userInfo, batchesBean);
                } else {
                    Intent intent = new Intent(mContext, UserVolunteerTableActivity.class);
                    intent.putExtra("volunteer_id", volunteerBaseBean.getVolunteerId());
                    startActivity(intent);
                }
            }
        });
        volunteerText = findViewById(R.id.volunteer_text);
        volunteerNumber = findViewById(R.id.volunteer_number);
    }

    private void bindSchoolDetail(SchoolMajorRecruitInfoBean bean) {
        detailBean = bean;
        // Loads the school icon with app_default_image as the fallback image.
        GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlCenterCrop(mContext, bean.getIcon(), logo, R.drawable.app_default_image);
        schoolName.setText(TextUtils.isEmpty(bean.getSchoolName()) ? "" : bean.getSchoolName());
        // Builds the label from school type and recruit code. For example, type "综合" with code
        // "10001" gives "综合 · 院校代码10001". An empty type gives "院校代码10001", and both empty gives
        // "".
        StringBuilder builder = new StringBuilder();
        builder.append(TextUtils.isEmpty(bean.getSchoolType()) ? "" : bean.getSchoolType());
        if (TextUtils.isEmpty(builder.toString())) {
            builder.append(TextUtils.isEmpty(bean.getSchoolRecruitCode()) ? "" : new StringBuilder("院校代码").append(bean.getSchoolRecruitCode()).toString());
        } else if (!TextUtils.isEmpty(bean.getSchoolRecruitCode())) {
            builder.append(" · ").append("院校代码").append(bean.getSchoolRecruitCode());
        }
        schoolLabel.setText(TextUtils.isEmpty(builder.toString()) ? "" : builder.toString());
        // The enroll type is compared as a string, so any value other than 1, 2, 3 or 5 falls to
        // the default "cannot predict" pair. In the four known cases a rate of 85 becomes "85%"
        // through the "%d%%" format.
        switch (String.valueOf(bean.getEnrollType())) {
            case "1":
                enrollRate.setText(String.format(Locale.CHINA, "%d%%", bean.getEnrollRate()));
                enrollDifficulty.setText("冲");
                enrollRate.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_blunt_top, null));
                enrollDifficulty.setTextColor(Color.parseColor("#ffff1a1a"));
                enrollDifficulty.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_blunt_bttom, null));
                break;
            case "2":
                enrollRate.setText(String.format(Locale.CHINA, "%d%%", bean.getEnrollRate()));
                enrollDifficulty.setText("稳");
                enrollRate.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_steady_top, null));
                enrollDifficulty.setTextColor(Color.parseColor("#189DE9"));
                enrollDifficulty.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_steady_bottom, null));
                break;
            case "3":
                enrollRate.setText(String.format(Locale.CHINA, "%d%%", bean.getEnrollRate()));
                enrollDifficulty.setText("保");
                enrollRate.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_bao_top, null));
                enrollDifficulty.setTextColor(Color.parseColor("#43B98F"));
                enrollDifficulty.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_bao_bttom, null));
                break;
            case "5":
                enrollRate.setText(String.format(Locale.CHINA, "%d%%", bean.getEnrollRate()));
                enrollDifficulty.setText("难");
                enrollRate.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_difficult_top, null));
                enrollDifficulty.setTextColor(Color.parseColor("#999999"));
                enrollDifficulty.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_difficult_bttom, null));
                break;
            default:
                enrollRate.setText("无法");
                enrollDifficulty.setText("预测");
                enrollRate.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_wu_fa, null));
                enrollDifficulty.setTextColor(Color.parseColor("#FFFFFF"));
                enrollDifficulty.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_wu_fa_bottom, null));
                break;
        }
        enrollRate.setVisibility(View.VISIBLE);
        enrollDifficulty.setVisibility(View.VISIBLE);
        // The rank chart and history table need both a batch and at least one lowest-score entry.
        // Otherwise both sections are hidden.
        if (Objects.nonNull(batchesBean) && Objects.nonNull(bean.getLowestMajorScores())
                && !bean.getLowestMajorScores().isEmpty()) {
            List<LineSectionBean> beanList = new ArrayList<>();
            for (SchoolMajorRecruitInfoBean.LowestMajorScores majorScore : bean.getLowestMajorScores()) {
                // Entries with an empty rank or "-" are skipped, and a rank that fails
                // Integer.parseInt is caught and skipped too. Ranks "12000", "-" and "abc" give
                // one chart point, 12000.
                if (!TextUtils.isEmpty(majorScore.getLowestRank()) && !TextUtils.equals(majorScore.getLowestRank(), "-")) {
                    try {
                        LineSectionBean lineSectionBean = new LineSectionBean();
                        lineSectionBean.setLowestRank(Integer.parseInt(majorScore.getLowestRank()));
                        beanList.add(lineSectionBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // If no entry survives parsing, only the chart is hidden. The history table below can
            // still show.
            if (beanList.isEmpty()) {
                precedenceLayout.setVisibility(View.GONE);
            } else {
                // Without user info the chart receives rank 0.
                int rankingNumber = 0;
                if (Objects.nonNull(userInfo)) {
                    rankingNumber = userInfo.getRankNum();
                }
                lineSectionView.setDataSource(beanList, rankingNumber);
                precedenceLayout.setVisibility(View.VISIBLE);
            }

            // Recruit modes 1 and 2 label the table as major score lines and show the subtitle.
            // Mode 3 labels it as school score lines and hides the subtitle. Any other mode leaves
            // these texts unchanged.
            if (batchesBean.getRecruitMode() == 1 || batchesBean.getRecruitMode() == 2) {
                historyTopAlert.setText("可报专业分数线");
                historyTopSubTitle.setVisibility(View.VISIBLE);
                batchTitle.setText("批次\n最低分专业");
            } else if (batchesBean.getRecruitMode() == 3) {
                historyTopAlert.setText("院校分数线");
                historyTopSubTitle.setVisibility(View.GONE);
                batchTitle.setText("批次");
            }
            // Reapplies the current mode so the history list rebinds with the newly stored
            // detailBean.
            switchCompareMode(selectScore);
            historyTopLayout.setVisibility(View.VISIBLE);
        } else {
            precedenceLayout.setVisibility(View.GONE);
            historyTopLayout.setVisibility(View.GONE);
        }
        // For example, year "2024" gives "2024年招生计划". An empty year gives an empty title.
        enrollmentPlanTitle.setText(TextUtils.isEmpty(bean.getYear()) ? "" : bean.getYear() + "年招生计划");
        // Without a batch the major section is hidden and the adapter's rows are cleared. Only the
        // header remains.
        if (Objects.isNull(batchesBean)) {
            professionLayout.setVisibility(View.GONE);
            adapter.clearData();
        } else {
            // Mode 1 shows majors grouped by major group with a horizontal code picker. Every
            // other mode shows the flat majorRecruitInfos list and hides the picker.
            if (batchesBean.getRecruitMode() == 1) {
                if (Objects.nonNull(bean.getMajorGroupRecruitInfos()) && !bean.getMajorGroupRecruitInfos().isEmpty()) {
                    enrollmentPlanSubTitle.setVisibility(View.VISIBLE);
                    SchoolMajorRecruitInfoBean.MajorGroupRecruitInfos default_group_code = null;
                    // On the first bind the first group is selected. On a rebind, the group whose
                    // code matches the last tapped group stays selected and the rest are cleared.
                    // If earlier taps were on "102" and the new data has "101" and "102", then
                    // "102" stays selected. If "102" is missing, the first group is used.
                    if (Objects.isNull(majorGroupRecruitInfo)) {
                        default_group_code = bean.getMajorGroupRecruitInfos().get(0);
                        default_group_code.setSelected(true);
                    } else {
                        for (SchoolMajorRecruitInfoBean.MajorGroupRecruitInfos item : bean.getMajorGroupRecruitInfos()) {
                            if (TextUtils.equals(majorGroupRecruitInfo.getGroupCode(), item.getGroupCode())) {
                                default_group_code = item;
                                default_group_code.setSelected(true);
                            } else {
                                item.setSelected(false);
                            }
                        }
                        if (Objects.isNull(default_group_code)) {
                            default_group_code = bean.getMajorGroupRecruitInfos().get(0);
                            default_group_code.setSelected(true);
                        }
                    }
                    // The selected flags are set before the list is handed to the picker, so the
                    // chosen group is drawn as selected.
                    groupCodeListAdapter.setData(bean.getMajorGroupRecruitInfos());
                    enrollmentGroupCodeList.setVisibility(View.VISIBLE);
                    showGroupTitle(default_group_code);
                    enrollmentGroupLayout.setVisibility(View.VISIBLE);
                    adapter.setFromSource(fromSource);
                    adapter.setUserInfo(userInfo);
                    adapter.setData(default_group_code.getList());
                    professionLayout.setVisibility(View.VISIBLE);
                } else {
                    professionLayout.setVisibility(View.GONE);
                    adapter.clearData();
                }
            } else {
                if (Objects.nonNull(bean.getMajorRecruitInfos()) && !bean.getMajorRecruitInfos().isEmpty()) {
                    // The plan subtitle appears only in mode 2 among the flat-list modes. The
                    // group picker is cleared so stale groups from an earlier mode-1 bind do not
                    // stay.
                    enrollmentPlanSubTitle.setVisibility(batchesBean.getRecruitMode() == 2 ? View.VISIBLE : View.GONE);
                    groupCodeListAdapter.clearData();
                    enrollmentGroupCodeList.setVisibility(View.GONE);
                    enrollmentGroupLayout.setVisibility(View.GONE);
                    adapter.setFromSource(fromSource);
                    adapter.setUserInfo(userInfo);
                    adapter.setData(bean.getMajorRecruitInfos());
                    professionLayout.setVisibility(View.VISIBLE);
                } else {
                    professionLayout.setVisibility(View.GONE);
                    adapter.clearData();
                }
            }
        }
    }

    /**
     * Sums planNum over the group's majors into a long. Code "101" with three majors planning 2, 5
     * and 1 gives "专业组101(含3个专业，计划招生8人)". An empty code shows "-", and a null or empty group
     * clears the title.
     */
    public final void showGroupTitle(SchoolMajorRecruitInfoBean.MajorGroupRecruitInfos majorGroupRecruitInfos) {
        if (Objects.isNull(majorGroupRecruitInfos) || Objects.isNull(majorGroupRecruitInfos.getList()) || majorGroupRecruitInfos.getList().isEmpty()) {
            enrollmentGroupTitle.setText("");
        } else {
            long total = 0;
            for (ProfessionBean bean : majorGroupRecruitInfos.getList()) {
                total += bean.getPlanNum();
            }
            enrollmentGroupTitle.setText(new StringBuilder("专业组")
                    .append(TextUtils.isEmpty(majorGroupRecruitInfos.getGroupCode()) ? "-" : majorGroupRecruitInfos.getGroupCode())
                    .append("(含")
                    .append(majorGroupRecruitInfos.getList().size())
                    .append("个专业，计划招生")
                    .append(total)
                    .append("人)")
                    .toString());
        }
    }

    /**
     * Stores the mode, swaps the highlight between the two toggle buttons, changes the column
     * title, then reloads the history rows. The adapter gets the mode, the rank and the batch
     * before the rows are set.
     */
    public final void switchCompareMode(boolean isShowScoreCompare) {
        selectScore = isShowScoreCompare;
        topCompareScore.setTextColor(Color.parseColor(isShowScoreCompare ? "#E92F2D" : "#666666"));
        topCompareScore.setBackground(isShowScoreCompare ? ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_profession_btn_red, null) : ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_simulated_center, null));
        topComparePrecedence.setTextColor(Color.parseColor(isShowScoreCompare ? "#666666" : "#E92F2D"));
        topComparePrecedence.setBackground(isShowScoreCompare ? ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_simulated_center, null) : ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_profession_btn_red, null));
        minPrecedenceTitle.setText(isShowScoreCompare ? "我的同位分\n比院校最低分" : "最低位次差");
        // The rank is passed as text. Without user info it is "", not "0".
        String rankingNumber = "";
        if (Objects.nonNull(userInfo)) {
            rankingNumber = String.valueOf(userInfo.getRankNum());
        }
        listAdapter.setQueryConditions(isShowScoreCompare, rankingNumber, batchesBean);
        // With no detail or no lowest scores the history list is cleared. This can happen on a
        // toggle tap before the first load.
        if (Objects.isNull(detailBean) || Objects.isNull(detailBean.getLowestMajorScores())
                || detailBean.getLowestMajorScores().isEmpty()) {
            listAdapter.clearData();
        } else {
            listAdapter.setData(detailBean.getLowestMajorScores());
        }
    }

    /**
     * Fills the bottom bar. With user info the second line is subjects, score and rank. For
     * example, empty subjects, score 550 and rank 12000 give "专科 550分 12000名". Without user info
     * it is empty.
     */
    public final void showBatchInfo(BatchesBean bean) {
        batchChoose.setText(TextUtils.isEmpty(bean.getBatchName()) ? "" : bean.getBatchName());
        StringBuilder builder = new StringBuilder();
        if (Objects.nonNull(userInfo)) {
            builder.append(TextUtils.isEmpty(userInfo.getSimpleSelectSubjects()) ? "专科" : userInfo.getSimpleSelectSubjects());
            builder.append(" ").append(userInfo.getUseScore()).append("分");
            builder.append(" ").append(userInfo.getRankNum()).append("名");
        }
        batchContent.setText(TextUtils.isEmpty(builder.toString()) ? "" : builder.toString());
    }

    /**
     * An empty volunteer id shows the create label and hides the count. Otherwise the button shows
     * the table label and the volunteer count.
     */
    private void updateVolunteerView(VolunteerBaseBean bean) {
        if (TextUtils.isEmpty(bean.getVolunteerId())) {
            volunteerText.setText("新建志愿表");
            volunteerNumber.setText("");
            volunteerNumber.setVisibility(View.GONE);
        } else {
            volunteerText.setText("我的志愿表");
            volunteerNumber.setText(String.valueOf(bean.getVolunteerNum()));
            volunteerNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber is registered twice, so registration is checked first.
        // It is undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Delivered on the main thread because both branches change views and adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent event) {
        if (Objects.isNull(event)) return;
        if (event.getCode() == EventCode.REFRESH_VOLUNTEER.getCode()) {
            // REFRESH_VOLUNTEER queries both again without showing the loading view. This is the
            // only place the loading view shown by an add or remove is closed.
            recruitInfoRequest.querySchoolMajorRecruitInfo(schoolRecruitId);
            if (Objects.nonNull(batchesBean)) {
                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
            }
        } else if (event.getCode() == EventCode.REFRESH_USER_VIP.getCode()) {
            // A VIP change reloads user info from the cache, hands it to the major adapter and
            // redraws every row. The batch text is refreshed because it is built from the same
            // user info.
            userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext,
                    "app_cache", "user_info");
            adapter.setFromSource(fromSource);
            adapter.setUserInfo(userInfo);
            adapter.notifyDataSetChanged();
            if (Objects.nonNull(batchesBean)) {
                showBatchInfo(batchesBean);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the recycler, null view, title bar, bottom bar and volunteer
        // button that initView looks up.
        return R.layout.activity_simulated_volunteering_school_detail;
    }
}
