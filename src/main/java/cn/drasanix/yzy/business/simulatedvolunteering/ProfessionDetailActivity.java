/*
 * Shows one major's recruitment details for a school in the simulated volunteer-filling flow, and
 * lets the user add the major to or remove it from their volunteer table, create a table, or open
 * it. initData reads the batch, school item, profession item and cached user, wires five request
 * objects to listeners, then fires the major-detail query and, when a batch exists, the
 * volunteer-base query. Each response is AES-decrypted and parsed with Gson. The result is
 * rendered by showMajorDetail or updateVolunteerSection, and failures switch to nullView or a
 * toast. Add, remove and create successes post REFRESH_VOLUNTEER, which onMessageEvent turns back
 * into fresh queries. The add button acts only once both majorDetailBean and volunteerBaseBean are
 * loaded. showBatchInfo at the end of initData writes to views looked up in initView, so initView
 * must have run first.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import app.simulated.volunteering.ProfessionDetailBatchCallback;
import app.simulated.volunteering.ProfessionDetailVolunteerCallback;

import com.google.gson.Gson;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.ProfessionHistoryListAdapter;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LineSectionBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.MajorDetailBean;
import cn.drasanix.yzy.bean.ProfessionBean;
import cn.drasanix.yzy.bean.VolunteerBaseBean;
import cn.drasanix.yzy.net.request.AddMajorRequest;
import cn.drasanix.yzy.net.request.RecruitMajorDetailRequest;
import cn.drasanix.yzy.net.request.RemoveMajorRequest;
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
import cn.drasanix.yzy.view.components.scrollview.AnimationNestedScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfessionDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the batch; initData reads it only when FROM_SOURCE equals "1".
     */
    public static final String BATCH = "batch";

    public static final String INDEX_LIST_BEAN = "index_list_bean";

    public static final String PROFESSION_BEAN = "profession_bean";

    /**
     * A FROM_SOURCE value of "1" takes the batch from the intent. Any other value, including a
     * missing extra, falls back to the cached "select_batch" object.
     */
    public static final String FROM_SOURCE = "from_source";


    //基础实体操作
    private VolunteerBaseRequest volunteerBaseRequest;

    /**
     * Stays null until the first volunteer-base response parses. While it is null, both the add
     * button and the volunteer layout ignore taps. An empty payload later leaves the previous
     * value in place.
     */
    private VolunteerBaseBean volunteerBaseBean;

    private RecruitMajorDetailRequest majorDetailRequest;

    private AddMajorRequest addMajorRequest;

    private RemoveMajorRequest removeMajorRequest;

    private VolunteerCreateRequest volunteerCreateRequest;

    /**
     * Assigned only in showMajorDetail, so it is null until the first successful detail response.
     * It is also read through the static accessor below.
     */
    private MajorDetailBean majorDetailBean;

    private BatchesBean batchesBean;

    private IndexListBean indexListBean;

    private ProfessionBean professionBean;

    /**
     * Loaded from the app cache and reloaded on REFRESH_USER_VIP. A null user is treated as
     * non-VIP, with rank 0 and no score line.
     */
    private LoginSmsLoginBean.UserInfo userInfo;

    private ProfessionHistoryListAdapter listAdapter;


    //组件操作
    private NullView nullView;

    private AnimationNestedScrollView scrollView;

    private ImageView logo;
    private TextView schoolName;
    private TextView schoolLabel;

    private TextView enrollRate;
    private TextView enrollDifficulty;

    private LineSectionView lineSectionView;

    private LinearLayout addVolunteerLayout;
    private ImageView iconAdd;
    private TextView addVolunteer;

    private ConstraintLayout planLayout;
    private TextView planAlert;
    private TextView batchTitle;
    private TextView batch;
    private TextView systemTitle;
    private TextView system;
    private TextView planNumTitle;
    private TextView planNum;
    private TextView schoolCodeTitle;
    private TextView schoolCode;
    private TextView professionCodeTitle;
    private TextView professionCode;
    private TextView claimTitle;
    private TextView claim;

    private ConstraintLayout historyTopLayout;
    private TextView topCompareScore;
    private TextView topComparePrecedence;
    private TextView minPrecedenceTitle;

    private ConstraintLayout bottomLayout;
    private TextView batchChoose;
    private TextView batchContent;
    private ConstraintLayout volunteerLayout;
    private TextView volunteerText;
    private TextView volunteerNumber;


    /**
     * True selects the score comparison tab and false selects the lowest-rank-difference tab.
     * showMajorDetail reapplies it, so the chosen tab survives every refresh.
     */
    private boolean selectScore = true; //选择的分数对比，最低位次差

    // Accessors for the new-table callbacks in app.simulated.volunteering.
    public static AddMajorRequest getAddMajorRequest(ProfessionDetailActivity a) { return a.addMajorRequest; }
    /**
     * Returns null until the major detail has been shown at least once.
     */
    public static MajorDetailBean getMajorDetailBean(ProfessionDetailActivity a) { return a.majorDetailBean; }
    public static VolunteerCreateRequest getVolunteerCreateRequest(ProfessionDetailActivity a) { return a.volunteerCreateRequest; }


    @Override
    public void initData() {

        String source = getIntent().getStringExtra(FROM_SOURCE);
        // TextUtils.equals accepts a null source, which then takes the cached branch.
        if (TextUtils.equals(source, "1")) {
            batchesBean = (BatchesBean) getIntent().getSerializableExtra(BATCH);
        } else {
            // May be null, for example when nothing is cached. The volunteer-base query and the
            // batch summary are then skipped everywhere.
            batchesBean = (BatchesBean) AppCacheSPUtil.getObject(mContext, "app_cache", "select_batch");
        }
        indexListBean = (IndexListBean) getIntent().getSerializableExtra(INDEX_LIST_BEAN);
        // Read without a null check at every detail query, so callers must always put
        // PROFESSION_BEAN in the intent.
        professionBean = (ProfessionBean) getIntent().getSerializableExtra(PROFESSION_BEAN);
        userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");


        majorDetailRequest = new RecruitMajorDetailRequest(mContext);
        // Every failure shape (empty payload, null parse, exception) hides the scroll and bottom
        // areas and shows nullView. nullView's retry listener then repeats the load.
        majorDetailRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;

                // Placed before the checks so every path, success or failure, clears the spinner
                // that showLoading started.
                hideLoading();

                if (stringResult == null || TextUtils.isEmpty(stringResult.getData())) {
                    scrollView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    nullView.setSourceStyle(0, "暂无数据");
                    nullView.setVisibility(View.VISIBLE);
                    return;
                }

                // showMajorDetail runs inside this try as well, so an exception while rendering
                // also ends in the decrypt-error view, not only a bad ciphertext.
                try {
                    String data = AesUtil.decrypt(stringResult.getData());
                    Gson gson = new Gson();
                    // This local shadows the field; the field is set inside showMajorDetail.
                    MajorDetailBean majorDetailBean = gson.fromJson(data, MajorDetailBean.class);

                    if (majorDetailBean == null) {
                        scrollView.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        nullView.setSourceStyle(0, "暂无数据");
                        nullView.setVisibility(View.VISIBLE);
                        return;
                    }

                    // The views are filled before the containers become visible, so stale or blank
                    // content never shows.
                    showMajorDetail(majorDetailBean);
                    scrollView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    nullView.setVisibility(View.GONE);
                } catch (Exception e) {
                    scrollView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    nullView.setSourceStyle(1, "数据解密异常");
                    nullView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();

                scrollView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                nullView.setSourceStyle(1, msg);
                nullView.setVisibility(View.VISIBLE);
            }
        };

        volunteerBaseRequest = new VolunteerBaseRequest(mContext);
        // Does not touch the loading state. A failure hides only the volunteer layout and shows a
        // toast, leaving the major detail on screen.
        volunteerBaseRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;

                if (stringResult == null || TextUtils.isEmpty(stringResult.getData())) {
                    volunteerLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("获取当前志愿表基础信息失败");
                    return;
                }

                try {
                    String data = AesUtil.decrypt(stringResult.getData());
                    Gson gson = new Gson();
                    // Writes the field directly, so a null parse also clears it and disables the
                    // add and volunteer-layout taps.
                    volunteerBaseBean = gson.fromJson(data, VolunteerBaseBean.class);

                    if (volunteerBaseBean == null) {
                        volunteerLayout.setVisibility(View.GONE);
                        ToastUtils.showToast("获取当前志愿表基础信息失败");
                        return;
                    }

                    updateVolunteerSection(volunteerBaseBean);
                    volunteerLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    volunteerLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("数据解密异常");
                }

            }

            @Override
            public void onFailed(String msg, int code) {
                volunteerLayout.setVisibility(View.GONE);
                ToastUtils.showToast(msg);
            }
        };

        addMajorRequest = new AddMajorRequest(mContext);
        // Success does not hide the loading itself. The REFRESH_VOLUNTEER post reaches
        // onMessageEvent, which re-queries the detail, and that listener calls hideLoading and
        // redraws the button from the new join flag.
        addMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                onAddSucceeded();
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }

            private void onAddSucceeded() {
                // Only REFRESH_VOLUNTEER is acted on by this activity's onMessageEvent;
                // REFRESH_VOLUNTEER_LIST is ignored here.
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                ToastUtils.showToast("加入志愿表成功");
            }
        };

        removeMajorRequest = new RemoveMajorRequest(mContext);
        // Same pattern as adding: the loading is cleared by the detail re-query that the posted
        // event triggers, not here.
        removeMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                onRemoveSucceeded();
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }

            private void onRemoveSucceeded() {
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                ToastUtils.showToast("移出志愿表成功");
            }
        };

        volunteerCreateRequest = new VolunteerCreateRequest(mContext);
        // Posts only REFRESH_VOLUNTEER. The re-queried volunteer base then refreshes the bottom
        // section and volunteerBaseBean.
        volunteerCreateRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                onCreateSucceeded();
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }

            private void onCreateSucceeded() {
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                ToastUtils.showToast("新建志愿表成功");
            }
        };

        // Paired with the hideLoading in the detail listener. The batch summary is only drawn when
        // a batch exists, so otherwise the bottom texts keep their layout defaults.
        showLoading();
        majorDetailRequest.queryRecruitMajorDetail(professionBean.getMajorRecruitId());
        if (batchesBean != null) {
            volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
            showBatchInfo(batchesBean);
        }


    }

    @Override
    public void initView() {
        ConstraintLayout titleParentBarLayout = findViewById(R.id.title_parent_bar_layout);
        StatusBarUtils statusBarUtils = new StatusBarUtils((Activity) mContext);
        // Adjusts the custom title bar to 50dp plus whatever the status bar helper adds, because
        // the base title is hidden by isHideTitle.
        statusBarUtils.adjustViewHeightDp(titleParentBarLayout, 50.0F);

        findViewById(R.id.back_layout).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                finish();
            }
        });

        nullView = findViewById(R.id.null_view);
        nullView.setParentNullBackground(Color.parseColor("#00000000"));
        // Repeats the opening load sequence from initData; the two must be changed together.
        nullView.setListener(new NullView.OnCallBackListener() {
            @Override
            public void onFreshListener() {
                showLoading();
                majorDetailRequest.queryRecruitMajorDetail(professionBean.getMajorRecruitId());
                if (batchesBean != null) {
                    volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
                    showBatchInfo(batchesBean);
                }

            }
        });

        scrollView = findViewById(R.id.scroll_view);

        logo = findViewById(R.id.logo);
        schoolName = findViewById(R.id.school_name);
        schoolLabel = findViewById(R.id.school_label);

        TextView toDetail = findViewById(R.id.to_detail);
        toDetail.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
            }
        });

        enrollRate = findViewById(R.id.enroll_rate);
        enrollDifficulty = findViewById(R.id.enroll_difficulty);

        lineSectionView = findViewById(R.id.line_section_view);

        addVolunteerLayout = findViewById(R.id.add_volunteer_layout);
        // A tap does nothing until both beans have loaded. The join flag chooses removal;
        // otherwise an empty volunteer id leads to the new-table dialog, and any other id adds the
        // major straight away.
        addVolunteerLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (volunteerBaseBean == null || majorDetailBean == null) {
                    return;
                }
                if (majorDetailBean.isJoinFlag()) {
                    //移出志愿表
                    List<String> majorIds = Collections.singletonList(majorDetailBean.getMajorRecruitId());

                    showLoading();
                    removeMajorRequest.removeMajors(majorIds, volunteerBaseBean.getVolunteerId());
                } else {
                    // An empty volunteer id means the user has no table for this batch yet, so a
                    // new table is offered, created with this major under the typed name.
                    if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                        //新建志愿表
                        NewVolunteerDialog newVolunteerDialog = new NewVolunteerDialog(mContext);
                        // The callback receives this activity and reads its request and bean
                        // through the static accessors.
                        newVolunteerDialog.setListener(new ProfessionDetailVolunteerCallback(ProfessionDetailActivity.this));
                        newVolunteerDialog.showNewVolunteerDialog(userInfo, batchesBean);
                    } else {
                        //直接加入志愿表
                        showLoading();
                        addMajorRequest.addMajor(majorDetailBean.getMajorRecruitId(), majorDetailBean.getSchoolRecruitId(), "");
                    }
                }
            }
        });
        iconAdd = findViewById(R.id.icon_add);
        addVolunteer = findViewById(R.id.add_volunteer);

        planLayout = findViewById(R.id.plan_layout);
        planAlert = findViewById(R.id.plan_alert);

        batchTitle = findViewById(R.id.batch_title);
        batch = findViewById(R.id.batch);

        systemTitle = findViewById(R.id.system_title);
        system = findViewById(R.id.system);

        planNumTitle = findViewById(R.id.plan_num_title);
        planNum = findViewById(R.id.plan_num);

        schoolCodeTitle = findViewById(R.id.school_code_title);
        schoolCode = findViewById(R.id.school_code);

        professionCodeTitle = findViewById(R.id.profession_code_title);
        professionCode = findViewById(R.id.profession_code);

        claimTitle = findViewById(R.id.claim_title);
        claim = findViewById(R.id.claim);

        //历年录取分数
        historyTopLayout = findViewById(R.id.history_top_layout);

        topCompareScore = findViewById(R.id.top_compare_score);
        // A tap on the already selected tab returns early, so the adapter is not reloaded for
        // nothing.
        topCompareScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectScore) {
                    return;
                }
                switchCompareMode(true);
            }
        });

        topComparePrecedence = findViewById(R.id.top_compare_precedence);
        // Mirrors the score tab: the tap is ignored when the rank tab is already selected.
        topComparePrecedence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectScore) {
                    return;
                }
                switchCompareMode(false);
            }
        });

        minPrecedenceTitle = findViewById(R.id.min_precedence_title);

        RecyclerView historyTopList = findViewById(R.id.history_top_list);
        historyTopList.setLayoutManager(new LinearLayoutManager(mContext));
        // Turning off nested scrolling lets the list scroll with the outer scroll view instead of
        // on its own.
        historyTopList.setNestedScrollingEnabled(false);

        listAdapter = new ProfessionHistoryListAdapter(mContext, R.layout.adapter_profession_history_list);
        historyTopList.setAdapter(listAdapter);


        //底部按钮
        bottomLayout = findViewById(R.id.bottom_layout);

        batchChoose = findViewById(R.id.batch_choose);
        batchContent = findViewById(R.id.batch_content);


        volunteerLayout = findViewById(R.id.volunteer_layout);
        // With no base loaded a tap is ignored. An empty id opens the new-table dialog, and any
        // other id opens the table screen.
        volunteerLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                //路由至我的志愿表详情页面
                //判断是否有志愿表，没有志愿表则新建志愿表
                if (volunteerBaseBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                    //新建志愿表
                    NewVolunteerDialog newVolunteerDialog = new NewVolunteerDialog(mContext);
                    // Uses a different callback class from the add button's dialog, so what
                    // happens after creation is decided there, not here.
                    newVolunteerDialog.setListener(new ProfessionDetailBatchCallback(ProfessionDetailActivity.this));
                    newVolunteerDialog.showNewVolunteerDialog(userInfo, batchesBean);
                    return;
                }
                //路由至志愿表管理页面
                Intent intent = new Intent(mContext, UserVolunteerTableActivity.class);
                // The table screen receives the id under the "volunteer_id" key.
                intent.putExtra("volunteer_id", volunteerBaseBean.getVolunteerId());
                ProfessionDetailActivity.this.startActivity(intent);
            }
        });
        volunteerText = findViewById(R.id.volunteer_text);
        volunteerNumber = findViewById(R.id.volunteer_number);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Stores the bean for the click handlers and accessors, then fills, in order: the header, the
     * enroll badges, the add button, the plan table and the history chart and list.
     */
    private void showMajorDetail(MajorDetailBean majorDetailBean) {
        this.majorDetailBean = majorDetailBean;

        // Without a school item the logo is loaded from an empty URL, so only the default image
        // appears.
        if (indexListBean != null) {
            GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlCenterCrop(mContext, indexListBean.getIcon(), logo, R.drawable.app_default_image);
            schoolName.setText(TextUtils.isEmpty(indexListBean.getSchoolName()) ? "" : indexListBean.getSchoolName());
        } else {
            GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(mContext, "", logo, R.drawable.app_default_image);
            schoolName.setText("");
        }

        schoolLabel.setText(TextUtils.isEmpty(majorDetailBean.getMajorName()) ? "" : majorDetailBean.getMajorName());

        if (professionBean != null) {
            // With no user, or a vipType of 0, the badges show teaser text and open
            // OpenVipActivity on tap.
            if (userInfo == null || userInfo.getVipType() == 0) {
                enrollRate.setText("概率");
                enrollRate.setTextColor(Color.parseColor("#ffff1a1a"));
                enrollRate.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_blunt_bttom_top, null));

                enrollDifficulty.setText("预测");
                enrollDifficulty.setTextColor(Color.parseColor("#ffff1a1a"));
                enrollDifficulty.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_blunt_bttom, null));

                enrollRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OpenVipActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                enrollDifficulty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OpenVipActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // A null enroll type is switched on as "" and, like codes other than 1, 2, 3 and
                // 5, shows the "cannot predict" style.
                switch (professionBean.getEnrollType() == null ? "" : professionBean.getEnrollType()) {
                    case "1"://冲
                        enrollRate.setText(String.format(Locale.CHINA, "%d%%", professionBean.getEnrollRate()));
                        enrollRate.setTextColor(Color.parseColor("#FFFFFF"));
                        enrollRate.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_blunt_top, null));

                        enrollDifficulty.setText("冲");
                        enrollDifficulty.setTextColor(Color.parseColor("#ffff1a1a"));
                        enrollDifficulty.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_blunt_bttom, null));
                        break;
                    case "2"://稳
                        enrollRate.setText(String.format(Locale.CHINA, "%d%%", professionBean.getEnrollRate()));
                        enrollRate.setTextColor(Color.parseColor("#FFFFFF"));
                        enrollRate.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_steady_top, null));

                        enrollDifficulty.setText("稳");
                        enrollDifficulty.setTextColor(Color.parseColor("#189DE9"));
                        enrollDifficulty.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_steady_bottom, null));
                        break;
                    case "3"://保
                        enrollRate.setText(String.format(Locale.CHINA, "%d%%", professionBean.getEnrollRate()));
                        enrollRate.setTextColor(Color.parseColor("#FFFFFF"));
                        enrollRate.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_bao_top, null));

                        enrollDifficulty.setText("保");
                        enrollDifficulty.setTextColor(Color.parseColor("#43B98F"));
                        enrollDifficulty.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_bao_bttom, null));
                        break;
                    case "5"://难
                        enrollRate.setText(String.format(Locale.CHINA, "%d%%", professionBean.getEnrollRate()));
                        enrollRate.setTextColor(Color.parseColor("#FFFFFF"));
                        enrollRate.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_difficult_top, null));

                        enrollDifficulty.setText("难");
                        enrollDifficulty.setTextColor(Color.parseColor("#999999"));
                        enrollDifficulty.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_difficult_bttom, null));
                        break;
                    default:
                        enrollRate.setText("无法");
                        enrollRate.setTextColor(Color.parseColor("#FFFFFF"));
                        enrollRate.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_wu_fa, null));

                        enrollDifficulty.setText("预测");
                        enrollDifficulty.setTextColor(Color.parseColor("#FFFFFF"));
                        enrollDifficulty.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_wu_fa_bottom, null));
                        break;
                }
                // The views are reused on each redraw, so the VIP listeners set in the non-VIP
                // branch are removed once a VIP user is shown after REFRESH_USER_VIP.
                enrollRate.setOnClickListener(null);
                enrollDifficulty.setOnClickListener(null);
            }
            enrollRate.setVisibility(View.VISIBLE);
            enrollDifficulty.setVisibility(View.VISIBLE);
        } else {
            // Without a profession item there is no enroll type or rate, so both badges are
            // hidden.
            enrollRate.setVisibility(View.GONE);
            enrollDifficulty.setVisibility(View.GONE);
        }

        // The join flag from the server decides both the button style and which request the add
        // button sends.
        if (majorDetailBean.isJoinFlag()) {
            addVolunteerLayout.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_add_zhi_yuan_no, null));
            iconAdd.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_school_is_top, null));
            addVolunteer.setTextColor(Color.parseColor("#333333"));
            addVolunteer.setText("已加入志愿表");
        } else {
            addVolunteerLayout.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_province_red, null));
            iconAdd.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_add_zhi_yuan, null));
            addVolunteer.setTextColor(Color.parseColor("#E92F2D"));
            addVolunteer.setText("加入志愿表");
        }
        addVolunteerLayout.setVisibility(View.VISIBLE);

        // An empty year hides the whole plan table, since its title depends on the year.
        if (TextUtils.isEmpty(majorDetailBean.getYear())) {
            planLayout.setVisibility(View.GONE);
        } else {
            planAlert.setText(String.format("%s年招生计划", majorDetailBean.getYear()));

            // In recruit mode 1 the rows shift, so view names no longer match their content. batch
            // shows the subject requirement, system the batch name, planNum the study years and
            // cost, schoolCode the plan count, professionCode the group code and claim the major
            // code.
            if (batchesBean != null && batchesBean.getRecruitMode() == 1) {
                batchTitle.setText("选科要求");
                systemTitle.setText("填报批次");
                planNumTitle.setText("学制学费");
                schoolCodeTitle.setText("计划招生");
                professionCodeTitle.setText("专业组代码");
                claimTitle.setText("专业代码");

                batch.setText(TextUtils.isEmpty(majorDetailBean.getClaim()) ? "-" : majorDetailBean.getClaim());

                system.setText(TextUtils.isEmpty(majorDetailBean.getBatchName()) ? "-" : majorDetailBean.getBatchName());
                // Study years and cost are joined with "/" only when both are present. For example
                // "4年" and "5000元" give "4年/5000元", cost alone gives "5000元", and neither gives
                // "-".
                StringBuilder system1 = new StringBuilder();
                system1.append(TextUtils.isEmpty(majorDetailBean.getStudyYear()) ? "" : majorDetailBean.getStudyYear());
                if (!TextUtils.isEmpty(majorDetailBean.getStudyCost())) {
                    if (!TextUtils.isEmpty(system1.toString())) {
                        system1.append("/");
                    }
                    system1.append(majorDetailBean.getStudyCost());
                }
                planNum.setText(TextUtils.isEmpty(system1.toString()) ? "-" : system1.toString());

                schoolCode.setText(String.valueOf(majorDetailBean.getPlanNum()));
                professionCode.setText(TextUtils.isEmpty(majorDetailBean.getGroupCode()) ? "-" : majorDetailBean.getGroupCode());
                claim.setText(TextUtils.isEmpty(majorDetailBean.getMajorCode()) ? "-" : majorDetailBean.getMajorCode());
            } else {
                // In other modes the last row has no title or value, and the school code comes
                // from the school item rather than the major detail.
                batchTitle.setText("填报批次");
                systemTitle.setText("学制学费");
                planNumTitle.setText("计划招生");
                schoolCodeTitle.setText("院校代码");
                professionCodeTitle.setText("专业代码");
                claimTitle.setText("");

                batch.setText(TextUtils.isEmpty(majorDetailBean.getBatchName()) ? "-" : majorDetailBean.getBatchName());
                StringBuilder batch1 = new StringBuilder();
                batch1.append(TextUtils.isEmpty(majorDetailBean.getStudyYear()) ? "" : majorDetailBean.getStudyYear());
                if (!TextUtils.isEmpty(majorDetailBean.getStudyCost())) {
                    if (!TextUtils.isEmpty(batch1.toString())) {
                        batch1.append("/");
                    }
                    batch1.append(majorDetailBean.getStudyCost());
                }
                system.setText(TextUtils.isEmpty(batch1.toString()) ? "-" : batch1.toString());

                planNum.setText(String.valueOf(majorDetailBean.getPlanNum()));

                if (indexListBean != null) {
                    schoolCode.setText(String.valueOf(TextUtils.isEmpty(indexListBean.getSchoolRecruitCode()) ? "-" : indexListBean.getSchoolRecruitCode()));
                } else {
                    schoolCode.setText("-");
                }

                professionCode.setText(TextUtils.isEmpty(majorDetailBean.getMajorCode()) ? "-" : majorDetailBean.getMajorCode());
                claim.setText("");
            }
            planLayout.setVisibility(View.VISIBLE);
        }

        // Only history entries with a numeric lowest rank become chart points. For example, ranks
        // "12000", "-" and "abc" yield one point, 12000: "-" is skipped and "abc" fails to parse
        // and is caught.
        if (majorDetailBean.getHisData() != null && !majorDetailBean.getHisData().isEmpty()) {
            ArrayList<LineSectionBean> lineSectionBeans = new ArrayList<>();
            for (MajorDetailBean.HisDatum hisDatum : majorDetailBean.getHisData()) {
                if (!TextUtils.isEmpty(hisDatum.getLowestRank()) && !TextUtils.equals(hisDatum.getLowestRank(), "-")) {
                    try {
                        LineSectionBean bean = new LineSectionBean();
                        bean.setLowestRank(Integer.parseInt(hisDatum.getLowestRank()));
                        lineSectionBeans.add(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (lineSectionBeans.isEmpty()) {
                lineSectionView.setVisibility(View.GONE);
            } else {
                // A missing user passes rank 0 as the user's own position on the chart.
                int rankNum = userInfo == null ? 0 : userInfo.getRankNum();
                lineSectionView.setDataSource(lineSectionBeans, rankNum);
                lineSectionView.setVisibility(View.VISIBLE);
            }

            // Redraws the history list in the tab the user last chose, with the new data.
            switchCompareMode(selectScore);

            historyTopLayout.setVisibility(View.VISIBLE);
        } else {
            lineSectionView.setVisibility(View.GONE);
            historyTopLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the bottom bar with the batch name and a summary of subjects, score and rank. For
     * example, subjects "物化生", score 600 and rank 5000 give "物化生 600分 5000名". Empty subjects show
     * "专科" in their place.
     */
    public final void showBatchInfo(BatchesBean batchesBean) {
        batchChoose.setText(TextUtils.isEmpty(batchesBean.getBatchName()) ? "" : batchesBean.getBatchName());
        StringBuilder builder = new StringBuilder();
        if (userInfo != null) {
            builder.append(TextUtils.isEmpty(userInfo.getSimpleSelectSubjects()) ? "专科" : userInfo.getSimpleSelectSubjects());
            builder.append(" ");
            builder.append(userInfo.getUseScore());
            builder.append("分");
            builder.append(" ");
            builder.append(userInfo.getRankNum());
            builder.append("名");
        }
        // The builder is empty only when there is no user, which leaves the summary blank.
        batchContent.setText(TextUtils.isEmpty(builder.toString()) ? "" : builder.toString());
    }

    /**
     * Called by both tabs and by showMajorDetail. It swaps the red highlight between the tabs,
     * changes the column header and hands the mode and the user's rank to the adapter before
     * reloading its rows.
     */
    public final void switchCompareMode(boolean selectScore) {
        this.selectScore = selectScore;

        topCompareScore.setTextColor(Color.parseColor(selectScore ? "#E92F2D" : "#666666"));
        Drawable compareDrawable = selectScore
                ? ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_profession_btn_red, null)
                : ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_simulated_center, null);
        topCompareScore.setBackground(compareDrawable);

        topComparePrecedence.setTextColor(Color.parseColor(selectScore ? "#666666" : "#E92F2D"));
        Drawable precedenceDrawable = selectScore
                ? ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_simulated_center, null)
                : ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_profession_btn_red, null);
        topComparePrecedence.setBackground(precedenceDrawable);

        minPrecedenceTitle.setText(selectScore ? "我的同位分\n比院校最低分" : "最低位次差");

        // The rank goes to the adapter as a string, which is empty when there is no user.
        String userRankNum = userInfo == null ? "" : String.valueOf(userInfo.getRankNum());
        listAdapter.setSelectScoreAndRankNum(selectScore, userRankNum);
        // Before any detail has loaded, or when there is no history, the adapter is cleared
        // instead of being given null.
        if (majorDetailBean == null || majorDetailBean.getHisData() == null || majorDetailBean.getHisData().isEmpty()) {
            listAdapter.clearData();
        } else {
            listAdapter.setData(majorDetailBean.getHisData());
        }

    }

    /**
     * An empty volunteer id means no table exists for the batch yet, so the label invites creating
     * one and the count is hidden.
     */
    private void updateVolunteerSection(VolunteerBaseBean volunteerBaseBean) {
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

    @Override
    public boolean isHideTitle() {
        // Hides the base title so the layout's own title bar, sized in initView, is used instead.
        return true;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profession_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding and calling into a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * REFRESH_VOLUNTEER re-queries the detail for the join flag and the volunteer base for the
     * table count. REFRESH_USER_VIP reloads the cached user before re-querying, so the badges
     * redraw for the new VIP state. Neither path calls showLoading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == EventCode.REFRESH_VOLUNTEER.getCode()) {
            majorDetailRequest.queryRecruitMajorDetail(professionBean.getMajorRecruitId());
            if (batchesBean != null) {
                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
            }
        } else if (event.getCode() == EventCode.REFRESH_USER_VIP.getCode()) {
            userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
            majorDetailRequest.queryRecruitMajorDetail(professionBean.getMajorRecruitId());
        }
    }
}
