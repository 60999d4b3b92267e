/*
 * Shows one saved volunteer table. loadVolunteerData reads the table ID from the launching intent
 * and asks VolunteerDetailRequest for it. The listener set up in initData decrypts the returned
 * string with AesUtil, parses it with Gson into a VolunteerDetailBean and hands it to
 * bindVolunteerData. bindVolunteerData fills the summary header, the per-enroll-type statistics,
 * the school rows and the bottom action bar, and keeps the record in dataSource for the row, sort,
 * edit and add handlers. Failures and empty replies hide the list and show a full-screen NullView
 * whose retry reloads the same ID, while EventBus events trigger a reload or a redraw with fresh
 * VIP data.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.StatisticalImageListAdapter;
import cn.drasanix.yzy.adapter.StatisticalTextListAdapter;
import cn.drasanix.yzy.adapter.UserVolunteerTableAdapter;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.ProfessionBean;
import cn.drasanix.yzy.bean.StatisticalTextListBean;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.business.login.LoginActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.VolunteerDetailRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.ActivityUtil;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.NumberUtil;
import cn.drasanix.yzy.utils.SpannableStringUtils;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.nullview.NullView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are built in initView and filled only by bindVolunteerData, so until a response is bound
 * the header, rows and bottom bar keep their layout state and dataSource stays null.
 */
public class UserVolunteerTableActivity extends BaseActivity {

    /**
     * Intent extra key holding the table ID; loadVolunteerData reads it back on every load,
     * including the load that follows onNewIntent.
     */
    public static final String VOLUNTEER_ID = "volunteer_id";

    private ConstraintLayout bottomLayout;

    private ConstraintLayout addVolunteerLayout;

    private ConstraintLayout deriveLayout;

    /**
     * Full-screen empty or error view that replaces the list when the request fails, returns
     * nothing or cannot be decoded; its retry callback reloads using the stored volunteerId.
     */
    private NullView parentNullView;

    private TextView editBtn;

    private TextView sortBtn;

    private TextView name;

    private TextView year;

    private TextView label;

    private TextView volunteerNumber;

    private TextView volunteerAlert;

    private TextView submitAlert;

    /**
     * Empty view inside the list header, shown only when a record loaded but has no schools, so
     * the summary above it stays visible.
     */
    private NullView nullView;

    private StatisticalTextListAdapter textListAdapter;

    private StatisticalImageListAdapter imageListAdapter;

    private RecyclerView recyclerView;

    private UserVolunteerTableAdapter tableAdapter;

    /**
     * Table ID taken from the intent on each loadVolunteerData call and reused by the retry, the
     * refresh event and the export.
     */
    private String volunteerId;

    /**
     * Cached user read on each load and on the VIP refresh event, then handed to tableAdapter for
     * drawing rows.
     */
    private LoginSmsLoginBean.UserInfo userInfo;

    private VolunteerDetailRequest detailRequest;

    /**
     * Last record bound by bindVolunteerData; null until the first successful bind, and read by
     * the row clicks and by the sort, edit and add handlers.
     */
    private VolunteerDetailBean dataSource;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_volunteer_table;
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
    public void initData() {
        // The callbacks below touch tableAdapter, recyclerView, bottomLayout and the null views
        // created in initView, so those views must exist before any response arrives.
        detailRequest = new VolunteerDetailRequest(mContext);
        detailRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String message, int code) {
                hideLoading();
                tableAdapter.clearData();
                recyclerView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                // Clears old rows so no stale table stays behind, then shows the server message in
                // style 1; the success branches use style 0 for an empty reply and style 1 for a
                // decode error.
                parentNullView.setSourceStyle(1, message);
                parentNullView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object result) {
                hideLoading();
                StringResult sr = (StringResult) result;
                // A null result or an empty data string counts as an empty table rather than as an
                // error.
                if (sr == null || TextUtils.isEmpty(sr.getData())) {
                    tableAdapter.clearData();
                    recyclerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    parentNullView.setSourceStyle(0, "暂无数据");
                    parentNullView.setVisibility(View.VISIBLE);
                } else {
                    // The catch covers the AES decryption, the Gson parse and everything
                    // bindVolunteerData does, so any exception thrown while binding also ends on
                    // the decode-error view.
                    try {
                        String data = AesUtil.decrypt(sr.getData());
                        VolunteerDetailBean item = new Gson().fromJson(data, VolunteerDetailBean.class);
                        bindVolunteerData(item);
                    } catch (Exception e) {
                        tableAdapter.clearData();
                        recyclerView.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        parentNullView.setSourceStyle(1, "数据解密异常");
                        parentNullView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        // Starts the first load right away; later loads come from the retry, the refresh event and
        // onNewIntent.
        loadVolunteerData();
    }

    @Override
    public void initView() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        ConstraintLayout parentLayout = (ConstraintLayout) findViewById(R.id.title_parent_bar_layout);
        new StatusBarUtils((Activity) mContext).adjustViewHeightDp(parentLayout, 50.0F);
        backLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                finish();
            }
        });
        parentNullView = (NullView) findViewById(R.id.parent_null_view);
        // Alpha 00 makes the empty view's background fully transparent, so the screen behind shows
        // through.
        parentNullView.setParentNullBackground(Color.parseColor("#00000000"));
        parentNullView.setListener(new NullView.OnCallBackListener() {
            @Override
            public void onFreshListener() {
                showLoading();
                // Retry bypasses loadVolunteerData, so it reuses the stored ID and cached user
                // instead of rereading the intent.
                detailRequest.loadVolunteerDetail(volunteerId);
            }
        });
        // The header is inflated without a parent and given to tableAdapter, so the summary,
        // statistics and tip scroll together with the school rows.
        View headerView = View.inflate(mContext, R.layout.view_user_volunteer_table_title, null);
        nullView = (NullView) headerView.findViewById(R.id.null_view);
        nullView.setParentNullBackground(Color.parseColor("#00000000"));
        name = (TextView) headerView.findViewById(R.id.name);
        year = (TextView) headerView.findViewById(R.id.year);
        label = (TextView) headerView.findViewById(R.id.label);
        volunteerNumber = (TextView) headerView.findViewById(R.id.volunteer_number);
        volunteerAlert = (TextView) headerView.findViewById(R.id.volunteer_alert);
        RecyclerView statisticalTextList = (RecyclerView) headerView.findViewById(R.id.statistical_text_list);
        LinearLayoutManager textLayoutManager = new LinearLayoutManager(mContext);
        textLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        statisticalTextList.setLayoutManager(textLayoutManager);
        // Nested scrolling is off on both horizontal strips, so vertical scrolling stays with the
        // outer list.
        statisticalTextList.setNestedScrollingEnabled(false);
        textListAdapter = new StatisticalTextListAdapter(mContext, R.layout.adapter_statistical_text_list);
        statisticalTextList.setAdapter(textListAdapter);
        RecyclerView statisticalImageList = (RecyclerView) headerView.findViewById(R.id.statistical_image_list);
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(mContext);
        imageLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        statisticalImageList.setLayoutManager(imageLayoutManager);
        statisticalImageList.setNestedScrollingEnabled(false);
        imageListAdapter = new StatisticalImageListAdapter(mContext, R.layout.adapter_statistical_image_list);
        statisticalImageList.setAdapter(imageListAdapter);
        submitAlert = (TextView) headerView.findViewById(R.id.submit_alert);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        tableAdapter = new UserVolunteerTableAdapter(mContext, R.layout.adapter_user_volunteer_table);
        tableAdapter.setHeaderView(headerView);
        tableAdapter.setListener(new UserVolunteerTableAdapter.OnCallBackListener() {
            @Override
            public void onSchoolClick(VolunteerDetailBean.VolunteerSchool volunteerSchool, int position) {
                // Row taps open details only when the table's status is 1; for any other status
                // the tap does nothing.
                if (dataSource.getStatus() != 1) {
                    return;
                }
                // Rebuilds a batch object from this table's batch, mode, score and year, marked
                // selected and selectable, so the detail screen opens in the context of the
                // table's own batch.
                BatchesBean b = new BatchesBean();
                b.setBatchId(dataSource.getBatchId());
                b.setBatchName(dataSource.getBatchName());
                b.setRecruitMode(dataSource.getZyType());
                b.setScore(dataSource.getScore());
                b.setYear(dataSource.getYear());
                b.setSelected(true);
                b.setCanSelect(true);
                Intent intent = new Intent(mContext, SimulatedVolunteeringSchoolDetailActivity.class);
                // The school screen is opened with from_source "2", whereas the major screen below
                // gets "1".
                intent.putExtra("school_recruit_id", volunteerSchool.getSchoolRecruitId());
                intent.putExtra("from_source", "2");
                intent.putExtra("batch", b);
                startActivity(intent);
            }

            @Override
            public void onMajorClick(VolunteerDetailBean.VolunteerSchool volunteerSchool, VolunteerDetailBean.VolunteerMajor volunteerMajor, int position) {
                if (dataSource.getStatus() != 1) {
                    return;
                }
                BatchesBean b = new BatchesBean();
                b.setBatchId(dataSource.getBatchId());
                b.setBatchName(dataSource.getBatchName());
                b.setRecruitMode(dataSource.getZyType());
                b.setScore(dataSource.getScore());
                b.setYear(dataSource.getYear());
                b.setSelected(true);
                b.setCanSelect(true);
                // The major screen needs the batch plus the school's icon, name and recruit code
                // and the major's recruit ID, enroll type and rate, copied into fresh beans; the
                // enroll type is passed to ProfessionBean as a string.
                IndexListBean i = new IndexListBean();
                i.setIcon(volunteerSchool.getIcon());
                i.setSchoolName(volunteerSchool.getSchoolName());
                i.setSchoolRecruitCode(volunteerSchool.getRecruitCode());
                ProfessionBean p = new ProfessionBean();
                p.setMajorRecruitId(volunteerMajor.getMajorRecruitId());
                p.setEnrollType(String.valueOf(volunteerMajor.getEnrollType()));
                p.setEnrollRate(volunteerMajor.getEnrollRate());
                Intent intent = new Intent(mContext, ProfessionDetailActivity.class);
                intent.putExtra("from_source", "1");
                intent.putExtra("batch", b);
                intent.putExtra("index_list_bean", i);
                intent.putExtra("profession_bean", p);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(tableAdapter);
        bottomLayout = (ConstraintLayout) findViewById(R.id.bottom_layout);
        sortBtn = (TextView) findViewById(R.id.sort_btn);
        sortBtn.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                Intent intent = new Intent(mContext, UserVolunteerTableSortActivity.class);
                // The sort screen receives the whole current record; a later
                // REFRESH_VOLUNTEER_LIST event reloads this screen from the server.
                intent.putExtra("data_source", dataSource);
                startActivity(intent);
            }
        });
        editBtn = (TextView) findViewById(R.id.edit_btn);
        editBtn.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                Intent intent = new Intent(mContext, UserVolunteerTableEditActivity.class);
                intent.putExtra("data_source", dataSource);
                startActivity(intent);
            }
        });
        addVolunteerLayout = (ConstraintLayout) findViewById(R.id.add_volunteer_layout);
        addVolunteerLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                // Adding needs the batch ID from the bound record, so the tap is ignored until a
                // record exists.
                if (dataSource == null) {
                    return;
                }
                Intent intent = new Intent(mContext, SimulatedVolunteeringActivity.class);
                intent.putExtra("batch_id", dataSource.getBatchId());
                startActivity(intent);
            }
        });
        deriveLayout = (ConstraintLayout) findViewById(R.id.derive_layout);
        deriveLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                // Exporting needs a logged-in VIP user; the export opens in the browser
                String token = AppConfig.getInstance(mContext).getToken();
                // With no token the user is logged out and sent to login; starting from the
                // application context requires FLAG_ACTIVITY_NEW_TASK because it is not an
                // activity, and every other activity is then closed.
                if (TextUtils.isEmpty(token)) {
                    AppConfig.getInstance(BaseApplication.getAppContext()).logout();
                    Intent intent1 = new Intent(BaseApplication.getAppContext(), LoginActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getAppContext().startActivity(intent1);
                    ActivityUtil.getInstance().finishAllExcept(LoginActivity.class);
                    return;
                }
                LoginSmsLoginBean.UserInfo u = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
                // A missing cached user or a vipType of 0 opens OpenVipActivity instead of
                // exporting.
                if (u == null || u.getVipType() == 0) {
                    Intent intent = new Intent(mContext, OpenVipActivity.class);
                    startActivity(intent);
                    return;
                }
                // The ID check runs after the login and VIP checks, so those screens take priority
                // over the ID toast.
                if (TextUtils.isEmpty(volunteerId))  {
                    ToastUtils.showToast("志愿表ID异常");
                    return;
                }
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                String uri;
                try {
                    // Both the ID and the token are URL-encoded as UTF-8 query values, with the
                    // token sent as userKey; the catch branch builds the same query using
                    // Uri.encode for the ID only.
                    uri = "https://college.example/api/volunteer/export?volunteerId=" + URLEncoder.encode(volunteerId, "utf-8") + "&userKey=" + URLEncoder.encode(token, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    uri = "https://college.example/api/volunteer/export?volunteerId=" + Uri.encode(volunteerId) + "&userKey=" + token;
                }
                intent1.setData(Uri.parse(uri));
                mContext.startActivity(intent1);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to the destroyed activity and
        // delivering events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Delivered on the main thread, so the handler may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == EventCode.REFRESH_VOLUNTEER_LIST.getCode()) {
            // A list refresh reloads without showLoading, unlike loadVolunteerData, and reuses the
            // stored ID.
            detailRequest.loadVolunteerDetail(volunteerId);
        } else if (event.getCode() == EventCode.REFRESH_USER_VIP.getCode()) {
            // A VIP refresh rereads the cached user and redraws the existing rows without sending
            // any request.
            userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
            tableAdapter.setUserInfo(userInfo);
            tableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because loadVolunteerData reads the ID from getIntent();
        // without it a reused activity would reload the previous table.
        setIntent(intent);
        loadVolunteerData();
    }

    public final void loadVolunteerData() {
        // Each load rereads both the ID and the cached user, so a new intent or a changed login
        // takes effect.
        volunteerId = getIntent().getStringExtra(VOLUNTEER_ID);
        userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
        showLoading();
        detailRequest.loadVolunteerDetail(volunteerId);
    }

    /**
     * Binds one record to every part of the screen and is the only place dataSource is set; it
     * runs inside the success callback's try block.
     */
    private void bindVolunteerData(VolunteerDetailBean record) {
        dataSource = record;
        name.setText(TextUtils.isEmpty(record.getVolunteerName()) ? "" : record.getVolunteerName());
        year.setText(TextUtils.isEmpty(record.getYear()) ? "" : record.getYear());
        year.setVisibility(TextUtils.isEmpty(record.getYear()) ? View.GONE : View.VISIBLE);
        // The label is built as batch·province·subjects·score分·rank名, each optional part followed
        // by a dot. With no subjects the fixed text 专科 is used instead, so batch B, no province,
        // subjects S, score 600 and rank 1200 give B·S·600分·1200名.
        StringBuilder labelItem = new StringBuilder(TextUtils.isEmpty(record.getBatchName()) ? "" : record.getBatchName() + "·");
        if (!TextUtils.isEmpty(record.getProvinceId())) {
            // A province ID missing from the map adds nothing to the label.
            String provinceName = AppConfig.getInstance(mContext).getProvinceMap().get(record.getProvinceId());
            labelItem.append(!TextUtils.isEmpty(provinceName) ? provinceName + "·" : "");
        }
        labelItem.append(TextUtils.isEmpty(record.getSimpleSelectSubjects()) ? "专科·" : record.getSimpleSelectSubjects() + "·").append(record.getScore()).append("分·").append(record.getRankNum()).append("名");
        label.setText(labelItem.toString());
        // A null school list counts as zero schools and always gets the low-count tip.
        if (record.getVolunteerSchools() == null) {
            volunteerNumber.setText(String.format(Locale.CHINA, "0/%d", record.getTotalNum()));
            volunteerAlert.setText("志愿表未填满");
            // The leading prompt prefix is highlighted in #1A1A1A, with 12 passed as the size
            // argument.
            submitAlert.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#1A1A1A"), 12, "填报提醒：当前志愿表内志愿数量较少，请添加更多专业组", "填报提醒："));
        } else {
            volunteerNumber.setText(String.format(Locale.CHINA, "%d/%d", record.getVolunteerSchools().size(), record.getTotalNum()));
            volunteerAlert.setText(record.getVolunteerSchools().size() < record.getTotalNum() ? "志愿表未填满" : "志愿表已填满");
            // Integer halving: with a total of 45 the cut-off is 22, so 21 schools get the
            // low-count tip and 22 or more get the ratio tip, while the filled or unfilled text
            // compares against the full total.
            if (record.getVolunteerSchools().size() < record.getTotalNum() / 2) {
                submitAlert.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#1A1A1A"), 12, "填报提醒：当前志愿表内志愿数量较少，请添加更多专业组", "填报提醒："));
            } else {
                submitAlert.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#1A1A1A"), 12, "填报提醒：可参考20%冲, 50%稳, 30%保比例填报，并合理调整志愿顺序", "填报提醒："));
            }
        }
        // Each strip gets the list from its own call, so the two adapters never share one list
        // instance.
        textListAdapter.setData(buildEnrollStatistics(record));
        imageListAdapter.setData(buildEnrollStatistics(record));
        // The mode and user info are set on the adapter before the rows are handed over.
        tableAdapter.setZyType(record.getZyType());
        tableAdapter.setUserInfo(userInfo);
        if (record.getVolunteerSchools() == null || record.getVolunteerSchools().isEmpty()) {
            tableAdapter.clearData();
            nullView.setSourceStyle(0, "暂无数据");
            nullView.setVisibility(View.VISIBLE);
        } else {
            tableAdapter.setData(record.getVolunteerSchools());
            nullView.setVisibility(View.GONE);
        }
        // Empty table with status 1 shows only the add button; empty with another status hides the
        // bar; a non-empty table always shows export, and shows sort, edit and add only with
        // status 1.
        if (record.getVolunteerSchools() == null || record.getVolunteerSchools().isEmpty()) {
            if (record.getStatus() == 1) {
                sortBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                addVolunteerLayout.setVisibility(View.VISIBLE);
                deriveLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            if (record.getStatus() == 1) {
                sortBtn.setVisibility(View.VISIBLE);
                editBtn.setVisibility(View.VISIBLE);
                addVolunteerLayout.setVisibility(View.VISIBLE);
            } else {
                sortBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                addVolunteerLayout.setVisibility(View.GONE);
            }
            deriveLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // Reaching this point means a record was bound, so any full-screen view left from an
        // earlier failure is hidden.
        recyclerView.setVisibility(View.VISIBLE);
        parentNullView.setVisibility(View.GONE);
    }

    // Counts the schools per enroll type and their share of the table in percent
    public final List<StatisticalTextListBean> buildEnrollStatistics(VolunteerDetailBean record) {
        // Null or empty school lists give an empty result; otherwise only types with at least one
        // school are added, in the order 1, 2, 3, 5.
        List<StatisticalTextListBean> results = new ArrayList<>();
        if (record.getVolunteerSchools() != null && !record.getVolunteerSchools().isEmpty()) {
            // Counters are kept as decimal strings and advanced through NumberUtil; any enroll
            // type other than 1, 2 or 3 is counted under 5.
            String enrollType1 = "0", enrollType2 = "0", enrollType3 = "0", enrollType5 = "0";
            for (VolunteerDetailBean.VolunteerSchool item : record.getVolunteerSchools()) {
                switch (String.valueOf(item.getEnrollType())) {
                    case "1":
                        enrollType1 = NumberUtil.addDecimals(enrollType1, "1");
                        break;
                    case "2":
                        enrollType2 = NumberUtil.addDecimals(enrollType2, "1");
                        break;
                    case "3":
                        enrollType3 = NumberUtil.addDecimals(enrollType3, "1");
                        break;
                    default:
                        enrollType5 = NumberUtil.addDecimals(enrollType5, "1");
                        break;
                }
            }
            StatisticalTextListBean item1 = new StatisticalTextListBean();
            item1.setEnrollType(1);
            // With 10 schools of which 2 are type 1, the division receives "2", "10" and scale 4,
            // and that quotient is then multiplied by "100".
            String percentage1 = NumberUtil.multiplyDecimals(NumberUtil.divideDecimals(enrollType1, String.valueOf(record.getVolunteerSchools().size()), 4), "100");
            try {
                // A result that Double cannot parse, null included, is stored as 0 rather than
                // failing the bind.
                item1.setPercent(Double.parseDouble(percentage1));
            } catch (Exception e) {
                item1.setPercent(0);
            }
            if (NumberUtil.isGreaterThan(enrollType1, "0")) {
                results.add(item1);
            }
            StatisticalTextListBean item2 = new StatisticalTextListBean();
            item2.setEnrollType(2);
            String percentage2 = NumberUtil.multiplyDecimals(NumberUtil.divideDecimals(enrollType2, String.valueOf(record.getVolunteerSchools().size()), 4), "100");
            try {
                item2.setPercent(Double.parseDouble(percentage2));
            } catch (Exception e) {
                item2.setPercent(0);
            }
            if (NumberUtil.isGreaterThan(enrollType2, "0")) {
                results.add(item2);
            }
            StatisticalTextListBean item3 = new StatisticalTextListBean();
            item3.setEnrollType(3);
            String percentage3 = NumberUtil.multiplyDecimals(NumberUtil.divideDecimals(enrollType3, String.valueOf(record.getVolunteerSchools().size()), 4), "100");
            try {
                item3.setPercent(Double.parseDouble(percentage3));
            } catch (Exception e) {
                item3.setPercent(0);
            }
            if (NumberUtil.isGreaterThan(enrollType3, "0")) {
                results.add(item3);
            }
            StatisticalTextListBean item5 = new StatisticalTextListBean();
            item5.setEnrollType(5);
            String percentage5 = NumberUtil.multiplyDecimals(NumberUtil.divideDecimals(enrollType5, String.valueOf(record.getVolunteerSchools().size()), 4), "100");
            try {
                item5.setPercent(Double.parseDouble(percentage5));
            } catch (Exception e) {
                item5.setPercent(0);
            }
            if (NumberUtil.isGreaterThan(enrollType5, "0")) {
                results.add(item5);
            }
        }
        return results;
    }

}
