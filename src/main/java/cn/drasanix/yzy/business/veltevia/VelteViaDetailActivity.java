/*
 * Shows one major's details in four tab panels (introduction, employment, schools that offer it,
 * and admission rates by school), with a bottom bar for the user's volunteer table in the current
 * batch. initData reads the major code and name from the intent and gives each network request a
 * listener. It then builds the tab and filter models and sends five queries that are handled
 * independently. Each data handler decrypts its payload with AesUtil, parses it with Gson, and
 * fills or hides its own section. The school and rate lists page through BGARefreshLayout; the
 * page counters and isLoading flags shared between the load-more callbacks and the handlers decide
 * whether a page is appended or replaces the list. Tapping a rate row adds or removes it from the
 * volunteer table or offers to create one first, and EventBus events trigger re-queries; initView
 * must run before initData, whose handlers use the views and adapters it creates.
 */
package cn.drasanix.yzy.business.veltevia;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.veltevia.volunteer.VelteViaBatchCallback;
import app.veltevia.volunteer.VelteViaVolunteerCallback;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.IntroduceImpressesAdapter;
import cn.drasanix.yzy.adapter.IntroduceInfoAdapter;
import cn.drasanix.yzy.adapter.JobIndustryListAdapter;
import cn.drasanix.yzy.adapter.JobPostListAdapter;
import cn.drasanix.yzy.adapter.MajorBasicSchoolsAdapter;
import cn.drasanix.yzy.adapter.RateRecyclerAdapter;
import cn.drasanix.yzy.adapter.decoration.ObWalletDecoration;
import cn.drasanix.yzy.adapter.decoration.UserAttentionDecoration;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.CategoryBean;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.CollegeTabBean;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.MajorAcceptanceRateHolder;
import cn.drasanix.yzy.bean.MajorBasicInfoBean;
import cn.drasanix.yzy.bean.MajorBasicJobBean;
import cn.drasanix.yzy.bean.MajorBasicSchoolsBean;
import cn.drasanix.yzy.bean.MajorRateBean;
import cn.drasanix.yzy.bean.ProvinceCityBean;
import cn.drasanix.yzy.bean.SchoolListInfoHolder;
import cn.drasanix.yzy.bean.VolunteerBaseBean;
import cn.drasanix.yzy.business.school.SchoolDetailActivity;
import cn.drasanix.yzy.business.school.SchoolMoreContentActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.AddMajorRequest;
import cn.drasanix.yzy.net.request.BatchesRequest;
import cn.drasanix.yzy.net.request.MajorAcceptanceRateRequest;
import cn.drasanix.yzy.net.request.MajorBasicInfoRequest;
import cn.drasanix.yzy.net.request.MajorBasicJobRequest;
import cn.drasanix.yzy.net.request.MajorBasicSchoolsRequest;
import cn.drasanix.yzy.net.request.MajorsDeleteRequest;
import cn.drasanix.yzy.net.request.MajorsSaveRequest;
import cn.drasanix.yzy.net.request.RemoveMajorRequest;
import cn.drasanix.yzy.net.request.VolunteerBaseRequest;
import cn.drasanix.yzy.net.request.VolunteerCreateRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.chartview.MyPercentFormatter;
import cn.drasanix.yzy.view.components.chartview.MyPieChart;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;
import cn.drasanix.yzy.view.components.mainrefreshlayout.CommonBGANormalRefreshViewHolder;
import cn.drasanix.yzy.view.components.nullview.NullView;
import cn.drasanix.yzy.view.components.popupwindow.CityPopupWindow;
import cn.drasanix.yzy.view.components.popupwindow.LevelPopupWindow;
import cn.drasanix.yzy.view.components.popupwindow.VolunteerSchoolTypePopupWindow;
import cn.drasanix.yzy.view.components.scrollview.AnimationNestedScrollView;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the refresh delegate for the school list only; the rate list gets its own
 * anonymous delegate in initView, so the two lists keep separate page counters and flags.
 */
public class VelteViaDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * initData reads the extras with the literals "major_code" and "major_name", so these keys
     * must keep the same text.
     */
    public static final String MAJOR_CODE = "major_code";
    public static final String MAJOR_NAME = "major_name";

    /**
     * Static, so every instance of this activity shares one Handler; it is bound to the main
     * looper, so the delayed end-of-refresh tasks posted by stopSchoolLoading and stopRateLoading
     * run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Sent when the star icon is tapped for a major whose likeFlag is not 1; its success handler
     * sets likeFlag to 1, so the next tap sends majorsDeleteRequest instead.
     */
    private MajorsSaveRequest majorsSaveRequest;
    /**
     * Counterpart of majorsSaveRequest, sent when likeFlag is 1; its success handler sets the flag
     * back to 0.
     */
    private MajorsDeleteRequest majorsDeleteRequest;
    /**
     * Set by the basic-info response and read by the star icon and the full-introduction button;
     * both click handlers do nothing while it is null, that is, until a response has parsed.
     */
    private MajorBasicInfoBean majorBasicInfoBean;
    private LinearLayout introduceChildParent;
    private AnimationNestedScrollView introduceParent;
    private TextView introduceName;
    private TextView introduceTag;
    private IntroduceInfoAdapter introduceInfoAdapter;
    private TextView introduceIsWhat;
    private TextView introduceIsWhatTitle;
    private TextView introduceLearnWhat;
    private TextView introduceLearnWhatTitle;
    private TextView introduceDoWhat;
    private TextView introduceDoWhatTitle;
    private LinearLayout introduceIntroduceLayout;
    private TextView introduceIntroduce;
    private LinearLayout introduceCourseLayout;
    private TextView introduceCourse;
    private LinearLayout introduceSelAdvLayout;
    private TextView introduceSelAdv;
    private LinearLayout introduceBoyGirlLayout;
    private TextView introduceBoy;
    private TextView introduceGirl;
    private View introduceBoyLine;
    private View introduceGirlLine;
    private LinearLayout introduceImpressesLayout;
    private IntroduceImpressesAdapter introduceImpressesAdapter;
    private LinearLayout introduceDirectionLayout;
    private TextView introduceDirection;
    private LinearLayout introduceCelebrityLayout;
    private TextView introduceCelebrity;
    private LinearLayout jobChildParent;
    private AnimationNestedScrollView jobParent;
    private LinearLayout jobIndustryLayout;
    private TextView jobIndustryTitle;
    private JobIndustryListAdapter jobIndustryListAdapter;
    private LinearLayout jobPostLayout;
    private JobPostListAdapter jobPostListAdapter;
    private LinearLayout jobDistrictLayout;
    private MyPieChart mPieChart;
    private LinearLayout schoolParent;
    /**
     * Kept as a field so load-more and pull-down refresh can resend it after changing
     * schoolListInfoHolder; the refresh callback checks it for null before use.
     */
    MajorBasicSchoolsRequest majorBasicSchoolsRequest;
    RecyclerView schoolRecycler;
    private MajorBasicSchoolsAdapter majorBasicSchoolsAdapter;
    private LevelPopupWindow levelPopupWindow;
    private CityPopupWindow cityPopupWindow;
    private CityPopupWindow rateCityPopupWindow;
    private VolunteerSchoolTypePopupWindow rateTypePopupWindow;
    /**
     * Read from the app cache in initData; its school params feed every filter popup, so the
     * filter click handlers need it loaded before a tab is tapped.
     */
    private BasicsInfoBean basicsInfoBean;
    /**
     * Query state for the school list: major code, page number, page size 20, and level and city
     * filters. Load-more changes its page, and refresh clears its filters, before resending it.
     */
    SchoolListInfoHolder schoolListInfoHolder;
    /**
     * Current school page, starting at 1. Load-more increments it before sending, and a failed
     * load-more decrements it again, so the same page is asked for on the next attempt.
     */
    int page = 1;
    /**
     * Rate-list counterpart of page; it is stored into acceptanceRateHolder as a string.
     */
    int ratePage = 1;
    /**
     * While false, onBGARefreshLayoutBeginLoadingMore returns false without sending a request. It
     * is cleared by an empty load-more page or by an empty response payload.
     */
    private boolean canLoadMore = true;
    /**
     * Rate counterpart of canLoadMore; the rate handler also clears it after a non-VIP first page,
     * which stops rate paging for that user.
     */
    private boolean rateCanLoadMore = true;
    /**
     * True from onBGARefreshLayoutBeginLoadingMore until the matching response, which then
     * appends instead of replacing.
     */
    boolean isLoading = false;
    /**
     * Rate counterpart of isLoading, set only by the rate delegate's load-more callback and read
     * by stopRateLoading and the rate handlers.
     */
    boolean rateIsLoading = false;
    BGARefreshLayout refreshLayout;
    private TextView chooseLevel;
    private TextView chooseCity;
    /**
     * School filter tab models in fixed order, level at index 0 and city at index 1;
     * onSchoolFilterClick picks the popup by that index.
     */
    private List<CollegeTabBean> tabBeans;
    /**
     * Levels chosen for the school list. The same list instance goes to the level popup every time
     * it opens, and pull-down refresh clears it along with the holder's level filter.
     */
    final List<String> selectLevelList = new ArrayList<>();
    /**
     * Cities chosen for the school list. They are handed to cityPopupWindow in the same way and
     * also cleared by pull-down refresh.
     */
    final List<ProvinceCityBean.CityList> selectCityList = new ArrayList<>();
    BGARefreshLayout refreshRateLayout;
    private ConstraintLayout rateParent;
    RecyclerView rateRecycler;
    private RateRecyclerAdapter rateRecyclerAdapter;
    private NullView nullView;
    private TabLayout tabLayout;
    private ConstraintLayout bottomLayout;
    /**
     * Cached login info, reloaded by refreshVipFooter. It supplies the subject, score and rank
     * line, the VIP check on the rate list, and the user passed to the new-volunteer dialog.
     */
    private LoginSmsLoginBean.UserInfo userInfo;
    /**
     * Batch picked from the batches response; its id is sent with every volunteer base query. It
     * stays null when no batch is both selectable and selected.
     */
    private BatchesBean batchesBean;
    private TextView batchChoose;
    private TextView batchContent;
    private ConstraintLayout volunteerLayout;
    private VolunteerBaseRequest volunteerBaseRequest;
    /**
     * Set by the volunteer base response. The rate row and volunteer bar click handlers return
     * while it is null, and an empty volunteer id in it means no table exists yet for the batch.
     */
    private VolunteerBaseBean volunteerBaseBean;
    private TextView volunteerText;
    private TextView volunteerNumber;
    /**
     * Public request whose success re-queries the volunteer base info for batchesBean. It does not
     * hide the loading indicator on success; the volunteer base handler does that.
     */
    public VolunteerCreateRequest volunteerCreateRequest;
    /**
     * Public, and also sent directly from the rate row click when a table already exists; its
     * success marks the matching rows as joined.
     */
    public AddMajorRequest addMajorRequest;
    private RemoveMajorRequest removeMajorRequest;
    private TextView schoolRateCity;
    private TextView schoolRateType;
    /**
     * Rate filter tab models, city at index 0 and type at index 1, the order onRateFilterClick
     * relies on.
     */
    private List<CollegeTabBean> rateTabBeans;
    /**
     * The four rate type selections are kept apart and passed together to rateTypePopupWindow on
     * each opening. setRateTypeText joins them in this order for the tab label.
     */
    final List<String> selectRateLevelList = new ArrayList<>();
    final List<String> selectRateNatureList = new ArrayList<>();
    final List<String> selectRateFeatureList = new ArrayList<>();
    final List<String> selectRateTypeList = new ArrayList<>();
    final List<ProvinceCityBean.CityList> selectRateCityList = new ArrayList<>();
    /**
     * Sent by initData, the rate refresh delegate and onMessageEvent; each of them first resets or
     * advances ratePage and writes it into acceptanceRateHolder.
     */
    MajorAcceptanceRateRequest acceptanceRateRequest;
    MajorAcceptanceRateHolder acceptanceRateHolder;
    /**
     * Footer shown under the rate list. It is inflated once in initView and attached or removed by
     * refreshVipFooter.
     */
    private View footerView;
    /**
     * The rate row last tapped; the add and remove success handlers match rows against its recruit
     * id.
     */
    private MajorRateBean selectMajorRateBean;

    /**
     * Fills the introduction tab and the title bar from one decoded bean. Each rich-text field is
     * rendered with Html.fromHtml, and an empty field hides its text together with its title or
     * enclosing layout. A bean that carries only a name therefore shows just the header and the
     * info grid.
     */
    private void showMajorBasicInfo(MajorBasicInfoBean bean) {
        titleBasetv.setText(TextUtils.isEmpty(bean.getMajorName()) ? "" : bean.getMajorName());
        // Only likeFlag 1 shows the followed icon. The save and delete handlers set 1 and 0 to
        // match.
        setMoreImage(bean.getLikeFlag() == 1 ? R.drawable.icon_major_guanzhu : R.drawable.icon_major_no_guanzhu);
        introduceName.setText(TextUtils.isEmpty(bean.getMajorName()) ? "" : bean.getMajorName());
        // Category path: batch > type > type detail
        StringBuilder tagBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getBatch())) {
            tagBuilder.append(bean.getBatch());
        }
        if (!TextUtils.isEmpty(bean.getType())) {
            if (!TextUtils.isEmpty(tagBuilder.toString())) {
                tagBuilder.append(" > ");
            }
            tagBuilder.append(bean.getType());
        }
        if (!TextUtils.isEmpty(bean.getTypeDetail())) {
            if (!TextUtils.isEmpty(tagBuilder.toString())) {
                tagBuilder.append(" > ");
            }
            tagBuilder.append(bean.getTypeDetail());
        }
        introduceTag.setText(TextUtils.isEmpty(tagBuilder.toString()) ? "" : tagBuilder.toString());
        // Grid cells in order: code and study years always appear, with -- when empty. Degree
        // appears only when present. Salary always appears with a yuan sign, so 8000 becomes ¥8000
        // and an empty value becomes ¥--.
        List<CategoryBean> infoList = new ArrayList<>();
        CategoryBean codeBean = new CategoryBean();
        codeBean.setTitle(TextUtils.isEmpty(bean.getMajorCode()) ? "--" : bean.getMajorCode());
        codeBean.setSubTitle("专业代码");
        codeBean.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_major_code, null));
        infoList.add(codeBean);
        CategoryBean yearBean = new CategoryBean();
        yearBean.setTitle(TextUtils.isEmpty(bean.getStudyYear()) ? "--" : bean.getStudyYear());
        yearBean.setSubTitle("修业年限");
        yearBean.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_major_year, null));
        infoList.add(yearBean);
        if (!TextUtils.isEmpty(bean.getDegree())) {
            CategoryBean degreeBean = new CategoryBean();
            degreeBean.setTitle(!TextUtils.isEmpty(bean.getDegree()) ? bean.getDegree() : "--");
            degreeBean.setSubTitle("授予学位");
            degreeBean.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                    R.drawable.icon_major_xuewei, null));
            infoList.add(degreeBean);
        }
        CategoryBean salaryBean = new CategoryBean();
        salaryBean.setTitle(TextUtils.isEmpty(bean.getSalaryAvg()) ? "¥--" : "¥" + bean.getSalaryAvg());
        salaryBean.setSubTitle("平均薪酬");
        salaryBean.setDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_major_nianxin,
                null));
        infoList.add(salaryBean);
        introduceInfoAdapter.setData(infoList);
        if (TextUtils.isEmpty(bean.getIsWhat())) {
            introduceIsWhat.setText("");
            introduceIsWhat.setVisibility(View.GONE);
            introduceIsWhatTitle.setVisibility(View.GONE);
        } else {
            introduceIsWhat.setText(Html.fromHtml(bean.getIsWhat()));
            introduceIsWhat.setVisibility(View.VISIBLE);
            introduceIsWhatTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getLearnWhat())) {
            introduceLearnWhat.setText("");
            introduceLearnWhat.setVisibility(View.GONE);
            introduceLearnWhatTitle.setVisibility(View.GONE);
        } else {
            introduceLearnWhat.setText(Html.fromHtml(bean.getLearnWhat()));
            introduceLearnWhat.setVisibility(View.VISIBLE);
            introduceLearnWhatTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getDoWhat())) {
            introduceDoWhat.setText("");
            introduceDoWhat.setVisibility(View.GONE);
            introduceDoWhatTitle.setVisibility(View.GONE);
        } else {
            introduceDoWhat.setText(Html.fromHtml(bean.getDoWhat()));
            introduceDoWhat.setVisibility(View.VISIBLE);
            introduceDoWhatTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getMajorDetail())) {
            introduceIntroduce.setText("");
            introduceIntroduceLayout.setVisibility(View.GONE);
        } else {
            introduceIntroduce.setText(Html.fromHtml(bean.getMajorDetail()));
            introduceIntroduceLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getCourse())) {
            introduceCourse.setText("");
            introduceCourseLayout.setVisibility(View.GONE);
        } else {
            introduceCourse.setText(Html.fromHtml(bean.getCourse()));
            introduceCourseLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getSelAdv())) {
            introduceSelAdv.setText("");
            introduceSelAdvLayout.setVisibility(View.GONE);
        } else {
            introduceSelAdv.setText(Html.fromHtml(bean.getSelAdv()));
            introduceSelAdvLayout.setVisibility(View.VISIBLE);
        }
        // With both percentages empty, the texts read 0%, both bars get weight 1, and the whole
        // row is hidden.
        if (TextUtils.isEmpty(bean.getBoyPercent()) && TextUtils.isEmpty(bean.getGirlPercent())) {
            introduceBoy.setText("男生 0%");
            LinearLayout.LayoutParams boyParams = (LinearLayout.LayoutParams) introduceBoyLine.getLayoutParams();
            boyParams.weight = 1.0F;
            introduceBoyLine.setLayoutParams(boyParams);
            introduceGirl.setText("女生 0%");
            LinearLayout.LayoutParams girlParams = (LinearLayout.LayoutParams) introduceGirlLine.getLayoutParams();
            girlParams.weight = 1.0F;
            introduceGirlLine.setLayoutParams(girlParams);
            introduceBoyGirlLayout.setVisibility(View.GONE);
        } else {
            // The percentages become the two bars' layout weights, so 60 and 40 split the row
            // 60:40. A value Integer.parseInt rejects, such as 62.5, or an empty string when only
            // the other side is given, falls back to weight 1; 62.5 against 37 therefore draws as
            // 1:37.
            introduceBoy.setText(String.format("男生 %s%%", bean.getBoyPercent()));
            LinearLayout.LayoutParams boyParams = (LinearLayout.LayoutParams) introduceBoyLine.getLayoutParams();
            try {
                boyParams.weight = Integer.parseInt(bean.getBoyPercent());
            } catch (Exception e) {
                boyParams.weight = 1.0F;
            }
            introduceBoyLine.setLayoutParams(boyParams);
            introduceGirl.setText(String.format("女生 %s%%", bean.getGirlPercent()));
            LinearLayout.LayoutParams girlParams = (LinearLayout.LayoutParams) introduceGirlLine.getLayoutParams();
            try {
                girlParams.weight = Integer.parseInt(bean.getGirlPercent());
            } catch (Exception e) {
                girlParams.weight = 1.0F;
            }
            introduceGirlLine.setLayoutParams(girlParams);
            introduceBoyGirlLayout.setVisibility(View.VISIBLE);
        }
        // The impressions list is replaced by the bean's items, or cleared and hidden when there
        // are none.
        if (bean.getImpresses() != null && !bean.getImpresses().isEmpty()) {
            introduceImpressesAdapter.setData(bean.getImpresses());
            introduceImpressesLayout.setVisibility(View.VISIBLE);
        } else {
            introduceImpressesAdapter.clearData();
            introduceImpressesLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getDirection())) {
            introduceDirection.setText("");
            introduceDirectionLayout.setVisibility(View.GONE);
        } else {
            introduceDirection.setText(Html.fromHtml(bean.getDirection()));
            introduceDirectionLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getCelebrity())) {
            introduceCelebrity.setText("");
            introduceCelebrityLayout.setVisibility(View.GONE);
        } else {
            introduceCelebrity.setText(Html.fromHtml(bean.getCelebrity()));
            introduceCelebrityLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the employment tab: an industry list, a post list and a regional pie chart. Each is
     * hidden when its list is null or empty, and the chart is fully reconfigured every time data
     * arrives.
     */
    private void showMajorJobInfo(MajorBasicJobBean bean) {
        if (bean.getVocationDetails() != null && !bean.getVocationDetails().isEmpty()) {
            // Only the top five industries are listed
            if (bean.getVocationDetails().size() > 5) {
                // subList is a view over the first five items. With eight industries the title
                // reads Top5 and five rows are shown; with three, the other branch shows all three
                // under Top3.
                List<MajorBasicJobBean.VocationDetails> topList = bean.getVocationDetails().subList(0, 5);
                jobIndustryTitle.setText(String.format(Locale.CHINA, "就业行业 (Top%d)",
                        Integer.valueOf(topList.size())));
                jobIndustryListAdapter.setData(topList);
            } else {
                jobIndustryTitle.setText(String.format(Locale.CHINA, "就业行业 (Top%d)",
                        Integer.valueOf(bean.getVocationDetails().size())));
                jobIndustryListAdapter.setData(bean.getVocationDetails());
            }
            jobIndustryLayout.setVisibility(View.VISIBLE);
        } else {
            jobIndustryTitle.setText("");
            jobIndustryListAdapter.clearData();
            jobIndustryLayout.setVisibility(View.GONE);
        }
        if (bean.getOccupationDetails() != null && !bean.getOccupationDetails().isEmpty()) {
            jobPostListAdapter.setData(bean.getOccupationDetails());
            jobPostLayout.setVisibility(View.VISIBLE);
        } else {
            jobPostListAdapter.clearData();
            jobPostLayout.setVisibility(View.GONE);
        }
        // Each region becomes one slice, with its parsed rate as value and its name as label. A
        // rate Float.parseFloat rejects is logged and that region dropped, so rates 30, x and 20
        // give two slices.
        if (bean.getRegionDetails() != null && !bean.getRegionDetails().isEmpty()) {
            jobDistrictLayout.setVisibility(View.VISIBLE);
            MyPieChart pieChart = mPieChart;
            List<MajorBasicJobBean.RegionDetails> regionDetails = bean.getRegionDetails();
            ArrayList<PieEntry> entries = new ArrayList<>();
            for (MajorBasicJobBean.RegionDetails details : regionDetails) {
                try {
                    entries.add(new PieEntry(Float.parseFloat(details.getRate()), details.getRegion()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PieDataSet dataSet = new PieDataSet(entries, "");
            // The two library color templates are joined into one list; the data set reuses colors
            // by index modulo the list size when there are more slices than colors.
            ArrayList<Integer> colors = new ArrayList<>();
            for (int color : ColorTemplate.VORDIPLOM_COLORS) {
                colors.add(Integer.valueOf(color));
            }
            for (int color : ColorTemplate.JOYFUL_COLORS) {
                colors.add(Integer.valueOf(color));
            }
            dataSet.setColors(colors);
            // Values and region labels are drawn outside the slices on two-part connector lines.
            // The 25-unit left and right extra offsets set below leave room for these outside
            // labels.
            dataSet.setValueLinePart1OffsetPercentage(90.0F);
            dataSet.setValueLineColor(-3355444);
            dataSet.setValueLineWidth(1.0F);
            dataSet.setValueLinePart1Length(0.5F);
            dataSet.setValueLinePart2Length(0.5F);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setSliceSpace(Utils.convertDpToPixel(1.0F));
            dataSet.setHighlightEnabled(true);
            Legend legend = pieChart.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.setFormSize(14.0F);
            legend.setXEntrySpace(5.0F);
            legend.setYEntrySpace(5.0F);
            legend.setWordWrapEnabled(true);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setEnabled(true);
            Description description = new Description();
            description.setEnabled(false);
            pieChart.setDescription(description);
            pieChart.setTransparentCircleRadius(0.0F);
            pieChart.setRotationAngle(-15.0F);
            pieChart.setExtraOffsets(25.0F, 8.0F, 25.0F, 8.0F);
            pieChart.setRotationEnabled(true);
            pieChart.setHighlightPerTapEnabled(true);
            pieChart.setDrawCenterText(false);
            pieChart.setHoleColor(-1);
            pieChart.setEntryLabelColor(Color.parseColor("#666666"));
            pieChart.setEntryLabelTextSize(10.0F);
            pieChart.setDrawEntryLabels(true);
            // Percent mode is off, so MyPercentFormatter receives each slice's parsed rate as
            // given, not a share recomputed by the chart.
            pieChart.setUsePercentValues(false);
            PieData chartData = new PieData(dataSet);
            MyPercentFormatter formatter = new MyPercentFormatter(pieChart);
            chartData.setValueFormatter(formatter);
            chartData.setDrawValues(true);
            chartData.setValueTextSize(10.0F);
            chartData.setValueTextColor(Color.parseColor("#666666"));
            // setData replaces any earlier chart data, and postInvalidate schedules a redraw
            // through the view's message queue.
            pieChart.setData(chartData);
            pieChart.postInvalidate();
        } else {
            jobDistrictLayout.setVisibility(View.GONE);
        }
    }

    // While not loading more, the pull-down refresh is ended after a short delay
    private void stopSchoolLoading() {
        if (!isLoading) {
            // The end of the pull-down refresh is posted through the shared handler with a 500 ms
            // delay; VelteViaDetailEndSchoolRefresh is handed this activity.
            handler.postDelayed(new VelteViaDetailEndSchoolRefresh(this), 500L);
        } else {
            refreshLayout.endLoadingMore();
        }
    }

    /**
     * Shows the batch name and a line built from the cached user: subjects (or a fixed fallback
     * label when empty), score and rank, each with its unit suffix. For subjects X, score 560 and
     * rank 3200 the line is "X 560分 3200名"; with no cached user it is empty.
     */
    private void showBatchInfo(BatchesBean bean) {
        batchChoose.setText(TextUtils.isEmpty(bean.getBatchName()) ? "" : bean.getBatchName());
        StringBuilder builder = new StringBuilder();
        if (userInfo != null) {
            builder.append(TextUtils.isEmpty(userInfo.getSimpleSelectSubjects()) ? "专科"
                    : userInfo.getSimpleSelectSubjects());
            builder.append(" ");
            builder.append(userInfo.getUseScore());
            builder.append("分");
            builder.append(" ");
            builder.append(userInfo.getRankNum());
            builder.append("名");
        }
        batchContent.setText(!TextUtils.isEmpty(builder.toString()) ? builder.toString() : "");
    }

    /**
     * An empty volunteer id means no table exists for the batch: the bar offers to create one and
     * hides the count. Otherwise the bar opens the table and shows its volunteer count.
     */
    private void showVolunteerInfo(VolunteerBaseBean bean) {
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

    /**
     * Rate counterpart of stopSchoolLoading. With rateIsLoading false, the pull-down refresh is
     * ended after 500 ms through the shared handler; otherwise the load-more footer ends at once.
     */
    private void stopRateLoading() {
        if (!rateIsLoading) {
            handler.postDelayed(new VelteViaDetailEndRateRefresh(this), 500L);
        } else {
            refreshRateLayout.endLoadingMore();
        }
    }

    /**
     * Joins items with commas, adding a comma only once the builder holds text. "a" and "b" give
     * "a,b", while a leading empty item adds nothing, so "" and "b" give "b".
     */
    String joinText(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String text : list) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(text);
        }
        return builder.toString();
    }

    /**
     * Labels the rate city tab with the chosen city names joined by commas, falling back to the
     * default tab title when nothing is chosen.
     */
    void setRateCityText(List<ProvinceCityBean.CityList> list) {
        StringBuilder builder = new StringBuilder();
        for (ProvinceCityBean.CityList city : list) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(city.getCityName());
        }
        schoolRateCity.setText(TextUtils.isEmpty(builder.toString()) ? "院校城市" : builder.toString());
    }

    /**
     * Labels the rate type tab with all four lists joined in the order level, nature, feature,
     * type. Levels [L1] and types [T1, T2] with no natures or features give "L1,T1,T2"; all four
     * empty give the default title.
     */
    void setRateTypeText(List<String> levelList, List<String> natureList, List<String> featureList,
                                 List<String> typeList) {
        StringBuilder builder = new StringBuilder();
        for (String text : levelList) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(text);
        }
        for (String text : natureList) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(text);
        }
        for (String text : featureList) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(text);
        }
        for (String text : typeList) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(text);
        }
        schoolRateType.setText(TextUtils.isEmpty(builder.toString()) ? "院校类型" : builder.toString());
    }

    /**
     * Shows a filter tab as open or closed: selected tabs turn red with the red arrow and others
     * dark with the black arrow. The arrow sits at the right with 4 dp padding.
     */
    public final void updateFilterTabStyle(CollegeTabBean bean, TextView view) {
        if (bean.isSelected()) {
            view.setTextColor(Color.parseColor("#E92F2D"));
            view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_red, null), null);
        } else {
            view.setTextColor(Color.parseColor("#1A1A1A"));
            view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_black, null), null);
        }
        view.setCompoundDrawablePadding(DimensUtils.dp2px(mContext, 4.0F));
    }

    // Non-VIP users see the "open VIP" footer under the rate list
    public final void refreshVipFooter() {
        // The cache is read on every call, so a VIP change saved there is picked up when
        // REFRESH_USER_VIP calls this. userInfo is refreshed here too, for its other readers. A
        // missing cached user keeps the footer, the same as vipType 0.
        LoginSmsLoginBean.UserInfo info = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache",
                "user_info");
        userInfo = info;
        if (info != null && info.getVipType() != 0) {
            rateRecyclerAdapter.setFooterView(null);
        } else {
            rateRecyclerAdapter.setFooterView(footerView);
        }
    }

    public void onRateFilterClick(int resId) {
        // Toggles the tapped tab and deselects the other, so at most one rate popup is open. Index
        // 0 is the city tab and index 1 the type tab, in the order rateTabBeans is built in
        // initData. A resId that matches no tab deselects both and dismisses both popups.
        for (int index = 0; index < rateTabBeans.size(); index++) {
            if (rateTabBeans.get(index).getResId() == resId) {
                // Tapping the open tab again flips it to false, which dismisses its popup in the
                // branch below.
                rateTabBeans.get(index).setSelected(!rateTabBeans.get(index).isSelected());
            } else {
                rateTabBeans.get(index).setSelected(false);
            }
            if (index != 0) {
                if (index == 1) {
                    if (rateTabBeans.get(index).isSelected()) {
                        // The same selection list instances are passed on every opening, so the
                        // popup starts from the choices held in these fields.
                        rateTypePopupWindow.setDataSource(basicsInfoBean.getSchoolParams(), selectRateLevelList,
                                selectRateNatureList, selectRateFeatureList, selectRateTypeList);
                        rateTypePopupWindow.showAsDropDown(schoolRateType);
                    } else {
                        rateTypePopupWindow.dismissPop();
                    }
                    updateFilterTabStyle(rateTabBeans.get(index), schoolRateType);
                }
            } else {
                if (rateTabBeans.get(index).isSelected()) {
                    // The city popup gets the full cached school params together with the rate
                    // city selections.
                    rateCityPopupWindow.setDataSource(basicsInfoBean.getSchoolParams(), selectRateCityList);
                    rateCityPopupWindow.showAsDropDown(schoolRateCity);
                } else {
                    rateCityPopupWindow.dismissPop();
                }
                updateFilterTabStyle(rateTabBeans.get(index), schoolRateCity);
            }
        }
    }

    public void onSchoolFilterClick(int resId) {
        // Same toggle rule for the school filters. Index 0 is the level tab and index 1 the city
        // tab, in the order tabBeans is built in initData.
        for (int index = 0; index < tabBeans.size(); index++) {
            if (tabBeans.get(index).getResId() == resId) {
                tabBeans.get(index).setSelected(!tabBeans.get(index).isSelected());
            } else {
                tabBeans.get(index).setSelected(false);
            }
            if (index != 0) {
                if (index == 1) {
                    if (tabBeans.get(index).isSelected()) {
                        // The school city popup uses the same cached params as the rate city popup
                        // but its own selection list, so the two lists filter independently.
                        cityPopupWindow.setDataSource(basicsInfoBean.getSchoolParams(), selectCityList);
                        cityPopupWindow.showAsDropDown(chooseCity);
                    } else {
                        cityPopupWindow.dismissPop();
                    }
                    updateFilterTabStyle(tabBeans.get(index), chooseCity);
                }
            } else {
                if (tabBeans.get(index).isSelected()) {
                    // The level popup gets params holding only the levels, so the cached natures and
                    // features stay intact for the rate type popup. It also receives fresh empty
                    // lists for its nature and feature selections, so only levels are chosen from
                    // the school tab.
                    BasicsInfoBean.SchoolParams levelParams = new BasicsInfoBean.SchoolParams();
                    levelParams.setLevels(basicsInfoBean.getSchoolParams().getLevels());
                    levelPopupWindow.setDataSource(levelParams, selectLevelList, new ArrayList<>(),
                            new ArrayList<>());
                    levelPopupWindow.showAsDropDown(chooseLevel);
                } else {
                    levelPopupWindow.dismissPop();
                }
                updateFilterTabStyle(tabBeans.get(index), chooseLevel);
            }
        }
    }

    /**
     * Replaces the school rows, or clears them and hides the whole refresh layout when the page is
     * null or empty.
     */
    public void showSchoolList(List<MajorBasicSchoolsBean> list) {
        if (list != null && !list.isEmpty()) {
            majorBasicSchoolsAdapter.setData(list);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            majorBasicSchoolsAdapter.clearData();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rate counterpart of showSchoolList that also swaps in the empty-state view when there are no
     * rows.
     */
    public void showRateList(List<MajorRateBean> list) {
        if (list != null && !list.isEmpty()) {
            rateRecyclerAdapter.setData(list);
            refreshRateLayout.setVisibility(View.VISIBLE);
            nullView.setVisibility(View.GONE);
        } else {
            rateRecyclerAdapter.clearData();
            refreshRateLayout.setVisibility(View.GONE);
            nullView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bold dark title for the selected tab, regular grey otherwise; a null tab or one without a
     * custom view is left alone. For a selected tab it also calls select(). When the tab is
     * already current, as inside onTabSelected, TabLayout treats that as a reselect, and
     * onTabReselected does nothing.
     */
    public final void setTabSelectedStyle(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            if (tab != null && tab.getCustomView() != null) {
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.title);
                title.setTextColor(Color.parseColor("#333333"));
                title.getPaint().setFakeBoldText(true);
                tab.select();
            }
        } else if (tab != null && tab.getCustomView() != null) {
            TextView title = (TextView) tab.getCustomView().findViewById(R.id.title);
            title.setTextColor(Color.parseColor("#666666"));
            title.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    public void initView() {
        // Enlarges the title bar's more icon to 50 dp square with 11 dp padding on each side,
        // which leaves 28 dp for the image. The cast needs the icon's parent to be a
        // ConstraintLayout.
        ViewGroup.MarginLayoutParams moreParams = (ConstraintLayout.LayoutParams) moreBaseIv.getLayoutParams();
        moreParams.width = DimensUtils.dp2px(mContext, 50.0F);
        moreParams.height = DimensUtils.dp2px(mContext, 50.0F);
        moreBaseIv.setLayoutParams(moreParams);
        int padding = DimensUtils.dp2px(mContext, 11.0F);
        moreBaseIv.setPadding(padding, padding, padding, padding);
        moreBaseIv.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                // Ignored until the basic info has loaded, since both requests send the major code
                // and name from it. The loading indicator shown below is hidden by the save or
                // delete handler, on success or failure.
                if (majorBasicInfoBean == null) {
                    return;
                }

                showLoading();
                if (majorBasicInfoBean.getLikeFlag() == 1) {
                    majorsDeleteRequest.deleteMajor(majorBasicInfoBean.getMajorCode(), majorBasicInfoBean.getMajorName());
                } else {
                    majorsSaveRequest.saveMajor(majorBasicInfoBean.getMajorCode(), majorBasicInfoBean.getMajorName());
                }

            }
        });
        this.tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelectedStyle(tab, true);
                // Each tab carries its ChooseBean as tag. Codes 0 to 3 show the introduction,
                // employment, school and rate panels and hide the other three; a tab without a tag
                // only has its style changed.
                ChooseBean tag = (ChooseBean) tab.getTag();
                if (tag == null) {
                    return;
                }

                String code = tag.getCode();
                switch (code) {
                    case "0":
                        introduceParent.setVisibility(View.VISIBLE);
                        jobParent.setVisibility(View.GONE);
                        schoolParent.setVisibility(View.GONE);
                        rateParent.setVisibility(View.GONE);
                        break;
                    case "1":
                        introduceParent.setVisibility(View.GONE);
                        jobParent.setVisibility(View.VISIBLE);
                        schoolParent.setVisibility(View.GONE);
                        rateParent.setVisibility(View.GONE);
                        break;
                    case "2":
                        introduceParent.setVisibility(View.GONE);
                        jobParent.setVisibility(View.GONE);
                        schoolParent.setVisibility(View.VISIBLE);
                        rateParent.setVisibility(View.GONE);
                        break;
                    case "3":
                        introduceParent.setVisibility(View.GONE);
                        jobParent.setVisibility(View.GONE);
                        schoolParent.setVisibility(View.GONE);
                        rateParent.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelectedStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        this.introduceParent = (AnimationNestedScrollView) this.findViewById(R.id.introduce_parent);
        this.introduceChildParent = (LinearLayout) this.findViewById(R.id.introduce_child_parent);
        this.introduceName = (TextView) this.findViewById(R.id.introduce_name);
        this.introduceTag = (TextView) this.findViewById(R.id.introduce_tag);
        RecyclerView introduceInfo = (RecyclerView) this.findViewById(R.id.introduce_info);
        // A two-column vertical grid for the info cells built in showMajorBasicInfo. Nested
        // scrolling is off, so the grid moves with the enclosing scroll view.
        introduceInfo.setLayoutManager(new GridLayoutManager(mContext, 2, 1, false));
        introduceInfo.addItemDecoration(new ObWalletDecoration(10.0F, 10.0F));
        introduceInfo.setNestedScrollingEnabled(false);
        this.introduceInfoAdapter = new IntroduceInfoAdapter(mContext, R.layout.adapter_introduce_info);
        introduceInfo.setAdapter(this.introduceInfoAdapter);
        this.introduceIsWhatTitle = (TextView) this.findViewById(R.id.introduce_is_what_title);
        this.introduceIsWhat = (TextView) this.findViewById(R.id.introduce_is_what);
        this.introduceLearnWhatTitle = (TextView) this.findViewById(R.id.introduce_learn_what_title);
        this.introduceLearnWhat = (TextView) this.findViewById(R.id.introduce_learn_what);
        this.introduceDoWhatTitle = (TextView) this.findViewById(R.id.introduce_do_what_title);
        this.introduceDoWhat = (TextView) this.findViewById(R.id.introduce_do_what);
        this.introduceIntroduceLayout = (LinearLayout) this.findViewById(R.id.introduce_introduce_layout);
        this.introduceIntroduce = (TextView) this.findViewById(R.id.introduce_introduce);
        TextView introduceButton = (TextView) this.findViewById(R.id.introduce_introduce_btn);
        introduceButton.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                if (majorBasicInfoBean != null && !TextUtils.isEmpty(majorBasicInfoBean.getMajorCode())) {
                    // Opens the full introduction with type "2", the major name as title and the
                    // major code. Nothing happens until basic info with a non-empty code has
                    // loaded.
                    Intent intent = new Intent(mContext, SchoolMoreContentActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("title", majorBasicInfoBean.getMajorName());
                    intent.putExtra("major_code", majorBasicInfoBean.getMajorCode());
                    startActivity(intent);
                }

            }
        });
        this.introduceCourseLayout = (LinearLayout) this.findViewById(R.id.introduce_course_layout);
        this.introduceCourse = (TextView) this.findViewById(R.id.introduce_course);
        this.introduceSelAdvLayout = (LinearLayout) this.findViewById(R.id.introduce_sel_adv_layout);
        this.introduceSelAdv = (TextView) this.findViewById(R.id.introduce_sel_adv);
        this.introduceBoyGirlLayout = (LinearLayout) this.findViewById(R.id.introduce_boy_girl_layout);
        this.introduceBoy = (TextView) this.findViewById(R.id.introduce_boy);
        this.introduceGirl = (TextView) this.findViewById(R.id.introduce_girl);
        this.introduceBoyLine = this.findViewById(R.id.introduce_boy_line);
        this.introduceGirlLine = this.findViewById(R.id.introduce_girl_line);
        this.introduceImpressesLayout = (LinearLayout) this.findViewById(R.id.introduce_impresses_layout);
        RecyclerView introduceImpresses = (RecyclerView) this.findViewById(R.id.introduce_impresses);
        // Impression tags are laid out in rows that wrap, by the flexbox layout manager in row
        // direction.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(0);
        introduceImpresses.setLayoutManager(flexboxLayoutManager);
        introduceImpresses.addItemDecoration(new ObWalletDecoration(8.0F, 9.0F));
        introduceImpresses.setNestedScrollingEnabled(false);
        this.introduceImpressesAdapter = new IntroduceImpressesAdapter(mContext, R.layout.adapter_introduce_impresses);
        introduceImpresses.setAdapter(this.introduceImpressesAdapter);
        this.introduceDirectionLayout = (LinearLayout) this.findViewById(R.id.introduce_direction_layout);
        this.introduceDirection = (TextView) this.findViewById(R.id.introduce_direction);
        this.introduceCelebrityLayout = (LinearLayout) this.findViewById(R.id.introduce_celebrity_layout);
        this.introduceCelebrity = (TextView) this.findViewById(R.id.introduce_celebrity);
        this.jobParent = (AnimationNestedScrollView) this.findViewById(R.id.job_parent);
        this.jobChildParent = (LinearLayout) this.findViewById(R.id.job_child_parent);
        this.jobIndustryLayout = (LinearLayout) this.findViewById(R.id.job_industry_layout);
        this.jobIndustryTitle = (TextView) this.findViewById(R.id.job_industry_title);
        RecyclerView jobIndustryList = (RecyclerView) this.findViewById(R.id.job_industry_list);
        jobIndustryList.setLayoutManager(new LinearLayoutManager(this.mContext));
        jobIndustryList.setNestedScrollingEnabled(false);
        this.jobIndustryListAdapter = new JobIndustryListAdapter(mContext, R.layout.adapter_job_industry_list);
        jobIndustryList.setAdapter(this.jobIndustryListAdapter);
        this.jobPostLayout = (LinearLayout) this.findViewById(R.id.job_post_layout);
        RecyclerView jobPostList = (RecyclerView) this.findViewById(R.id.job_post_list);
        jobPostList.setLayoutManager(new LinearLayoutManager(this.mContext));
        jobPostList.setNestedScrollingEnabled(false);
        this.jobPostListAdapter = new JobPostListAdapter(mContext, R.layout.adapter_job_post_list);
        jobPostList.setAdapter(this.jobPostListAdapter);
        this.jobDistrictLayout = (LinearLayout) this.findViewById(R.id.job_district_layout);
        this.mPieChart = (MyPieChart) this.findViewById(R.id.pie_chart);
        this.schoolParent = (LinearLayout) this.findViewById(R.id.school_parent);
        this.chooseLevel = (TextView) this.findViewById(R.id.choose_level);
        this.chooseLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both school filter tabs pass their own view id, which onSchoolFilterClick
                // matches against the resIds stored in tabBeans.
                onSchoolFilterClick(view.getId());
            }
        });
        this.chooseCity = (TextView) this.findViewById(R.id.choose_city);
        this.chooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSchoolFilterClick(view.getId());
            }
        });
        this.refreshLayout = (BGARefreshLayout) this.findViewById(R.id.refresh_layout);
        // The same refresh header style is used for both lists.
        CommonBGANormalRefreshViewHolder refreshViewHolder = new CommonBGANormalRefreshViewHolder(this.mContext, true);
        this.refreshLayout.setRefreshViewHolder(refreshViewHolder);
        this.refreshLayout.setDelegate(this);
        this.schoolRecycler = (RecyclerView) this.findViewById(R.id.recycler);
        LinearLayoutManager schoolLayoutManager = new LinearLayoutManager(this.mContext);
        this.schoolRecycler.setLayoutManager(schoolLayoutManager);
        UserAttentionDecoration schoolDecoration = new UserAttentionDecoration(10.0F);
        this.schoolRecycler.addItemDecoration(schoolDecoration);
        this.majorBasicSchoolsAdapter = new MajorBasicSchoolsAdapter(mContext, R.layout.adapter_colleges_fragment);
        this.majorBasicSchoolsAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            // Tapping a school opens its detail screen, passing only the school id.
            public void openSchoolDetail(MajorBasicSchoolsBean bean) {
                Intent intent = new Intent(mContext, SchoolDetailActivity.class);
                intent.putExtra("school_id", bean.getSchoolId());
                startActivity(intent);
            }

            @Override
            public void onItemClick(Object item, int position) {
                openSchoolDetail((MajorBasicSchoolsBean) item);
            }
        });
        this.schoolRecycler.setAdapter(this.majorBasicSchoolsAdapter);
        this.rateParent = (ConstraintLayout) this.findViewById(R.id.rate_parent);
        this.schoolRateCity = (TextView) this.findViewById(R.id.school_rate_city);
        this.schoolRateCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rate filter tabs work the same way through onRateFilterClick and
                // rateTabBeans.
                onRateFilterClick(view.getId());
            }
        });
        this.schoolRateType = (TextView) this.findViewById(R.id.school_rate_type);
        this.schoolRateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRateFilterClick(view.getId());
            }
        });
        this.refreshRateLayout = (BGARefreshLayout) this.findViewById(R.id.refresh_rate_layout);
        CommonBGANormalRefreshViewHolder rateRefreshViewHolder = new CommonBGANormalRefreshViewHolder(this.mContext, true);
        this.refreshRateLayout.setRefreshViewHolder(rateRefreshViewHolder);
        this.refreshRateLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
                // Same paging scheme as the activity's own load-more: rateIsLoading marks the next
                // response as a page to append, and ratePage is advanced before the holder is
                // resent. The callback returns false without a request once rateCanLoadMore is
                // cleared.
                if (!rateCanLoadMore) {
                    return false;
                } else {
                    rateIsLoading = true;
                    ratePage++;
                    acceptanceRateHolder.setPageNum(String.valueOf(ratePage));
                    acceptanceRateRequest.queryAcceptanceRate(acceptanceRateHolder);
                    return rateCanLoadMore;
                }
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
                // Pull-down on the rate list reloads page 1 with the current rate filters, unlike
                // the school refresh, which clears its filters.
                ratePage = 1;
                rateIsLoading = false;
                acceptanceRateHolder.setPageNum(String.valueOf(ratePage));
                acceptanceRateRequest.queryAcceptanceRate(acceptanceRateHolder);
            }
        });
        this.rateRecycler = (RecyclerView) this.findViewById(R.id.rate_recycler);
        LinearLayoutManager rateLayoutManager = new LinearLayoutManager(this.mContext);
        this.rateRecycler.setLayoutManager(rateLayoutManager);
        UserAttentionDecoration rateDecoration = new UserAttentionDecoration(10.0F);
        this.rateRecycler.addItemDecoration(rateDecoration);
        this.rateRecyclerAdapter = new RateRecyclerAdapter(mContext, R.layout.adapter_rate_recycler);
        this.rateRecyclerAdapter.setListener(new RateRecyclerAdapter.OnCallBackListener() {
            @Override
            public void onItemClick(final MajorRateBean bean, int position) {
                // Rows can only be acted on once the volunteer base info has loaded. The tapped
                // row is stored before any request, because the add and remove handlers match
                // against it.
                if (volunteerBaseBean == null) {
                    return;
                }

                selectMajorRateBean = bean;
                if (bean.isJoinFlag()) {
                    // A joined row is removed by sending its recruit id as a one-item list
                    // together with the current volunteer id.
                    List recruitIds = Collections.singletonList(bean.getMajorRecruitId());
                    showLoading();
                    removeMajorRequest.removeMajors(recruitIds, volunteerBaseBean.getVolunteerId());
                } else if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                    // With no table yet, the dialog is shown with the cached user and the current
                    // batch, and VelteViaVolunteerCallback is built with this activity and the
                    // tapped row.
                    NewVolunteerDialog dialog = new NewVolunteerDialog(mContext);
                    dialog.setListener(new VelteViaVolunteerCallback(VelteViaDetailActivity.this, bean));
                    dialog.showNewVolunteerDialog(userInfo, batchesBean);
                } else {
                    showLoading();
                    // With a table already present the row is added directly. The loading
                    // indicator is hidden by the volunteer base handler that the add success
                    // triggers, or by the add failure handler.
                    addMajorRequest.addMajor(bean.getMajorRecruitId(), bean.getSchoolRecruitId(), "");
                }

            }
        });
        // Inflated with no parent so refreshVipFooter can attach it to the adapter as a footer;
        // its button opens OpenVipActivity.
        this.footerView = View.inflate(this, R.layout.foot_open_vip_view, null);
        this.footerView.findViewById(R.id.once_open_vip_btn).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                Intent intent = new Intent(mContext, OpenVipActivity.class);
                startActivity(intent);
            }
        });
        this.rateRecycler.setAdapter(this.rateRecyclerAdapter);
        this.nullView = (NullView) this.findViewById(R.id.null_view);
        this.nullView.setSourceStyle(0, "暂无数据");
        this.bottomLayout = (ConstraintLayout) this.findViewById(R.id.bottom_layout);
        this.batchChoose = (TextView) this.findViewById(R.id.batch_choose);
        this.batchContent = (TextView) this.findViewById(R.id.batch_content);
        this.volunteerLayout = (ConstraintLayout) this.findViewById(R.id.volunteer_layout);
        this.volunteerLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                // The bottom bar opens the volunteer table when one exists for the batch.
                // Otherwise it shows the new-table dialog with VelteViaBatchCallback built with
                // this activity.
                if (volunteerBaseBean == null) {
                    return;
                }

                if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                    NewVolunteerDialog dialog = new NewVolunteerDialog(mContext);
                    dialog.setListener(new VelteViaBatchCallback(VelteViaDetailActivity.this));
                    dialog.showNewVolunteerDialog(userInfo, batchesBean);
                } else {
                    Intent intent = new Intent(mContext, UserVolunteerTableActivity.class);
                    intent.putExtra("volunteer_id", volunteerBaseBean.getVolunteerId());
                    startActivity(intent);
                }

            }
        });
        this.volunteerText = (TextView) this.findViewById(R.id.volunteer_text);
        this.volunteerNumber = (TextView) this.findViewById(R.id.volunteer_number);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_major_library_detail;
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public String getTitleText() {
        // No fixed title; showMajorBasicInfo sets the title text from the major name once it
        // loads.
        return null;
    }

    @Override
    public void initData() {
        // getStringExtra returns null for an absent extra, and that null is passed to the queries
        // unchanged.
        String majorCode = this.getIntent().getStringExtra("major_code");
        String majorName = this.getIntent().getStringExtra("major_name");
        // Cached school params for the filter popups; the cast expects a BasicsInfoBean under this
        // cache key.
        this.basicsInfoBean = (BasicsInfoBean) AppCacheSPUtil.getObject(this.mContext, "app_cache", "basics_info");
        // Must run after initView, which creates rateRecyclerAdapter and footerView, and before
        // the rate response arrives, so that the non-VIP check sees the cached user.
        refreshVipFooter();
        MajorBasicInfoRequest majorBasicInfoRequest = new MajorBasicInfoRequest(this.mContext);
        // Shared pattern of the data handlers: hide the loading indicator, decrypt the string
        // payload with AesUtil, parse it with Gson, then fill or hide the section. A decrypt or
        // parse exception shows a toast and hides the section, while empty data hides it without a
        // toast.
        majorBasicInfoRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                hideLoading();
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    try {
                        String json = AesUtil.decrypt(result.getData());
                        Gson gson = new Gson();
                        majorBasicInfoBean = (MajorBasicInfoBean) gson.fromJson(json, MajorBasicInfoBean.class);
                        if (majorBasicInfoBean == null) {
                            introduceChildParent.setVisibility(View.GONE);
                        } else {
                            showMajorBasicInfo(majorBasicInfoBean);
                            introduceChildParent.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast("数据解密异常");
                        introduceChildParent.setVisibility(View.GONE);
                    }
                } else {
                    introduceChildParent.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailed(String message, int code) {
                hideLoading();
                introduceChildParent.setVisibility(View.GONE);
                ToastUtils.showToast(message);
            }
        };
        MajorBasicJobRequest majorBasicJobRequest = new MajorBasicJobRequest(this.mContext);
        // Same pattern for the employment tab, with jobChildParent as the section that is shown or
        // hidden.
        majorBasicJobRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                hideLoading();
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    try {
                        String json = AesUtil.decrypt(result.getData());
                        Gson gson = new Gson();
                        MajorBasicJobBean jobBean = (MajorBasicJobBean) gson.fromJson(json, MajorBasicJobBean.class);
                        if (jobBean == null) {
                            jobChildParent.setVisibility(View.GONE);
                        } else {
                            showMajorJobInfo(jobBean);
                            jobChildParent.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast("数据解密异常");
                        jobChildParent.setVisibility(View.GONE);
                    }
                } else {
                    jobChildParent.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailed(String message, int code) {
                hideLoading();
                jobChildParent.setVisibility(View.GONE);
                ToastUtils.showToast(message);
            }
        };
        this.majorsSaveRequest = new MajorsSaveRequest(this.mContext);
        this.majorsSaveRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                hideLoading();
                ToastUtils.showToast("收藏成功");
                // The request is only sent from the star icon after majorBasicInfoBean is set, so
                // the flag can be updated here. Setting it to 1 makes the next tap send the delete
                // request.
                majorBasicInfoBean.setLikeFlag(1);
                moreBaseIv.setVisibility(View.VISIBLE);
                moreBaseIv.setImageResource(R.drawable.icon_major_guanzhu);
            }

            @Override
            public void onFailed(String message, int code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        };
        this.majorsDeleteRequest = new MajorsDeleteRequest(this.mContext);
        this.majorsDeleteRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                hideLoading();
                ToastUtils.showToast("取消收藏成功");
                // Mirror of the save handler: the flag goes back to 0 and the unfollowed icon
                // returns.
                majorBasicInfoBean.setLikeFlag(0);
                moreBaseIv.setVisibility(View.VISIBLE);
                moreBaseIv.setImageResource(R.drawable.icon_major_no_guanzhu);
            }

            @Override
            public void onFailed(String message, int code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        };
        this.majorBasicSchoolsRequest = new MajorBasicSchoolsRequest(this.mContext);
        this.majorBasicSchoolsRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                hideLoading();
                // stopSchoolLoading runs while isLoading still holds the value set by the load-more callback, and
                // isLoading is only cleared further down. A response to a paging fetch therefore
                // ends the load-more indicator, and a first-page response ends the pull-down one.
                // Clearing isLoading before this call would end the wrong indicator.
                stopSchoolLoading();
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    // With non-empty data this is always true. A first-page response keeps paging
                    // open even when it holds fewer than 20 rows; only an empty later page or
                    // empty data clears the flag.
                    canLoadMore = !TextUtils.isEmpty(result.getData());
                    // isLoading is set only by load-more. When it is true, the decoded page is appended;
                    // otherwise the page replaces the whole list.
                    if (isLoading) {
                        try {
                            String json = AesUtil.decrypt(result.getData());
                            Gson gson = new Gson();
                            List schoolList = (List) gson.fromJson(json, new TypeToken<List<MajorBasicSchoolsBean>>() {
                            }.getType());
                            appendSchoolList(schoolList);
                            // Example: page 3 decodes to an empty list, so canLoadMore becomes
                            // false and the next load-more returns false without a request.
                            canLoadMore = schoolList != null && !schoolList.isEmpty();
                        } catch (Exception e) {
                            appendSchoolList(null);
                            ToastUtils.showToast("数据解密异常");
                        }

                        isLoading = false;
                    } else {
                        try {
                            String json = AesUtil.decrypt(result.getData());
                            Gson gson = new Gson();
                            List schoolList = (List) gson.fromJson(json, new TypeToken<List<MajorBasicSchoolsBean>>() {
                            }.getType());
                            showSchoolList(schoolList);
                        } catch (Exception e) {
                            showSchoolList(null);
                            ToastUtils.showToast("数据解密异常");
                        }
                    }
                } else {
                    // Empty data ends paging. During a load-more the rows already shown stay; only
                    // a first-page load clears the list.
                    canLoadMore = false;
                    if (!isLoading) {
                        showSchoolList(null);
                    }
                }

            }

            @Override
            public void onFailed(String message, int code) {
                // A failure on page 1, whether the first load or a refresh, empties the list and
                // hides the loading indicator; a failed later page keeps the rows already shown.
                if (schoolListInfoHolder.getPageNum() == 1) {
                    showSchoolList(null);
                    hideLoading();
                }

                stopSchoolLoading();
                if (isLoading) {
                    // The page is rolled back so the next load-more asks for the same page again:
                    // a failed page 3 leaves page at 2, and the next load-more sends 3.
                    page--;
                    isLoading = false;
                }
                ToastUtils.showToast(message);
            }
        };
        BatchesRequest batchesRequest = new BatchesRequest(this.mContext);
        batchesRequest.mListener = new BaseHttpRequest.IRequestListener() {
            // Unlike the other data handlers, this one leaves the loading indicator alone; the
            // other responses hide it.
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    try {
                        String json = AesUtil.decrypt(result.getData());
                        Gson gson = new Gson();
                        List batchList = (List) gson.fromJson(json, new TypeToken<List<BatchesBean>>() {
                        }.getType());
                        if (batchList != null && !batchList.isEmpty()) {
                            // The current batch is the first one that can be selected and is selected
                            BatchesBean selectedBatch = null;
                            for (Object item : batchList) {
                                BatchesBean batch = (BatchesBean) item;
                                if (batch.isCanSelect() && batch.isSelected()) {
                                    selectedBatch = batch;
                                    break;
                                }
                            }
                            // Example: batches [A: canSelect false, selected true; B: canSelect
                            // true, selected true] pick B. With no match, batchesBean becomes null
                            // and the bottom bar is hidden.
                            batchesBean = selectedBatch;
                            if (batchesBean == null) {
                                bottomLayout.setVisibility(View.GONE);
                                ToastUtils.showToast("获取到填报批次数据异常");
                            } else {
                                showBatchInfo(batchesBean);
                                // The volunteer base query needs the batch id, so initData sends
                                // it only from here, once a batch is chosen. Until its response
                                // arrives, volunteerBaseBean stays null and row and bar taps are
                                // ignored.
                                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                            ToastUtils.showToast("未获取到填报批次数据");
                        }
                    } catch (Exception e) {
                        bottomLayout.setVisibility(View.GONE);
                        ToastUtils.showToast("数据解密异常");
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("未获取到填报批次数据");
                }

            }

            @Override
            public void onFailed(String message, int code) {
                bottomLayout.setVisibility(View.GONE);
                ToastUtils.showToast(message);
            }
        };
        this.volunteerBaseRequest = new VolunteerBaseRequest(this.mContext);
        this.volunteerBaseRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                // This handler is also the follow-up for the create, add and remove successes,
                // which leave hideLoading to it.
                hideLoading();
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    try {
                        String json = AesUtil.decrypt(result.getData());
                        Gson gson = new Gson();
                        // A successful parse replaces volunteerBaseBean, whose volunteer id the
                        // click handlers use to choose between creating a table, adding a row and
                        // removing one.
                        volunteerBaseBean = (VolunteerBaseBean) gson.fromJson(json, VolunteerBaseBean.class);
                        if (volunteerBaseBean == null) {
                            volunteerLayout.setVisibility(View.GONE);
                            ToastUtils.showToast("获取当前志愿表基础信息失败");
                        } else {
                            showVolunteerInfo(volunteerBaseBean);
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
            public void onFailed(String message, int code) {
                hideLoading();
                volunteerLayout.setVisibility(View.GONE);
                ToastUtils.showToast(message);
            }
        };
        this.volunteerCreateRequest = new VolunteerCreateRequest(this.mContext);
        this.volunteerCreateRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                // Re-querying the base info switches the bar to the existing-table view with its
                // count and hides the loading indicator through that handler.
                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
                ToastUtils.showToast("新建志愿表成功");
            }

            @Override
            public void onFailed(String message, int code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        };
        this.addMajorRequest = new AddMajorRequest(this.mContext);
        this.addMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                // Walks the adapter's own rows and flips the flag in place, so no new list is
                // built; notifyDataSetChanged then rebinds every row.
                Iterator iterator = rateRecyclerAdapter.getData().iterator();

                while (iterator.hasNext()) {
                    MajorRateBean rateBean = (MajorRateBean) iterator.next();
                    // Every row here is the same major at another school, so rows are matched by
                    // recruit id. selectMajorRateBean is the tapped row; onItemClick sets it before
                    // the request is sent.
                    if (TextUtils.equals(rateBean.getMajorRecruitId(), selectMajorRateBean.getMajorRecruitId())) {
                        rateBean.setJoinFlag(true);
                    }
                }

                rateRecyclerAdapter.notifyDataSetChanged();
                // The re-query updates the volunteer count in the bottom bar and, through its
                // handler, hides the loading indicator shown by onItemClick.
                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
                ToastUtils.showToast("加入志愿表成功");
            }

            @Override
            public void onFailed(String message, int code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        };
        this.removeMajorRequest = new RemoveMajorRequest(this.mContext);
        this.removeMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                // Same in-place walk as the add handler, with the flag set to false before the
                // full rebind.
                Iterator iterator = rateRecyclerAdapter.getData().iterator();

                while (iterator.hasNext()) {
                    MajorRateBean rateBean = (MajorRateBean) iterator.next();
                    // The row with the selected recruit id is marked as not joined, matching how
                    // the add handler marks it.
                    if (TextUtils.equals(rateBean.getMajorRecruitId(), selectMajorRateBean.getMajorRecruitId())) {
                        rateBean.setJoinFlag(false);
                    }
                }

                rateRecyclerAdapter.notifyDataSetChanged();
                // As in the add handler, the base-info re-query refreshes the count and ends the
                // loading indicator.
                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
                ToastUtils.showToast("移出志愿表成功");
            }

            @Override
            public void onFailed(String message, int code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        };
        this.acceptanceRateRequest = new MajorAcceptanceRateRequest(this.mContext);
        this.acceptanceRateRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                hideLoading();
                // Called while rateIsLoading still holds the value set by the rate load-more
                // callback, so the right indicator ends, as in the school handler.
                stopRateLoading();
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    // With non-empty data this is always true; the non-VIP branch and an empty
                    // load-more page clear it.
                    rateCanLoadMore = !TextUtils.isEmpty(result.getData());
                    // rateIsLoading is set only by the rate load-more callback. When it is true,
                    // the page is appended; otherwise it replaces the list and the non-VIP limit
                    // applies.
                    if (rateIsLoading) {
                        try {
                            String json = AesUtil.decrypt(result.getData());
                            Gson gson = new Gson();
                            List rateList = (List) gson.fromJson(json, new TypeToken<List<MajorRateBean>>() {
                            }.getType());
                            appendRateList(rateList);
                            rateCanLoadMore = rateList != null && !rateList.isEmpty();
                        } catch (Exception e) {
                            appendRateList(null);
                            ToastUtils.showToast("数据解密异常");
                        }

                        rateIsLoading = false;
                    } else {
                        try {
                            String json = AesUtil.decrypt(result.getData());
                            Gson gson = new Gson();
                            List rateList = (List) gson.fromJson(json, new TypeToken<List<MajorRateBean>>() {
                            }.getType());
                            // Non-VIP users only get a limited number of entries and no paging
                            if (userInfo != null && userInfo.getVipType() == 0) {
                                ArrayList limitedList = new ArrayList();
                                // Example: with getNonVipShowNum returning 5, twelve decoded rows
                                // show the first five and three rows show all three. When userInfo
                                // is null the check fails and the full list is shown.
                                int showNum = AppConfig.getInstance(VelteViaDetailActivity.this.mContext).getNonVipShowNum();
                                if (rateList.size() > showNum) {
                                    limitedList.addAll(rateList.subList(0, showNum));
                                } else {
                                    limitedList.addAll(rateList);
                                }

                                // Clearing the flag makes load-more on the rate list return false, so a
                                // non-VIP user never gets page 2.
                                rateCanLoadMore = false;
                                showRateList(limitedList);
                            } else {
                                showRateList(rateList);
                            }
                        } catch (Exception e) {
                            showRateList(null);
                            ToastUtils.showToast("数据解密异常");
                        }
                    }
                } else {
                    // Empty data ends rate paging; during a rate load-more the rows already shown
                    // stay.
                    rateCanLoadMore = false;
                    if (!rateIsLoading) {
                        showRateList(null);
                    }
                }

            }

            @Override
            public void onFailed(String message, int code) {
                // The holder stores its page number as a string, so the first page is detected by
                // comparing with "1".
                if (TextUtils.equals(acceptanceRateHolder.getPageNum(), "1")) {
                    showRateList(null);
                    hideLoading();
                }

                stopRateLoading();
                if (rateIsLoading) {
                    // Rolled back like page in the school failure handler, so the next rate
                    // load-more retries the same page number.
                    ratePage--;
                    rateIsLoading = false;
                }
                ToastUtils.showToast(message);
            }
        };
        // Four fixed tabs with codes "0" to "3", matching the cases in onTabSelected.
        ArrayList<ChooseBean> tabList = new ArrayList<>();
        ChooseBean introduceTab = new ChooseBean();
        introduceTab.setCode("0");
        introduceTab.setName("介绍");
        introduceTab.setSelected(true);
        tabList.add(introduceTab);
        ChooseBean jobTab = new ChooseBean();
        jobTab.setCode("1");
        jobTab.setName("就业");
        jobTab.setSelected(false);
        tabList.add(jobTab);
        ChooseBean schoolTab = new ChooseBean();
        schoolTab.setCode("2");
        schoolTab.setName("院校");
        schoolTab.setSelected(false);
        tabList.add(schoolTab);
        ChooseBean rateTab = new ChooseBean();
        rateTab.setCode("3");
        rateTab.setName("录取概率");
        rateTab.setSelected(false);
        tabList.add(rateTab);
        if (tabList.isEmpty()) {
            this.tabLayout.setVisibility(View.GONE);
        } else {
            // Old tabs are removed before rebuilding. Only the first bean is styled as selected
            // here, and adding the first tab to the empty layout also selects it, which runs
            // onTabSelected and shows the introduction panel.
            this.tabLayout.removeAllTabs();
            boolean first = true;
            Iterator<ChooseBean> tabIterator = tabList.iterator();

            while (tabIterator.hasNext()) {
                ChooseBean chooseBean = tabIterator.next();
                boolean selected = first;
                first = false;
                TabLayout.Tab tab = this.tabLayout.newTab();
                tab.setCustomView(R.layout.inquiry_tab_item);
                // Each title starts grey at 14 sp; setTabSelectedStyle then restyles the first tab
                // as selected.
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.title);
                title.setText(chooseBean.getName());
                title.setTextSize(14.0F);
                title.setTextColor(Color.parseColor("#666666"));
                tab.setTag(chooseBean);
                this.setTabSelectedStyle(tab, selected);
                this.tabLayout.addTab(tab);
            }

            this.tabLayout.setVisibility(View.VISIBLE);
        }

        // The resIds tie each tab model to the view whose click passes that id to the filter
        // handlers. The list order must stay level then city, and city then type, because the
        // handlers choose the popup by index.
        this.tabBeans = new ArrayList<>();
        CollegeTabBean levelTabBean = new CollegeTabBean();
        levelTabBean.setResId(R.id.choose_level);
        levelTabBean.setTitle("院校层次");
        this.tabBeans.add(levelTabBean);
        CollegeTabBean cityTabBean = new CollegeTabBean();
        cityTabBean.setResId(R.id.choose_city);
        cityTabBean.setTitle("院校城市");
        this.tabBeans.add(cityTabBean);
        this.rateTabBeans = new ArrayList<>();
        CollegeTabBean rateCityTabBean = new CollegeTabBean();
        rateCityTabBean.setResId(R.id.school_rate_city);
        rateCityTabBean.setTitle("院校城市");
        this.rateTabBeans.add(rateCityTabBean);
        CollegeTabBean rateTypeTabBean = new CollegeTabBean();
        rateTypeTabBean.setResId(R.id.school_rate_type);
        rateTypeTabBean.setTitle("院校类型");
        this.rateTabBeans.add(rateTypeTabBean);
        // Popups are created only while still null, so a repeated initData keeps the existing
        // windows. Each gets a callback object built with this activity.
        if (this.levelPopupWindow == null) {
            this.levelPopupWindow = new LevelPopupWindow(this, 0.3, new VelteViaDetailLevelCallback(this));
        }

        if (this.cityPopupWindow == null) {
            this.cityPopupWindow = new CityPopupWindow(this, new VelteViaDetailCityCallback(this));
        }

        if (this.rateCityPopupWindow == null) {
            this.rateCityPopupWindow = new CityPopupWindow(this, new VelteViaDetailRateCityCallback(this));
        }

        if (this.rateTypePopupWindow == null) {
            this.rateTypePopupWindow = new VolunteerSchoolTypePopupWindow(this, 0.7, new VelteViaDetailRateTypeCallback(this));
        }

        // The school query starts at page 1 with 20 rows for the major code. The rate query starts
        // at page 1 with 10 rows for the major name, both stored as strings in its holder.
        this.schoolListInfoHolder = new SchoolListInfoHolder();
        this.schoolListInfoHolder.setMajorCode(majorCode);
        this.schoolListInfoHolder.setPageNum(this.page);
        this.schoolListInfoHolder.setPageSize(20);
        this.acceptanceRateHolder = new MajorAcceptanceRateHolder();
        this.acceptanceRateHolder.setMajorNames(majorName);
        this.acceptanceRateHolder.setPageNum(String.valueOf(this.ratePage));
        this.acceptanceRateHolder.setPageSize(String.valueOf(10));
        // One loading indicator covers all five queries. The first handler that calls hideLoading
        // hides it, without waiting for the others.
        this.showLoading();
        // The five queries are handled independently, each handler touching its own views and
        // fields; the batch response additionally starts the volunteer base query.
        majorBasicInfoRequest.queryBasicInfo(majorCode);
        majorBasicJobRequest.queryBasicJob(majorCode);
        this.majorBasicSchoolsRequest.queryBasicSchools(this.schoolListInfoHolder);
        batchesRequest.fetchBatches();
        this.acceptanceRateRequest.queryAcceptanceRate(this.acceptanceRateHolder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent event) {
        if (event == null) {
            return;
        } else {
            if (event.getCode() == EventCode.REFRESH_VOLUNTEER.getCode()) {
                this.ratePage = 1;
                this.rateIsLoading = false;
                this.acceptanceRateHolder.setPageNum(String.valueOf(1));
                this.acceptanceRateRequest.queryAcceptanceRate(this.acceptanceRateHolder);
                BatchesBean batch;
                // Without a chosen batch there is no id for the volunteer base query, so only the
                // rate list is reloaded.
                if (this.batchesBean != null) {
                    batch = this.batchesBean;
                    this.volunteerBaseRequest.queryVolunteerBase(batch.getBatchId());
                }
            } else {
                if (event.getCode() == EventCode.REFRESH_USER_VIP.getCode()) {
                    this.refreshVipFooter();
                    this.ratePage = 1;
                    this.rateIsLoading = false;
                    this.acceptanceRateHolder.setPageNum(String.valueOf(1));
                    this.acceptanceRateRequest.queryAcceptanceRate(this.acceptanceRateHolder);
                }

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The isRegistered check keeps registration to once, since EventBus throws when an already
        // registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery once the activity is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        if (!this.canLoadMore) {
            return false;
        } else {
            this.isLoading = true;
            ++this.page;
            this.schoolListInfoHolder.setPageNum(this.page);
            this.majorBasicSchoolsRequest.queryBasicSchools(this.schoolListInfoHolder);
            return this.canLoadMore;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        if (this.majorBasicSchoolsRequest != null) {
            this.selectLevelList.clear();
            this.selectCityList.clear();
            this.page = 1;
            this.isLoading = false;
            this.schoolListInfoHolder.setLevel("");
            this.schoolListInfoHolder.setCities("");
            this.schoolListInfoHolder.setPageNum(this.page);
            this.majorBasicSchoolsRequest.queryBasicSchools(this.schoolListInfoHolder);
        }

    }

    public void appendSchoolList(List<MajorBasicSchoolsBean> list) {
        // Adds a decoded page after the adapter's existing rows; the school handler also passes
        // null here after a decrypt failure.
        this.majorBasicSchoolsAdapter.addData(list);
    }

    @Override
    public void onClick(View view) {
    }

    public void appendRateList(List<MajorRateBean> list) {
        // Rate counterpart of appendSchoolList, called by the rate handler for load-more pages,
        // including with null after a decrypt failure.
        this.rateRecyclerAdapter.addData(list);
    }
}
