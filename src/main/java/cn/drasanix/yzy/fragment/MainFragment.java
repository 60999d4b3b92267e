/*
 * Drives the app's home screen: a pull-to-refresh, two-column staggered list whose inflated header
 * holds a search title bar, a banner, the user's grade summary, a grid of nine shortcut channels,
 * a four-tab exam schedule with a detail table, and a countdown line. Two network requests feed
 * the header. The schedule response is decrypted, parsed with Gson and passed to bindScheduleData,
 * which builds the tabs, picks one and calls switchTab to fill the table. The index-info response
 * goes to updateIndexInfo for the school count and countdown. The views looked up in initView must
 * exist before refreshUserInfoView or any request callback runs, because those methods write to
 * them without null checks. Tab selection, the expand state and the last schedule bean are kept in
 * fields and shared by the click handlers.
 */
package cn.drasanix.yzy.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BrowserWebViewActivity;
import cn.drasanix.yzy.adapter.ChannelRecyclerAdapter;
import cn.drasanix.yzy.adapter.CollegeDayRecyclerAdapter;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.EnrollDetailAdapter;
import cn.drasanix.yzy.adapter.GkDetailAdapter;
import cn.drasanix.yzy.adapter.MainFragmentAdapter;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.CollegeDayBean;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.DrasaNixScheduleBean;
import cn.drasanix.yzy.bean.IndexInfoBean;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.UserServiceBean;
import cn.drasanix.yzy.business.acceptancerate.TestAcceptanceRateActivity;
import cn.drasanix.yzy.business.login.EditGradeActivity;
import cn.drasanix.yzy.business.veltevia.VelteViaActivity;
import cn.drasanix.yzy.business.school.CollegesActivity;
import cn.drasanix.yzy.business.school.PositionalAnalysisActivity;
import cn.drasanix.yzy.business.school.ProvinceControlLineActivity;
import cn.drasanix.yzy.business.school.SchoolRankingActivity;
import cn.drasanix.yzy.business.school.SectionBySectionActivity;
import cn.drasanix.yzy.business.search.SearchActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableListActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.DrasaNixScheduleRequest;
import cn.drasanix.yzy.net.request.IndexInfoRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.SpannableStringUtils;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.mainrefreshlayout.MainBGANormalRefreshViewHolder;
import cn.drasanix.yzy.view.components.mainrefreshlayout.MainBGARefreshLayout;
import cn.drasanix.yzy.view.components.titlebar.SearchHintTitle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class MainFragment extends BaseFragment implements MainBGARefreshLayout.BGARefreshLayoutDelegate,
        MainBGARefreshLayout.BGRRefreshLayoutMoveListener {

    // 刷新容器
    private MainBGARefreshLayout refreshLayout;
    // 搜索栏
    private SearchHintTitle searchHintTitle;
    // 首页横幅
    private LinearLayout homeBanner;
    // 选中tab对应的链接区
    private LinearLayout websiteLayout;
    // 推荐学校数量
    private TextView schoolTotal;
    // 用户成绩详情
    private TextView gradeReveal;
    // 渠道区菜单
    private LinearLayout channelLayout;
    // 高考日程区
    private LinearLayout examinationLayout;
    /**
     * Wraps the countdown text; updateIndexInfo shows it only when the server reports a positive
     * day count and hides it otherwise.
     */
    private LinearLayout collegeDayLayout;
    // 倒计时
    private TextView collegeDay;
    // 选中tab对应的表格
    private LinearLayout listTitleLayout;
    /**
     * Column headers of the detail table. switchTab relabels them per tab, and threeTitle is shown
     * only for tab "0".
     */
    private TextView oneTitle, twoTitle, threeTitle;
    /**
     * One table shared by every schedule tab; switchTab swaps in gkDetailAdapter for tab "0" or
     * enrollDetailAdapter for tabs "2" and "3".
     */
    private RecyclerView listRecycler;
    // 展开与收缩
    private LinearLayout shrinkLayout;
    /**
     * Label of the expand toggle: "展开" while only two rows are shown, "折叠" while the full list is
     * shown.
     */
    private TextView shrink;
    /**
     * Arrow of the expand toggle, rotated 180 degrees while collapsed and 0 while expanded.
     */
    private ImageView shrinkImage;
    // 主列表
    private RecyclerView recyclerView;

    /**
     * Type of the selected schedule tab, "0" to "3". Written by bindScheduleData and again by
     * switchTab, so it always matches the table content.
     */
    private String collegeSelectTab = "0";
    private IndexInfoRequest indexInfoRequest;
    private GkDetailAdapter gkDetailAdapter;
    private EnrollDetailAdapter enrollDetailAdapter;
    /**
     * True while the full fill or enroll list is shown, false while only its first two rows are.
     * switchTab resets it to false on every tab change.
     */
    private boolean isShrink = false;
    private DrasaNixScheduleRequest drasaNixScheduleRequest;
    private CollegeDayRecyclerAdapter collegeDayRecyclerAdapter;
    /**
     * Last schedule bean bound by bindScheduleData. The link area reads its inquiry URL on click,
     * so it stays null until the first successful schedule response.
     */
    private DrasaNixScheduleBean drasaNixScheduleBeanData;
    private ChannelRecyclerAdapter channelRecyclerAdapter;

    /**
     * Static and bound to the main looper, so posted runnables run on the UI thread. Every
     * instance shares this one handler.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper());

    // 停止下拉
    public static void endRefreshingDelayed(MainFragment mainFragment) {
        // Waits 500 ms before ending the refresh animation. The runnable keeps a reference to the
        // fragment until it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainFragment.refreshLayout.endRefreshing();
            }
        }, 500);
    }

    // 回到顶部并重置标题背景
    public static void scrollToTopAndRefresh(MainFragment mainFragment) {
        // Scrolls the main list back to item 0. Pull-down refresh is re-enabled here because the
        // scroll listener turns it off whenever the first child's top is above the list edge, and
        // the smooth scroll may not report a final position that clears that state.
        mainFragment.recyclerView.smoothScrollToPosition(0);
        mainFragment.refreshLayout.setPullDownRefreshEnable(true);
        mainFragment.updateTitleAlpha(0);
    }

    /**
     * Compares only calendar days in yyyy-MM-dd format and is strictly before: "2-1" against "2-2"
     * gives true, and equal days give false. Any unparsable input, including an empty string, is
     * caught and yields false. A missing date therefore counts as not passed.
     */
    public final boolean isDateBefore(String specifiedDate, String currentDate) {
        boolean state = false;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date specDate = formatter.parse(specifiedDate);
            Date cuDate = formatter.parse(currentDate);
            if (specDate != null && cuDate != null) {
                if (specDate.getTime() < cuDate.getTime()) {
                    state = true;
                }
            }
        } catch (Exception ignored) {
        }
        return state;
    }

    // 更新标题背景
    public final void updateTitleAlpha(int alpha) {
        // Maps a scroll offset to the title background's alpha, with 100 dp of scroll giving full
        // opacity. At density 3, 100 dp is 300 px: an offset of 150 gives 0.5, and 600 gives 2.0,
        // which is passed on as is. Non-positive results are clamped to 0.
        float v = (float) alpha / DimensUtils.dp2px(mContext, 100);
        searchHintTitle.getView(R.id.image_background).setAlpha(v > 0 ? v : 0);
    }

    @Override
    public void initData() {
        // Only wires the two request listeners and loads the schedule. Index info is not fetched
        // here; onResume, onHiddenChanged and pull-to-refresh request it.
        drasaNixScheduleRequest = new DrasaNixScheduleRequest(mContext);
        drasaNixScheduleRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object resultObject) {
                StringResult resultData = (StringResult) resultObject;
                // Loading and the refresh spinner are stopped before parsing, so they end whether
                // decryption succeeds or not. Only this request ends a pull-to-refresh.
                dismissLoading();
                endRefreshingDelayed(MainFragment.this);
                if (resultData != null && !TextUtils.isEmpty(resultData.getData())) {
                    try {
                        String decrypt = AesUtil.decrypt(resultData.getData());
                        // The response payload is an encrypted JSON string: it is decrypted with
                        // AesUtil and then mapped onto the schedule bean.
                        DrasaNixScheduleBean drasaNixScheduleBean = new Gson().fromJson(decrypt,
                                DrasaNixScheduleBean.class);
                        // A null bean hides the whole schedule area rather than leaving stale
                        // tabs. The same happens on empty data, a decrypt or parse exception, or a
                        // failed request.
                        if (drasaNixScheduleBean == null) {
                            MainFragment.this.examinationLayout.setVisibility(View.GONE);
                            ToastUtils.showToast("未获取到相关内容");
                        } else {
                            bindScheduleData(MainFragment.this, drasaNixScheduleBean);
                            MainFragment.this.examinationLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any exception from decrypting, parsing or binding lands here. Binding
                        // errors are also reported as a decryption error.
                        MainFragment.this.examinationLayout.setVisibility(View.GONE);
                        ToastUtils.showToast("数据解密异常");
                    }
                } else {
                    MainFragment.this.examinationLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("未获取到相关内容");
                }
            }

            @Override
            public void onFailed(String msg, int status) {
                MainFragment.this.examinationLayout.setVisibility(View.GONE);
                ToastUtils.showToast(msg);
                dismissLoading();
                endRefreshingDelayed(MainFragment.this);
            }
        };
        indexInfoRequest = new IndexInfoRequest(mContext);
        // Unlike the schedule listener, this one neither dismisses loading nor ends refreshing.
        // Every failure path falls back to updateIndexInfo with null, which shows zero
        // placeholders.
        indexInfoRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object resultObject) {
                StringResult resultData = (StringResult) resultObject;
                if (resultData != null && !TextUtils.isEmpty(resultData.getData())) {
                    try {
                        String decrypt = AesUtil.decrypt(resultData.getData());
                        IndexInfoBean indexInfoBean = new Gson().fromJson(decrypt, IndexInfoBean.class);
                        if (indexInfoBean != null) {
                            // The limit for non-VIP users is stored in the app-wide config before
                            // the view update, so other screens read the new value even if the
                            // view update fails.
                            AppConfig.getInstance(mContext).setNonVipShowNum(indexInfoBean.getNonVipShowNum());
                        }
                        updateIndexInfo(MainFragment.this, indexInfoBean);
                    } catch (Exception e) {
                        updateIndexInfo(MainFragment.this, null);
                        ToastUtils.showToast("数据解密异常");
                    }
                } else {
                    updateIndexInfo(MainFragment.this, null);
                }
            }

            @Override
            public void onFailed(String msg, int status) {
                updateIndexInfo(MainFragment.this, null);
                ToastUtils.showToast(msg);
            }
        };
        // Fills the title, grade text and channel grid from the cached user before the schedule
        // request returns.
        refreshUserInfoView();
        drasaNixScheduleRequest.fetchDrasaNixSchedule();
    }

    @Override
    public void initView(View view) {
        // The fragment is both the refresh delegate, which starts reloads, and the move listener,
        // which hides the search bar while the header is being pulled.
        refreshLayout = view.findViewById(R.id.refresh_layout);
        MainBGANormalRefreshViewHolder refreshViewHolder = new MainBGANormalRefreshViewHolder(mContext, false);
        // 设置下拉刷新控件的背景颜色
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.transparent);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
        refreshLayout.setMoveListener(this);


        searchHintTitle = view.findViewById(R.id.title_bar);
        searchHintTitle.setListener(new SearchHintTitle.ICallBackListener() {
            @Override
            public void onLeftImgListener() {
            }

            @Override
            public void onRightRightImgListener() {
                // The VIP page opens only when no user is cached or the cached vipType is 0. Users
                // with any other vipType get no action from this icon.
                LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
                if (userInfo == null || userInfo.getVipType() == 0) {
                    Intent openVipView = new Intent(mContext, OpenVipActivity.class);
                    startActivity(openVipView);
                }
            }

            @Override
            public void onSearchClickListener() {
                Intent searchView = new Intent(mContext, SearchActivity.class);
                startActivity(searchView);
            }
        });

        // Everything from here to the main list is built inside this header view, which is later
        // attached to the main adapter as its header. It scrolls with the list and is not part of
        // the fragment layout.
        View headerView = View.inflate(mContext, R.layout.home_header_view, null);

        homeBanner = headerView.findViewById(R.id.home_banner);
        homeBanner.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                Intent simulatedVolunteeringView = new Intent(mContext, SimulatedVolunteeringActivity.class);
                startActivity(simulatedVolunteeringView);
            }
        });
        // Places the banner below the status bar and the title bar. The sum statusBarHeight plus
        // bannerH equals max(32 dp, status bar) plus 50 dp. At density 3 with a 72 px status bar:
        // h = 96 - 72 = 24, bannerH = 174, and the top margin is 72 + 174 + 30 = 276 px. With a
        // 120 px status bar, h is negative and the margin is 120 + 150 + 30 = 300 px.
        int statusBarHeight = StatusBarUtils.getStatusBarHeightFromContext(mContext);
        int bannerH = DimensUtils.dp2px(mContext, 50);
        int h = DimensUtils.dp2px(mContext, 32) - statusBarHeight;
        if (h > 0) {
            bannerH = h + bannerH;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) homeBanner.getLayoutParams();
        layoutParams.topMargin = statusBarHeight + bannerH + DimensUtils.dp2px(mContext, 10);
        layoutParams.leftMargin = DimensUtils.dp2px(mContext, 12);
        layoutParams.rightMargin = DimensUtils.dp2px(mContext, 12);
        homeBanner.setLayoutParams(layoutParams);

        LinearLayout gradeEdit = headerView.findViewById(R.id.grade_edit);
        gradeEdit.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                Intent intent = new Intent(mContext, EditGradeActivity.class);
                intent.putExtra("is_edit", true);
                startActivity(intent);
            }
        });
        schoolTotal = headerView.findViewById(R.id.school_total);
        gradeReveal = headerView.findViewById(R.id.grade_reveal);

        channelLayout = headerView.findViewById(R.id.channel_layout);
        RecyclerView channelRecycler = headerView.findViewById(R.id.channel_recycler);
        // Five columns, so the nine channels built in refreshUserInfoView lay out as one row of
        // five and one of four. Nested scrolling is off so the outer list handles all scrolling.
        channelRecycler.setLayoutManager(new GridLayoutManager(mContext, 5, RecyclerView.VERTICAL, false));
        channelRecycler.setNestedScrollingEnabled(false);
        channelRecyclerAdapter = new ChannelRecyclerAdapter(mContext, R.layout.adapter_channel_recycler);
        channelRecyclerAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<UserServiceBean>() {
            @Override
            public void onItemClick(UserServiceBean userServiceBean, int position) {
                onChannelClick(userServiceBean);
            }
            // Maps the channel type string set in refreshUserInfoView to its screen. A type
            // outside "0" to "8" matches no case and does nothing, and so does a null item.
            private void onChannelClick(UserServiceBean userServiceBean) {
                if (userServiceBean == null) {
                    return;
                }
                // 0：院校库；1：专业库；2：查省控线；3：位次分析；4：一分一段表；5：院校排行；6：模拟志愿；7：志愿表；8：测录取率
                switch (userServiceBean.getType()) {
                    case "0":
                        Intent collegesView = new Intent(mContext, CollegesActivity.class);
                        startActivity(collegesView);
                        break;
                    case "1":
                        Intent velteViaView = new Intent(mContext, VelteViaActivity.class);
                        startActivity(velteViaView);
                        break;
                    case "2":
                        Intent provinceControlLineView = new Intent(mContext, ProvinceControlLineActivity.class);
                        startActivity(provinceControlLineView);
                        break;
                    case "3":
                        Intent positionalAnalysisView = new Intent(mContext, PositionalAnalysisActivity.class);
                        startActivity(positionalAnalysisView);
                        break;
                    case "4":
                        Intent sectionBySectionView = new Intent(mContext, SectionBySectionActivity.class);
                        startActivity(sectionBySectionView);
                        break;
                    case "5":
                        Intent schoolRankingView = new Intent(mContext, SchoolRankingActivity.class);
                        startActivity(schoolRankingView);
                        break;
                    case "6":
                        Intent simulatedVolunteeringView = new Intent(mContext, SimulatedVolunteeringActivity.class);
                        startActivity(simulatedVolunteeringView);
                        break;
                    case "7":
                        Intent userVolunteerTableListView = new Intent(mContext, UserVolunteerTableListActivity.class);
                        startActivity(userVolunteerTableListView);
                        break;
                    case "8":
                        Intent testAcceptanceRateView = new Intent(mContext, TestAcceptanceRateActivity.class);
                        startActivity(testAcceptanceRateView);
                        break;
                }
            }
        });
        channelRecycler.setAdapter(channelRecyclerAdapter);

        examinationLayout = headerView.findViewById(R.id.examination_layout);
        // 高考时间日程安排：高考日程、高考查分、志愿填报、录取查询
        RecyclerView collegeDayRecycler = headerView.findViewById(R.id.college_day_recycler);
        // Four columns, one for each tab that bindScheduleData creates, so the tabs sit in a
        // single row.
        collegeDayRecycler.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        collegeDayRecycler.setNestedScrollingEnabled(false);
        collegeDayRecyclerAdapter = new CollegeDayRecyclerAdapter(mContext, R.layout.adapter_college_day_recycler);
        collegeDayRecyclerAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<CollegeDayBean>() {
            @Override
            public void onItemClick(CollegeDayBean collegeDayBean, int position) {
                onCollegeDayClick(collegeDayBean);
            }

            // The loop stops at the first tab already selected. Each unselected tab it passes is
            // marked selected only if its type equals the clicked one. With tabs 0 to 3, tab 2
            // selected and tab 0 clicked, tab 0 becomes selected, tab 1 stays unselected, and the
            // loop breaks at tab 2.
            private void onCollegeDayClick(CollegeDayBean clickData) {
                if (clickData == null) {
                    return;
                }
                CollegeDayBean selectData = null;
                for (CollegeDayBean d : collegeDayRecyclerAdapter.getData()) {
                    if (d.isSelect()) {
                        selectData = d;
                        break;
                    } else {
                        d.setSelect(TextUtils.equals(clickData.getType(), d.getType()));
                    }
                }
                // Clicking the tab that is already selected returns without redrawing or
                // reloading. Otherwise the old selection is cleared so that exactly one tab is
                // selected.
                if (selectData != null) {
                    if (TextUtils.equals(clickData.getType(), selectData.getType())) {
                        return;
                    }
                    selectData.setSelect(false);
                }
                clickData.setSelect(true);
                collegeDayRecyclerAdapter.notifyDataSetChanged();
                // The table is rebuilt only when the tab carries a schedule bean. bindScheduleData
                // always attaches one, then the list scrolls to the top so the changed header is
                // visible.
                if (clickData.getDrasaNixScheduleBean() != null) {
                    switchTab(clickData.getType(), clickData.getDrasaNixScheduleBean());
                    scrollToTopAndRefresh(MainFragment.this);
                }
            }
        });
        collegeDayRecycler.setAdapter(collegeDayRecyclerAdapter);

        websiteLayout = headerView.findViewById(R.id.website_layout);
        websiteLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                // Every tab that shows this link area opens the score-inquiry URL, and only when
                // that URL is non-empty. Otherwise the click does nothing.
                if (drasaNixScheduleBeanData != null && drasaNixScheduleBeanData.getScoreInquiryDetail() != null &&
                        !TextUtils.isEmpty(drasaNixScheduleBeanData.getScoreInquiryDetail().getInquiryUrl())) {
                    Intent intent = new Intent(mContext, BrowserWebViewActivity.class);
                    intent.putExtra("url", drasaNixScheduleBeanData.getScoreInquiryDetail().getInquiryUrl());
                    intent.putExtra("hide.title", false);
                    startActivity(intent);
                }
            }
        });
        listTitleLayout = headerView.findViewById(R.id.list_title_layout);
        oneTitle = headerView.findViewById(R.id.one_title);
        twoTitle = headerView.findViewById(R.id.two_title);
        threeTitle = headerView.findViewById(R.id.three_title);
        listRecycler = headerView.findViewById(R.id.list_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        listRecycler.setLayoutManager(linearLayoutManager);
        listRecycler.setNestedScrollingEnabled(false);
        // Both adapters are created once and reused: switchTab gives them new data and sets the
        // matching one on listRecycler.
        gkDetailAdapter = new GkDetailAdapter(mContext, R.layout.adapter_gk_detail);
        enrollDetailAdapter = new EnrollDetailAdapter(mContext, R.layout.adapter_enroll_detail);
        shrinkLayout = headerView.findViewById(R.id.shrink_layout);
        // Toggles the table of the selected tab between its first two rows and its full list. Only
        // tabs "2" (fill detail) and "3" (enroll detail) react; other tabs ignore the click.
        shrinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollegeDayBean selectData = null;
                for (CollegeDayBean d : collegeDayRecyclerAdapter.getData()) {
                    if (d.isSelect()) {
                        selectData = d;
                        break;
                    }
                }
                if (selectData != null && selectData.getDrasaNixScheduleBean() != null) {
                    // Tab "2" uses the fill-detail list and tab "3" the enroll-detail list. Both
                    // lists hold EnrollDetail items, so one adapter serves both.
                    if (TextUtils.equals(selectData.getType(), "2")) {
                        if (isShrink) {
                            // Collapsing takes subList(0, 2), a view of the first two rows. The
                            // label and arrow are then set back to the collapsed state.
                            List<DrasaNixScheduleBean.EnrollDetail> subList = selectData.getDrasaNixScheduleBean().
                                    getFillDetail().subList(0, 2);
                            enrollDetailAdapter.setData(subList);
                            shrink.setText("展开");
                            shrinkImage.setRotation(180);
                            isShrink = false;
                        } else {
                            enrollDetailAdapter.setData(selectData.getDrasaNixScheduleBean().getFillDetail());
                            shrink.setText("折叠");
                            shrinkImage.setRotation(0);
                            isShrink = true;
                        }
                        enrollDetailAdapter.notifyDataSetChanged();
                    } else if (TextUtils.equals(selectData.getType(), "3")) {
                        if (isShrink) {
                            List<DrasaNixScheduleBean.EnrollDetail> subList = selectData.getDrasaNixScheduleBean().
                                    getEnrollDetail().subList(0, 2);
                            enrollDetailAdapter.setData(subList);
                            shrink.setText("展开");
                            shrinkImage.setRotation(180);
                            isShrink = false;
                        } else {
                            enrollDetailAdapter.setData(selectData.getDrasaNixScheduleBean().getEnrollDetail());
                            shrink.setText("折叠");
                            shrinkImage.setRotation(0);
                            isShrink = true;
                        }
                        enrollDetailAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        shrink = headerView.findViewById(R.id.shrink);
        shrinkImage = headerView.findViewById(R.id.shrink_image);

        collegeDayLayout = headerView.findViewById(R.id.college_day_layout);
        collegeDay = headerView.findViewById(R.id.college_day);

        recyclerView = view.findViewById(R.id.recycler_view);
        // Two staggered columns. GAP_HANDLING_NONE stops the layout from moving items to fill
        // gaps. The item animator is removed so data updates redraw without change animations.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);
        // The header view built above becomes the adapter's header, so the whole home header
        // scrolls as part of this list.
        CommonRecyclerAdapter<String> mainRecyclerViewAdapter = new MainFragmentAdapter(mContext, R.layout.main_fragment_adapter);
        mainRecyclerViewAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(mainRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-down refresh is allowed only while the first visible child's top is at or
                // below the list top, which means the list is scrolled fully up. The total scroll
                // offset also sets the title background's opacity.
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int firstTop = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                refreshLayout.setPullDownRefreshEnable(firstTop >= 0);
                updateTitleAlpha(verticalOffset);
            }
        });
    }

    /**
     * Builds the four schedule tabs, types "0" to "3", in a fixed order. Each tab stores its date,
     * a flag for whether that date is before the server's now date, and the whole schedule bean.
     * Then one tab is selected and its table is drawn.
     */
    public static void bindScheduleData(MainFragment mainFragment, DrasaNixScheduleBean drasaNixScheduleBean) {
        mainFragment.drasaNixScheduleBeanData = drasaNixScheduleBean;
        CommonRecyclerAdapter<CollegeDayBean> collegeDayRecyclerAdapter = mainFragment.collegeDayRecyclerAdapter;
        List<CollegeDayBean> collegeDayBeans = new ArrayList<>();
        {
            CollegeDayBean collegeDayBean = new CollegeDayBean();
            collegeDayBean.setName("高考日程");
            // Expired means the date is strictly before getNowDate. An empty or unparsable date
            // counts as not expired, so such a tab can win the default selection below.
            collegeDayBean.setExpired(mainFragment.isDateBefore(drasaNixScheduleBean.getGkDate(), drasaNixScheduleBean.getNowDate()));
            collegeDayBean.setType("0");
            collegeDayBean.setSelect(false);
            collegeDayBean.setTime(TextUtils.isEmpty(drasaNixScheduleBean.getGkDate()) ? "" : drasaNixScheduleBean.getGkDate());
            collegeDayBean.setDrasaNixScheduleBean(drasaNixScheduleBean);
            collegeDayBeans.add(collegeDayBean);
        }
        {
            CollegeDayBean collegeDayBean = new CollegeDayBean();
            collegeDayBean.setName("高考查分");
            collegeDayBean.setExpired(mainFragment.isDateBefore(drasaNixScheduleBean.getScoreInquiryDate(), drasaNixScheduleBean.getNowDate()));
            collegeDayBean.setType("1");
            collegeDayBean.setSelect(false);
            collegeDayBean.setTime(TextUtils.isEmpty(drasaNixScheduleBean.getScoreInquiryDate()) ? "" : drasaNixScheduleBean.getScoreInquiryDate());
            collegeDayBean.setDrasaNixScheduleBean(drasaNixScheduleBean);
            collegeDayBeans.add(collegeDayBean);
        }
        {
            CollegeDayBean collegeDayBean = new CollegeDayBean();
            collegeDayBean.setName("志愿填报");
            collegeDayBean.setExpired(mainFragment.isDateBefore(drasaNixScheduleBean.getFillDate(), drasaNixScheduleBean.getNowDate()));
            collegeDayBean.setType("2");
            collegeDayBean.setSelect(false);
            collegeDayBean.setTime(TextUtils.isEmpty(drasaNixScheduleBean.getFillDate()) ? "" : drasaNixScheduleBean.getFillDate());
            collegeDayBean.setDrasaNixScheduleBean(drasaNixScheduleBean);
            collegeDayBeans.add(collegeDayBean);
        }
        {
            CollegeDayBean collegeDayBean = new CollegeDayBean();
            collegeDayBean.setName("录取查询");
            collegeDayBean.setExpired(mainFragment.isDateBefore(drasaNixScheduleBean.getEnrollDate(), drasaNixScheduleBean.getNowDate()));
            collegeDayBean.setType("3");
            collegeDayBean.setSelect(false);
            collegeDayBean.setTime(TextUtils.isEmpty(drasaNixScheduleBean.getEnrollDate()) ? "" : drasaNixScheduleBean.getEnrollDate());
            collegeDayBean.setDrasaNixScheduleBean(drasaNixScheduleBean);
            collegeDayBeans.add(collegeDayBean);
        }
        // Selects the first tab in order whose date has not passed. For example, if the exam and
        // score dates are past but the fill date is not, tab "2" is selected.
        boolean isSelect = false;
        for (CollegeDayBean d : collegeDayBeans) {
            if (!d.isExpired()) {
                d.setSelect(true);
                mainFragment.collegeSelectTab = d.getType();
                isSelect = true;
                break;
            }
        }
        // When every date has passed, the last tab, "3", is selected.
        if (!isSelect) {
            collegeDayBeans.get(collegeDayBeans.size() - 1).setSelect(true);
            mainFragment.collegeSelectTab = collegeDayBeans.get(collegeDayBeans.size() - 1).getType();
        }
        // The tab data is set before switchTab, so the selected flag and the drawn table come from
        // the same bean.
        collegeDayRecyclerAdapter.setData(collegeDayBeans);
        mainFragment.switchTab(mainFragment.collegeSelectTab, drasaNixScheduleBean);
    }

    /**
     * Shows the recommended school count and the countdown, highlighting the number inside each
     * text. A null bean shows "0 所" and hides the countdown.
     */
    public static void updateIndexInfo(MainFragment mainFragment, IndexInfoBean indexInfoBean) {
        if (indexInfoBean == null) {
            mainFragment.schoolTotal.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#FF5341"), 38,
                    "0 所", "0"));
            mainFragment.collegeDay.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#EF4937"), 24,
                    "距离0年高考还有0天，加油！", "0"));
            mainFragment.collegeDayLayout.setVisibility(View.GONE);
        } else {
            mainFragment.schoolTotal.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#FF5341"), 38,
                    indexInfoBean.getRecommendSchoolNum() + " 所", String.valueOf(indexInfoBean.getRecommendSchoolNum())));
            // The countdown is shown only for a positive day count, for example "距离" + year +
            // "年高考还有" + 120 + "天，加油！" with 120 highlighted. Zero or negative counts hide it and
            // reset the text to zero placeholders.
            if (indexInfoBean.getDiffDays() > 0) {
                mainFragment.collegeDay.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#EF4937"), 24,
                        new StringBuilder("距离").append(indexInfoBean.getDrasanixYear()).append("年高考还有").append(
                        indexInfoBean.getDiffDays()).append("天，加油！").toString(), String.valueOf(indexInfoBean.getDiffDays())));
                mainFragment.collegeDayLayout.setVisibility(View.VISIBLE);
            } else {
                mainFragment.collegeDay.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#EF4937"), 24,
                        "距离0年高考还有0天，加油！", "0"));
                mainFragment.collegeDayLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches which header sections are visible and fills the table for the given tab type.
     * collegeSelectTab is updated first, even for an unknown type, which leaves every view
     * unchanged.
     */
    public final void switchTab(String tabType, DrasaNixScheduleBean drasaNixScheduleBean) {
        this.collegeSelectTab = tabType;
        switch (tabType) {
            case "0":
                websiteLayout.setVisibility(View.GONE);
                listTitleLayout.setVisibility(View.VISIBLE);
                oneTitle.setText("日期");
                twoTitle.setText("时间");
                threeTitle.setText("科目");
                threeTitle.setVisibility(View.VISIBLE);
                listRecycler.setVisibility(View.VISIBLE);
                shrinkLayout.setVisibility(View.GONE);
                // Groups exam rows by getShowGkDate. The LinkedHashMap keeps the dates in
                // first-seen order: rows A(d1), B(d1), C(d2) become [[A, B], [C]]. A null or empty
                // list gives an empty table.
                List<List<DrasaNixScheduleBean.GkDetail>> gkDetailList = new ArrayList<>();
                LinkedHashMap<String, List<DrasaNixScheduleBean.GkDetail>> linkedHashMap = new LinkedHashMap<>();
                if (drasaNixScheduleBean.getGkDetail() != null && !drasaNixScheduleBean.getGkDetail().isEmpty()) {
                    for (DrasaNixScheduleBean.GkDetail gkDetail : drasaNixScheduleBean.getGkDetail()) {
                        if (linkedHashMap.containsKey(gkDetail.getShowGkDate())) {
                            Objects.requireNonNull(linkedHashMap.get(gkDetail.getShowGkDate())).add(gkDetail);
                        } else {
                            List<DrasaNixScheduleBean.GkDetail> newList = new ArrayList<>();
                            newList.add(gkDetail);
                            linkedHashMap.put(gkDetail.getShowGkDate(), newList);
                        }
                    }
                    for (Map.Entry<String, List<DrasaNixScheduleBean.GkDetail>> entry : linkedHashMap.entrySet()) {
                        gkDetailList.add(entry.getValue());
                    }
                }
                // The adapter is set again on every switch because tabs "2" and "3" put
                // enrollDetailAdapter on the same RecyclerView.
                gkDetailAdapter.setData(gkDetailList);
                listRecycler.setAdapter(gkDetailAdapter);
                break;
            // Tab "1" has no table. Only the score-inquiry link area is shown.
            case "1":
                websiteLayout.setVisibility(View.VISIBLE);
                listTitleLayout.setVisibility(View.GONE);
                listRecycler.setVisibility(View.GONE);
                shrinkLayout.setVisibility(View.GONE);
                break;
            case "2":
                websiteLayout.setVisibility(View.VISIBLE);
                listTitleLayout.setVisibility(View.VISIBLE);
                oneTitle.setText("批次");
                twoTitle.setText("填报时间");
                threeTitle.setVisibility(View.GONE);
                listRecycler.setVisibility(View.VISIBLE);
                if (drasaNixScheduleBean.getFillDetail() != null && !drasaNixScheduleBean.getFillDetail().isEmpty()) {
                    // More than two rows start collapsed to the first two, and the toggle is
                    // shown. Exactly two rows or fewer are shown in full with no toggle. An empty
                    // or null list clears the adapter.
                    if (drasaNixScheduleBean.getFillDetail().size() > 2) {
                        List<DrasaNixScheduleBean.EnrollDetail> enrollDetails = drasaNixScheduleBean.getFillDetail().subList(0, 2);
                        enrollDetailAdapter.setData(enrollDetails);
                        shrinkLayout.setVisibility(View.VISIBLE);
                    } else {
                        enrollDetailAdapter.setData(drasaNixScheduleBean.getFillDetail());
                        shrinkLayout.setVisibility(View.GONE);
                    }
                } else {
                    enrollDetailAdapter.clearData();
                    shrinkLayout.setVisibility(View.GONE);
                }
                // Every switch resets the toggle to collapsed, so a tab never opens in the
                // expanded state.
                isShrink = false;
                shrink.setText("展开");
                shrinkImage.setRotation(180);
                listRecycler.setAdapter(enrollDetailAdapter);
                break;
            case "3":
                websiteLayout.setVisibility(View.VISIBLE);
                listTitleLayout.setVisibility(View.VISIBLE);
                oneTitle.setText("批次");
                twoTitle.setText("查询时间");
                threeTitle.setVisibility(View.GONE);
                listRecycler.setVisibility(View.VISIBLE);
                if (drasaNixScheduleBean.getEnrollDetail() != null && !drasaNixScheduleBean.getEnrollDetail().isEmpty()) {
                    if (drasaNixScheduleBean.getEnrollDetail().size() > 2) {
                        List<DrasaNixScheduleBean.EnrollDetail> enrollDetails = drasaNixScheduleBean.getEnrollDetail().subList(0, 2);
                        enrollDetailAdapter.setData(enrollDetails);
                        shrinkLayout.setVisibility(View.VISIBLE);
                    } else {
                        enrollDetailAdapter.setData(drasaNixScheduleBean.getEnrollDetail());
                        shrinkLayout.setVisibility(View.GONE);
                    }
                } else {
                    enrollDetailAdapter.clearData();
                    shrinkLayout.setVisibility(View.GONE);
                }
                isShrink = false;
                shrink.setText("展开");
                shrinkImage.setRotation(180);
                listRecycler.setAdapter(enrollDetailAdapter);
                break;
        }
    }

    /**
     * Redraws the parts of the header that depend on the cached user, then rebuilds the channel
     * list. With no cached user, the province title and grade text are cleared, but the banner and
     * channels are still shown.
     */
    public final void refreshUserInfoView() {
        LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
        if (userInfo == null) {
            searchHintTitle.setLeftText("");
            gradeReveal.setText("");
        } else {
            Map<String, String> provinceMap = AppConfig.getInstance(mContext).getProvinceMap();
            if (TextUtils.isEmpty(userInfo.getProvinceId())) {
                searchHintTitle.setLeftText("");
            } else {
                // The province name is looked up in the app config's id-to-name map. An unknown id
                // shows an empty title.
                String provinceName = provinceMap.get(userInfo.getProvinceId());
                searchHintTitle.setLeftText(TextUtils.isEmpty(provinceName) ? "" : provinceName);
            }
            // Builds the grade summary from subjects, score and rank, joined by "丨". The subjects
            // string, or "专科" when it is empty, always comes first, so the separator is always
            // added. For example, subjects "物化生", score 600 and rank 12000 give "物化生丨600分丨12000位".
            // A score or rank of 0 or below is left out.
            StringBuilder stringBuilder = new StringBuilder();
            if (TextUtils.isEmpty(userInfo.getSimpleSelectSubjects())) {
                stringBuilder.append("专科");
            } else {
                stringBuilder.append(userInfo.getSimpleSelectSubjects());
            }
            if (userInfo.getUseScore() > 0) {
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append("丨");
                }
                stringBuilder.append(userInfo.getUseScore());
                stringBuilder.append("分");
            }
            if (userInfo.getRankNum() > 0) {
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append("丨");
                }
                stringBuilder.append(userInfo.getRankNum());
                stringBuilder.append("位");
            }
            gradeReveal.setText(TextUtils.isEmpty(stringBuilder.toString()) ? "" : stringBuilder.toString());
        }
        // Everything from here on runs for every call, logged in or not.
        homeBanner.setVisibility(View.VISIBLE);
        CommonRecyclerAdapter<UserServiceBean> channelRecyclerAdapter = this.channelRecyclerAdapter;
        // A new list of nine channels is built on every call, replacing the adapter's data. Their
        // type strings "0" to "8" must match the cases in onChannelClick.
        List<UserServiceBean> userChannel = new ArrayList<>();
        {
            UserServiceBean userService = new UserServiceBean();
            userService.setName("院校库");
            userService.setType("0");
            userService.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_yuanxiaoku, null));
            userChannel.add(userService);
        }
        {
            UserServiceBean userService = new UserServiceBean();
            userService.setName("专业库");
            userService.setType("1");
            userService.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_zhuanyeku, null));
            userChannel.add(userService);
        }
        {
            UserServiceBean userService = new UserServiceBean();
            userService.setName("查省控线");
            userService.setType("2");
            userService.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_shenkongxian, null));
            userChannel.add(userService);
        }
        {
            UserServiceBean userService = new UserServiceBean();
            userService.setName("位次分析");
            userService.setType("3");
            userService.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_weicifenxi, null));
            userChannel.add(userService);
        }
        {
            UserServiceBean userService = new UserServiceBean();
            userService.setName("一分一段");
            userService.setType("4");
            userService.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_yifenyiduan, null));
            userChannel.add(userService);
        }
        {
            UserServiceBean userService = new UserServiceBean();
            userService.setName("院校排行");
            userService.setType("5");
            userService.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_yuanxiaopaihang, null));
            userChannel.add(userService);
        }
        {
            // This entry's icon is set to null, so how it is drawn is up to
            // ChannelRecyclerAdapter.
            UserServiceBean userService = new UserServiceBean();
            userService.setName("模拟志愿");
            userService.setType("6");
            // 特殊处理
            userService.setIcon(null);
            userChannel.add(userService);
        }
        {
            UserServiceBean userService = new UserServiceBean();
            userService.setName("志愿表");
            userService.setType("7");
            userService.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_zhiyuanbiao, null));
            userChannel.add(userService);
        }
        {
            UserServiceBean userService = new UserServiceBean();
            userService.setName("测录取率");
            userService.setType("8");
            userService.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_celuqilv, null));
            userChannel.add(userService);
        }
        channelRecyclerAdapter.setData(userChannel);
        this.channelLayout.setVisibility(View.VISIBLE);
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
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(MainBGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * A pull-down reloads the user view and both requests. Index info is requested with the cached
     * batch id, or "" when none is cached. The spinner is ended by the schedule request's
     * callbacks.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(MainBGARefreshLayout refreshLayout) {
        refreshUserInfoView();
        BatchesBean selectBatchBean = (BatchesBean) AppCacheSPUtil.getObject(mContext,
                "app_cache", "select_batch");
        indexInfoRequest.fetchIndexInfo(selectBatchBean == null ? "" : selectBatchBean.getBatchId());
        drasaNixScheduleRequest.fetchDrasaNixSchedule();
    }

    /**
     * The isRegistered check keeps a repeated attach from registering twice, which EventBus
     * rejects with an exception. Registration lasts until onDestroy.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so the event bus no longer holds this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reapplies the status bar style and reloads index info each time the fragment is shown again,
     * since onResume does not run for show and hide switches.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getActivity() != null) {
                StatusBarUtils.setLightStatusBar(getActivity(), false);
            }
            BatchesBean selectBatchBean = (BatchesBean) AppCacheSPUtil.getObject(mContext,
                    "app_cache", "select_batch");
            indexInfoRequest.fetchIndexInfo(selectBatchBean == null ? "" : selectBatchBean.getBatchId());
        }
    }

    /**
     * Called by EventBus on the main thread, so views can be updated directly. Only the user-info
     * refresh code is handled; other codes are ignored.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent intEvent) {
        if (intEvent == null) {
            return;
        }
        // A user-info change can alter the province, score or rank, so the header is redrawn and
        // the schedule is fetched again.
        if (intEvent.getCode() == EventCode.REFRESH_USER_INFO.getCode()) {
            refreshUserInfoView();
            drasaNixScheduleRequest.fetchDrasaNixSchedule();
        }
    }

    /**
     * Hides the search bar while the header is pulled down (a positive move) and shows it again at
     * zero or on upward movement.
     */
    @Override
    public void onRefreshLayoutMove(int move) {
        if (move <= 0){
            searchHintTitle.setVisibility(View.VISIBLE);
        }else {
            searchHintTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads index info on every resume, so the school count and countdown follow a batch chosen
     * on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            StatusBarUtils.setLightStatusBar(getActivity(), false);
        }
        BatchesBean selectBatchBean = (BatchesBean) AppCacheSPUtil.getObject(mContext,
                "app_cache", "select_batch");
        indexInfoRequest.fetchIndexInfo(selectBatchBean == null ? "" : selectBatchBean.getBatchId());
    }
}
