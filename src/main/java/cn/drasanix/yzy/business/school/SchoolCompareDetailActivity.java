/*
 * Shows a side-by-side comparison of two schools: the school ids arrive as an intent extra and go
 * to SchoolCompareRequest, whose response is AES-decrypted with AesUtil and parsed by Gson into a
 * SchoolCompareBean. bindCompareData turns that bean into a header (count, two logos and names)
 * plus a flat list of SchoolCompareDetailListBean rows handed to SchoolCompareDetailAdapter. The
 * view fields bound in initView are shared state that the request callback, setContentVisible and
 * bindCompareData all use. Every failure path (request error, empty data, decrypt or parse
 * exception, null bean) hides the header and list instead of showing partial content.
 */
package cn.drasanix.yzy.business.school;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.SchoolCompareDetailAdapter;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.SchoolCompareBean;
import cn.drasanix.yzy.bean.SchoolCompareDetailListBean;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.SchoolCompareRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.GlideLoadUtils;
import cn.drasanix.yzy.utils.SpannableStringUtils;
import cn.drasanix.yzy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that loads and renders the comparison once per initData call; nothing here refreshes it
 * afterwards.
 */
public class SchoolCompareDetailActivity extends BaseActivity {
    /**
     * Intent extra key that callers must use to pass the school ids string; initData reads it and
     * forwards it to the request unchanged.
     */
    public static final String SCHOOL_IDS = "schoolIds";

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_compare_detail;
    }

    @Override
    public String getTitleText() {
        return "院校对比";
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Header and list views looked up in initView; setContentVisible toggles topLine,
     * schoolTitleLayout and recyclerView together, while bindCompareData writes into the count,
     * logo and name views.
     */
    private View topLine;
    private LinearLayout schoolTitleLayout;
    private TextView schoolCount;
    private ImageView firstSchoolLogo;
    private TextView firstSchoolName;
    private ImageView secondSchoolLogo;
    private TextView secondSchoolName;
    private RecyclerView recyclerView;
    /**
     * Created once in initView and reused; each successful response replaces its whole row list
     * through setData.
     */
    private SchoolCompareDetailAdapter compareDetailAdapter;

    @Override
    public void initView() {
        topLine = findViewById(R.id.top_line);
        schoolTitleLayout = findViewById(R.id.school_title_layout);
        schoolCount = findViewById(R.id.school_count);
        firstSchoolLogo = findViewById(R.id.first_school_logo);
        firstSchoolName = findViewById(R.id.first_school_name);
        secondSchoolLogo = findViewById(R.id.second_school_logo);
        secondSchoolName = findViewById(R.id.second_school_name);
        recyclerView = findViewById(R.id.recycler);
        // A LinearLayoutManager stacks the comparison rows vertically, one row per
        // SchoolCompareDetailListBean.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        compareDetailAdapter = new SchoolCompareDetailAdapter(mContext);
        recyclerView.setAdapter(compareDetailAdapter);
    }

    @Override
    public void initData() {
        // If the extra was not supplied this is null, and it is still passed to compareSchools as
        // is.
        String schoolIds = getIntent().getStringExtra(SCHOOL_IDS);

        SchoolCompareRequest schoolCompareRequest = new SchoolCompareRequest(mContext);
        // The listener must be attached before compareSchools is called so the response has
        // somewhere to go; both callbacks touch views, so initView must already have bound them.
        schoolCompareRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                // hideLoading runs first so the spinner started before the request is cleared on
                // every success path, including the ones that end in the error state.
                hideLoading();
                // A null result or an empty data string is treated like a failure and only
                // switches to the error layout, with no toast.
                if (stringResult != null && !TextUtils.isEmpty(stringResult.getData())) {
                    try {
                        // The payload is encrypted text; the catch below covers both a decrypt
                        // failure and a Gson parse failure of the decrypted JSON, and both show
                        // the same toast.
                        String uncodeData = AesUtil.decrypt(stringResult.getData());

                        SchoolCompareBean schoolCompareBean = new Gson().fromJson(uncodeData, SchoolCompareBean.class);

                        // Rows are bound before the content is made visible, so the list never
                        // appears empty for a frame when data exists.
                        if (schoolCompareBean != null) {
                            bindCompareData(schoolCompareBean);
                            setContentVisible(false);
                        } else {
                            setContentVisible(true);
                        }
                    } catch (Exception exception) {
                        setContentVisible(true);
                        ToastUtils.showToast("数据解密异常");
                    }
                } else {
                    setContentVisible(true);
                }
            }

            @Override
            public void onFailed(String errorMsg, int errorCode) {
                // Failure mirrors the empty-data path but also surfaces the server or network
                // message as a toast.
                hideLoading();
                setContentVisible(true);
                ToastUtils.showToast(errorMsg);
            }
        };
        // The loading indicator shown here is dismissed in both onSuccess and onFailed.
        showLoading();
        schoolCompareRequest.compareSchools(schoolIds);
    }

    /**
     * isError true hides the top line, the school header and the list (GONE, so they take no
     * space); false shows all three.
     */
    public void setContentVisible(boolean isError) {
        topLine.setVisibility(isError ? View.GONE : View.VISIBLE);
        schoolTitleLayout.setVisibility(isError ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(isError ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the header from the first two schools, then builds one row bean per comparison
     * attribute, filling valueOne from school 0 and valueTwo from school 1, and finally drops rows
     * where both sides are empty before handing the list to the adapter.
     */
    public void bindCompareData(SchoolCompareBean compareBean) {
        // With no schools the method returns before touching any view or the adapter, yet the
        // caller still calls setContentVisible(false), so the header shows whatever the layout
        // holds by default.
        if (compareBean.getSchools() == null) {
            return;
        }

        // The count label is the number of schools followed by the fixed suffix, with the number
        // itself passed as the highlighted keyword; for 2 schools the text is "2 所院校对比" and the
        // keyword is "2".
        schoolCount.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#066FFF"), 12, compareBean.getSchools().size() + " 所院校对比", String.valueOf(compareBean.getSchools().size())));

        // Only indexes 0 and 1 have header views; a third or later school is skipped, and with a
        // single school the second logo and name are left untouched.
        for (int index = 0; index < compareBean.getSchools().size(); index++) {
            if (index == 0) {
                GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrl(mContext, compareBean.getSchools().get(index).getIcon(), firstSchoolLogo);
                // An empty or null name becomes "" so the TextView is cleared rather than given
                // null.
                firstSchoolName.setText(TextUtils.isEmpty(compareBean.getSchools().get(index).getName()) ? "" : compareBean.getSchools().get(index).getName());
            } else if (index == 1) {
                GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrl(mContext, compareBean.getSchools().get(index).getIcon(), secondSchoolLogo);
                secondSchoolName.setText(TextUtils.isEmpty(compareBean.getSchools().get(index).getName()) ? "" : compareBean.getSchools().get(index).getName());
            }
        }

        // Type 0 is used only for the two section rows built here and further down; those rows get
        // a title but never any values.
        SchoolCompareDetailListBean schoolInfoTitle = new SchoolCompareDetailListBean();
        schoolInfoTitle.setType(0);
        schoolInfoTitle.setTitle("院校基本信息");

        // Each attribute row is created up front with just its label and type; the school loop
        // fills its values, and the assembly step further down decides whether it is shown.
        SchoolCompareDetailListBean detailAddress = new SchoolCompareDetailListBean();
        detailAddress.setType(1);
        detailAddress.setTitle("所在地区");

        SchoolCompareDetailListBean detailCreateYear = new SchoolCompareDetailListBean();
        detailCreateYear.setType(1);
        detailCreateYear.setTitle("创办时间");
        SchoolCompareDetailListBean detailSchoolNature = new SchoolCompareDetailListBean();
        detailSchoolNature.setType(1);
        detailSchoolNature.setTitle("办学性质");
        SchoolCompareDetailListBean detailSchoolType = new SchoolCompareDetailListBean();
        detailSchoolType.setType(1);
        detailSchoolType.setTitle("院校类型");
        SchoolCompareDetailListBean detailSchoolScientificLevel = new SchoolCompareDetailListBean();
        detailSchoolScientificLevel.setType(1);
        detailSchoolScientificLevel.setTitle("学科层次");
        SchoolCompareDetailListBean detailRecruitPlan = new SchoolCompareDetailListBean();
        detailRecruitPlan.setType(1);
        detailRecruitPlan.setTitle("招生计划");
        // The three rows with type 2 are the only attribute rows that are always added to the
        // list, whatever their values.
        SchoolCompareDetailListBean detail985 = new SchoolCompareDetailListBean();
        detail985.setType(2);
        detail985.setTitle("是否985");
        SchoolCompareDetailListBean detail211 = new SchoolCompareDetailListBean();
        detail211.setType(2);
        detail211.setTitle("是否211");
        SchoolCompareDetailListBean detailLook = new SchoolCompareDetailListBean();
        detailLook.setType(2);
        detailLook.setTitle("是否双一流");
        SchoolCompareDetailListBean detailMaster = new SchoolCompareDetailListBean();
        detailMaster.setType(1);
        detailMaster.setTitle("一级硕士点");
        SchoolCompareDetailListBean detailDoctor = new SchoolCompareDetailListBean();
        detailDoctor.setType(1);
        detailDoctor.setTitle("一级博士点");
        SchoolCompareDetailListBean detailChannel = new SchoolCompareDetailListBean();
        detailChannel.setType(1);
        detailChannel.setTitle("开设专业数量");
        SchoolCompareDetailListBean detailSpecialty = new SchoolCompareDetailListBean();
        detailSpecialty.setType(1);
        detailSpecialty.setTitle("国家特色专业");
        SchoolCompareDetailListBean detailProvinceSpecialty = new SchoolCompareDetailListBean();
        detailProvinceSpecialty.setType(1);
        detailProvinceSpecialty.setTitle("省级特色专业");
        SchoolCompareDetailListBean detailAPlusSpecialty = new SchoolCompareDetailListBean();
        detailAPlusSpecialty.setType(1);
        detailAPlusSpecialty.setTitle("A+ 专业");
        SchoolCompareDetailListBean detailRanking = new SchoolCompareDetailListBean();
        detailRanking.setType(1);
        detailRanking.setTitle("软科排名");
        SchoolCompareDetailListBean detailBelongTo = new SchoolCompareDetailListBean();
        detailBelongTo.setType(1);
        detailBelongTo.setTitle("隶属于");

        // Section title shows the province name of the logged-in user, if known
        SchoolCompareDetailListBean recruitmentTitle = new SchoolCompareDetailListBean();
        recruitmentTitle.setType(0);
        // The cached user object is read from the "app_cache" store; if it is missing or has no
        // province id the plain section title is used.
        LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getProvinceId())) {
            // The province id is mapped to a display name through AppConfig; an id that is not in
            // the map also falls back to the plain title, otherwise the name is appended in
            // full-width parentheses.
            String provinceName = (String) AppConfig.getInstance(mContext).getProvinceMap().get(userInfo.getProvinceId());
            if (TextUtils.isEmpty(provinceName)) {
                recruitmentTitle.setTitle("招生数据");
            } else {
                recruitmentTitle.setTitle("招生数据（" + provinceName + "）");
            }
        } else {
            recruitmentTitle.setTitle("招生数据");
        }

        SchoolCompareDetailListBean detailRecruitmentPlan = new SchoolCompareDetailListBean();
        detailRecruitmentPlan.setType(1);
        // With a plan year Y the label becomes "计划招生 \n(Y)", putting the year on a second line;
        // without one it is the bare label.
        if (TextUtils.isEmpty(compareBean.getPlanYear())) {
            detailRecruitmentPlan.setTitle("计划招生");
        } else {
            detailRecruitmentPlan.setTitle(new StringBuilder("计划招生 \n(").append(compareBean.getPlanYear()).append(")").toString());
        }

        SchoolCompareDetailListBean detailAdmissionLine = new SchoolCompareDetailListBean();
        // Type 3 is used only for the admission row, which carries a list of paired ItemList
        // entries instead of a single valueOne/valueTwo pair.
        detailAdmissionLine.setType(3);
        // Each optional part goes on its own line in parentheses; with enroll year Y and subject
        // type S the label is "最低录取\n(Y)\n(S)", and with neither it is just "最低录取".
        StringBuilder titleBuilder = new StringBuilder("最低录取");
        if (!TextUtils.isEmpty(compareBean.getEnrollYear())) {
            titleBuilder.append("\n");
            titleBuilder.append("(");
            titleBuilder.append(compareBean.getEnrollYear());
            titleBuilder.append(")");
        }
        if (!TextUtils.isEmpty(compareBean.getSubjectTypeName())) {
            titleBuilder.append("\n");
            titleBuilder.append("(");
            titleBuilder.append(compareBean.getSubjectTypeName());
            titleBuilder.append(")");
        }
        detailAdmissionLine.setTitle(titleBuilder.toString());

        // Schools is non-null here because of the early return at the top, so this block always
        // runs and the admission row always gets an item list, possibly empty.
        if (compareBean.getSchools() != null) {
            // Score entries are collected per side so they can be paired by position after the
            // loop.
            List<SchoolCompareBean.SchoolScoreList> scoreListFirstList = new ArrayList<>();
            List<SchoolCompareBean.SchoolScoreList> scoreListSecondList = new ArrayList<>();

            // The index decides the side: school 0 writes valueOne, school 1 writes valueTwo, and
            // any further school is ignored, matching the header loop above.
            for (int index = 0; index < compareBean.getSchools().size(); index++) {
                SchoolCompareBean.Schools schoolItem = compareBean.getSchools().get(index);

                if (index == 0) {
                    detailAddress.setValueOne(TextUtils.isEmpty(schoolItem.getAtProvince()) ? "" : schoolItem.getAtProvince());

                    // A create year of "0" is treated the same as a missing one and yields "", so
                    // the row can be dropped later if the other side is also empty.
                    if (!TextUtils.isEmpty(schoolItem.getCreateYear()) && !TextUtils.equals("0", schoolItem.getCreateYear())) {
                        detailCreateYear.setValueOne(schoolItem.getCreateYear());
                    } else {
                        detailCreateYear.setValueOne("");
                    }
                    detailSchoolNature.setValueOne(TextUtils.isEmpty(schoolItem.getNature()) ? "" : schoolItem.getNature());
                    detailSchoolType.setValueOne(TextUtils.isEmpty(schoolItem.getType()) ? "" : schoolItem.getType());
                    detailSchoolScientificLevel.setValueOne(TextUtils.isEmpty(schoolItem.getLevel()) ? "" : schoolItem.getLevel());
                    // A plan count N is shown as "N个"; "0" or empty gives "".
                    if (!TextUtils.isEmpty(schoolItem.getRecruitPlanNum()) && !TextUtils.equals("0", schoolItem.getRecruitPlanNum())) {
                        detailRecruitPlan.setValueOne(schoolItem.getRecruitPlanNum() + "个");
                    } else {
                        detailRecruitPlan.setValueOne("");
                    }

                    // The 985 flag is copied as text with only an empty check, while the 211 and
                    // double-first-class flags go through String.valueOf; these three rows are
                    // added regardless of content.
                    detail985.setValueOne(TextUtils.isEmpty(schoolItem.getFlag985()) ? "" : schoolItem.getFlag985());
                    detail211.setValueOne(String.valueOf(schoolItem.getFlag211()));
                    detailLook.setValueOne(String.valueOf(schoolItem.getFlagDoubleTop()));

                    // For the integer counts, 0 means nothing to show; for example masterLevel1 =
                    // 12 gives "12个" and 0 gives "", and the row survives only if the other school
                    // has a non-zero value.
                    detailMaster.setValueOne(schoolItem.getMasterLevel1() == 0 ? "" : schoolItem.getMasterLevel1() + "个");
                    detailDoctor.setValueOne(schoolItem.getDoctorLevel1() == 0 ? "" : schoolItem.getDoctorLevel1() + "个");
                    detailChannel.setValueOne(schoolItem.getMajorNum() == 0 ? "" : schoolItem.getMajorNum() + "个");
                    detailSpecialty.setValueOne(schoolItem.getNationFeatureNum() == 0 ? "" : schoolItem.getNationFeatureNum() + "个");
                    detailProvinceSpecialty.setValueOne(schoolItem.getProvinceFeatureNum() == 0 ? "" : schoolItem.getProvinceFeatureNum() + "个");
                    detailAPlusSpecialty.setValueOne(schoolItem.getaPlusClassNum() == 0 ? "" : schoolItem.getaPlusClassNum() + "个");

                    // A rank R is shown as "R名"; "0" or empty gives "".
                    if (!TextUtils.isEmpty(schoolItem.getRuankeRank()) && !TextUtils.equals("0", schoolItem.getRuankeRank())) {
                        detailRanking.setValueOne(schoolItem.getRuankeRank() + "名");
                    } else {
                        detailRanking.setValueOne("");
                    }
                    detailBelongTo.setValueOne(TextUtils.isEmpty(schoolItem.getSubjection()) ? "" : schoolItem.getSubjection());
                    // Unlike the other string counts there is no "0" check here, so a value of "0"
                    // is shown as "0人"; only an empty value is blanked.
                    detailRecruitmentPlan.setValueOne(TextUtils.isEmpty(schoolItem.getRecruitStudentNum()) ? "" : schoolItem.getRecruitStudentNum() + "人");
                    // A null score list is skipped; otherwise all entries are appended in their
                    // original order, which fixes the row order in the admission block.
                    if (schoolItem.getSchoolScoreList() != null) {
                        scoreListFirstList.addAll(schoolItem.getSchoolScoreList());
                    }
                } else if (index == 1) {
                    // Same rules as the index 0 branch, written to the valueTwo side.
                    detailAddress.setValueTwo(TextUtils.isEmpty(schoolItem.getAtProvince()) ? "" : schoolItem.getAtProvince());

                    if (!TextUtils.isEmpty(schoolItem.getCreateYear()) && !TextUtils.equals("0", schoolItem.getCreateYear())) {
                        detailCreateYear.setValueTwo(schoolItem.getCreateYear());
                    } else {
                        detailCreateYear.setValueTwo("");
                    }
                    detailSchoolNature.setValueTwo(TextUtils.isEmpty(schoolItem.getNature()) ? "" : schoolItem.getNature());
                    detailSchoolType.setValueTwo(TextUtils.isEmpty(schoolItem.getType()) ? "" : schoolItem.getType());
                    detailSchoolScientificLevel.setValueTwo(TextUtils.isEmpty(schoolItem.getLevel()) ? "" : schoolItem.getLevel());
                    if (!TextUtils.isEmpty(schoolItem.getRecruitPlanNum()) && !TextUtils.equals("0", schoolItem.getRecruitPlanNum())) {
                        detailRecruitPlan.setValueTwo(schoolItem.getRecruitPlanNum() + "个");
                    } else {
                        detailRecruitPlan.setValueTwo("");
                    }

                    detail985.setValueTwo(TextUtils.isEmpty(schoolItem.getFlag985()) ? "" : schoolItem.getFlag985());
                    detail211.setValueTwo(String.valueOf(schoolItem.getFlag211()));
                    detailLook.setValueTwo(String.valueOf(schoolItem.getFlagDoubleTop()));

                    detailMaster.setValueTwo(schoolItem.getMasterLevel1() == 0 ? "" : schoolItem.getMasterLevel1() + "个");
                    detailDoctor.setValueTwo(schoolItem.getDoctorLevel1() == 0 ? "" : schoolItem.getDoctorLevel1() + "个");
                    detailChannel.setValueTwo(schoolItem.getMajorNum() == 0 ? "" : schoolItem.getMajorNum() + "个");
                    detailSpecialty.setValueTwo(schoolItem.getNationFeatureNum() == 0 ? "" : schoolItem.getNationFeatureNum() + "个");
                    detailProvinceSpecialty.setValueTwo(schoolItem.getProvinceFeatureNum() == 0 ? "" : schoolItem.getProvinceFeatureNum() + "个");
                    detailAPlusSpecialty.setValueTwo(schoolItem.getaPlusClassNum() == 0 ? "" : schoolItem.getaPlusClassNum() + "个");
                    if (!TextUtils.isEmpty(schoolItem.getRuankeRank()) && !TextUtils.equals("0", schoolItem.getRuankeRank())) {
                        detailRanking.setValueTwo(schoolItem.getRuankeRank() + "名");
                    } else {
                        detailRanking.setValueTwo("");
                    }
                    detailBelongTo.setValueTwo(TextUtils.isEmpty(schoolItem.getSubjection()) ? "" : schoolItem.getSubjection());
                    detailRecruitmentPlan.setValueTwo(TextUtils.isEmpty(schoolItem.getRecruitStudentNum()) ? "" : schoolItem.getRecruitStudentNum() + "人");
                    if (schoolItem.getSchoolScoreList() != null) {
                        scoreListSecondList.addAll(schoolItem.getSchoolScoreList());
                    }
                }

            }

            // The span builders collect the batch / enrollment type / major group prefix, shown in grey
            List<SchoolCompareDetailListBean.ItemList> itemLists = new ArrayList<>();
            // Rows are paired by position and the longer list sets the row count; the side with
            // fewer entries simply has no value set on the extra rows. For example 3 entries for
            // school 0 and 1 for school 1 give 3 rows, and rows 2 and 3 carry only valueOne. Equal
            // sizes take this first branch.
            if (scoreListFirstList.size() >= scoreListSecondList.size()) {
                for (int index = 0; index < scoreListFirstList.size(); index++) {
                    SchoolCompareDetailListBean.ItemList itemList = new SchoolCompareDetailListBean.ItemList();

                    SchoolCompareBean.SchoolScoreList scoreListFirst = scoreListFirstList.get(index);
                    StringBuilder firstBuilder = new StringBuilder();
                    StringBuilder spanLineFirstBuilder = new StringBuilder();

                    // The batch, enrollment type and major group are concatenated with no
                    // separator into both builders: the full text and a copy of just that prefix.
                    firstBuilder.append(TextUtils.isEmpty(scoreListFirst.getBatchName()) ? "" : scoreListFirst.getBatchName());
                    spanLineFirstBuilder.append(TextUtils.isEmpty(scoreListFirst.getBatchName()) ? "" : scoreListFirst.getBatchName());
                    firstBuilder.append(TextUtils.isEmpty(scoreListFirst.getEnrollmentType()) ? "" : scoreListFirst.getEnrollmentType());
                    spanLineFirstBuilder.append(TextUtils.isEmpty(scoreListFirst.getEnrollmentType()) ? "" : scoreListFirst.getEnrollmentType());
                    firstBuilder.append(TextUtils.isEmpty(scoreListFirst.getMajorGroupName()) ? "" : scoreListFirst.getMajorGroupName());
                    spanLineFirstBuilder.append(TextUtils.isEmpty(scoreListFirst.getMajorGroupName()) ? "" : scoreListFirst.getMajorGroupName());
                    // The newline after the prefix is added only when the prefix is non-empty, so
                    // an entry with no prefix starts directly with the score line.
                    if (!TextUtils.isEmpty(firstBuilder.toString())) {
                        firstBuilder.append("\n");
                    }
                    // A missing or "0" minimum score is shown as the placeholder "--分" so the cell
                    // keeps its line layout.
                    if (!TextUtils.isEmpty(scoreListFirst.getMinScore()) && !TextUtils.equals("0", scoreListFirst.getMinScore())) {
                        firstBuilder.append(scoreListFirst.getMinScore());
                        firstBuilder.append("分");
                    } else {
                        firstBuilder.append("--分");
                    }
                    // After the score step the builder is never empty, so this newline is always
                    // added and the rank always ends up on its own line.
                    if (!TextUtils.isEmpty(firstBuilder.toString())) {
                        firstBuilder.append("\n");
                    }
                    // Worked case: batch "B", empty type, group "G", score "600", rank "0" gives
                    // the text "BG\n600分\n--名" with keyword "BG"; with no prefix at all it is
                    // "600分\n--名" and an empty keyword.
                    if (!TextUtils.isEmpty(scoreListFirst.getMinRank()) && !TextUtils.equals("0", scoreListFirst.getMinRank())) {
                        firstBuilder.append(scoreListFirst.getMinRank());
                        firstBuilder.append("名");
                    } else {
                        firstBuilder.append("--名");
                    }
                    // The text is passed together with the prefix copy as the keyword, with the
                    // same colour and size arguments on every score cell.
                    itemList.setValueOne(SpannableStringUtils.highlightKeyword(Color.parseColor("#A9A9A9"), 12, firstBuilder.toString(), spanLineFirstBuilder.toString()));

                    // The second side is filled only while school 1 still has an entry at this
                    // position.
                    if (index < scoreListSecondList.size()) {
                        SchoolCompareBean.SchoolScoreList scoreListSecond = scoreListSecondList.get(index);
                        StringBuilder secondBuilder = new StringBuilder();
                        StringBuilder spanLineSecondBuilder = new StringBuilder();
                        secondBuilder.append(TextUtils.isEmpty(scoreListSecond.getBatchName()) ? "" : scoreListSecond.getBatchName());
                        spanLineSecondBuilder.append(TextUtils.isEmpty(scoreListSecond.getBatchName()) ? "" : scoreListSecond.getBatchName());
                        secondBuilder.append(TextUtils.isEmpty(scoreListSecond.getEnrollmentType()) ? "" : scoreListSecond.getEnrollmentType());
                        spanLineSecondBuilder.append(TextUtils.isEmpty(scoreListSecond.getEnrollmentType()) ? "" : scoreListSecond.getEnrollmentType());
                        secondBuilder.append(TextUtils.isEmpty(scoreListSecond.getMajorGroupName()) ? "" : scoreListSecond.getMajorGroupName());
                        spanLineSecondBuilder.append(TextUtils.isEmpty(scoreListSecond.getMajorGroupName()) ? "" : scoreListSecond.getMajorGroupName());
                        if (!TextUtils.isEmpty(secondBuilder.toString())) {
                            secondBuilder.append("\n");
                        }
                        if (!TextUtils.isEmpty(scoreListSecond.getMinScore()) && !TextUtils.equals("0", scoreListSecond.getMinScore())) {
                            secondBuilder.append(scoreListSecond.getMinScore());
                            secondBuilder.append("分");
                        } else {
                            secondBuilder.append("--分");
                        }
                        if (!TextUtils.isEmpty(secondBuilder.toString())) {
                            secondBuilder.append("\n");
                        }
                        if (!TextUtils.isEmpty(scoreListSecond.getMinRank()) && !TextUtils.equals("0", scoreListSecond.getMinRank())) {
                            secondBuilder.append(scoreListSecond.getMinRank());
                            secondBuilder.append("名");
                        } else {
                            secondBuilder.append("--名");
                        }
                        itemList.setValueTwo(SpannableStringUtils.highlightKeyword(Color.parseColor("#A9A9A9"), 12, secondBuilder.toString(), spanLineSecondBuilder.toString()));
                    }

                    itemLists.add(itemList);
                }
            } else {
                // The mirror case where school 1 has more entries: the loop runs over its list and
                // the valueOne side is guarded instead.
                for (int index = 0; index < scoreListSecondList.size(); index++) {
                    SchoolCompareDetailListBean.ItemList itemList = new SchoolCompareDetailListBean.ItemList();

                    // Entries past the end of school 0's list leave valueOne unset on that row.
                    if (index < scoreListFirstList.size()) {
                        SchoolCompareBean.SchoolScoreList scoreListFirst = scoreListFirstList.get(index);
                        StringBuilder firstBuilder = new StringBuilder();
                        StringBuilder spanLineFirstBuilder = new StringBuilder();

                        firstBuilder.append(TextUtils.isEmpty(scoreListFirst.getBatchName()) ? "" : scoreListFirst.getBatchName());
                        spanLineFirstBuilder.append(TextUtils.isEmpty(scoreListFirst.getBatchName()) ? "" : scoreListFirst.getBatchName());
                        firstBuilder.append(TextUtils.isEmpty(scoreListFirst.getEnrollmentType()) ? "" : scoreListFirst.getEnrollmentType());
                        spanLineFirstBuilder.append(TextUtils.isEmpty(scoreListFirst.getEnrollmentType()) ? "" : scoreListFirst.getEnrollmentType());
                        firstBuilder.append(TextUtils.isEmpty(scoreListFirst.getMajorGroupName()) ? "" : scoreListFirst.getMajorGroupName());
                        spanLineFirstBuilder.append(TextUtils.isEmpty(scoreListFirst.getMajorGroupName()) ? "" : scoreListFirst.getMajorGroupName());
                        if (!TextUtils.isEmpty(firstBuilder.toString())) {
                            firstBuilder.append("\n");
                        }
                        if (!TextUtils.isEmpty(scoreListFirst.getMinScore()) && !TextUtils.equals("0", scoreListFirst.getMinScore())) {
                            firstBuilder.append(scoreListFirst.getMinScore());
                            firstBuilder.append("分");
                        } else {
                            firstBuilder.append("--分");
                        }
                        if (!TextUtils.isEmpty(firstBuilder.toString())) {
                            firstBuilder.append("\n");
                        }
                        if (!TextUtils.isEmpty(scoreListFirst.getMinRank()) && !TextUtils.equals("0", scoreListFirst.getMinRank())) {
                            firstBuilder.append(scoreListFirst.getMinRank());
                            firstBuilder.append("名");
                        } else {
                            firstBuilder.append("--名");
                        }
                        itemList.setValueOne(SpannableStringUtils.highlightKeyword(Color.parseColor("#A9A9A9"), 12, firstBuilder.toString(), spanLineFirstBuilder.toString()));
                    }

                    // Within this loop the index always exists in the second list, so valueTwo is
                    // set on every row, with the same text rules as above.
                    SchoolCompareBean.SchoolScoreList scoreListSecond = scoreListSecondList.get(index);
                    StringBuilder secondBuilder = new StringBuilder();
                    StringBuilder spanLineSecondBuilder = new StringBuilder();
                    secondBuilder.append(TextUtils.isEmpty(scoreListSecond.getBatchName()) ? "" : scoreListSecond.getBatchName());
                    spanLineSecondBuilder.append(TextUtils.isEmpty(scoreListSecond.getBatchName()) ? "" : scoreListSecond.getBatchName());
                    secondBuilder.append(TextUtils.isEmpty(scoreListSecond.getEnrollmentType()) ? "" : scoreListSecond.getEnrollmentType());
                    spanLineSecondBuilder.append(TextUtils.isEmpty(scoreListSecond.getEnrollmentType()) ? "" : scoreListSecond.getEnrollmentType());
                    secondBuilder.append(TextUtils.isEmpty(scoreListSecond.getMajorGroupName()) ? "" : scoreListSecond.getMajorGroupName());
                    spanLineSecondBuilder.append(TextUtils.isEmpty(scoreListSecond.getMajorGroupName()) ? "" : scoreListSecond.getMajorGroupName());
                    if (!TextUtils.isEmpty(secondBuilder.toString())) {
                        secondBuilder.append("\n");
                    }
                    if (!TextUtils.isEmpty(scoreListSecond.getMinScore()) && !TextUtils.equals("0", scoreListSecond.getMinScore())) {
                        secondBuilder.append(scoreListSecond.getMinScore());
                        secondBuilder.append("分");
                    } else {
                        secondBuilder.append("--分");
                    }
                    if (!TextUtils.isEmpty(secondBuilder.toString())) {
                        secondBuilder.append("\n");
                    }
                    if (!TextUtils.isEmpty(scoreListSecond.getMinRank()) && !TextUtils.equals("0", scoreListSecond.getMinRank())) {
                        secondBuilder.append(scoreListSecond.getMinRank());
                        secondBuilder.append("名");
                    } else {
                        secondBuilder.append("--名");
                    }
                    itemList.setValueTwo(SpannableStringUtils.highlightKeyword(Color.parseColor("#A9A9A9"), 12, secondBuilder.toString(), spanLineSecondBuilder.toString()));

                    itemLists.add(itemList);
                }
            }
            // Set even when both sides had no scores, giving an empty list that the final check
            // below rejects.
            detailAdmissionLine.setItemLists(itemLists);
        }

        // The final list order is fixed: basic-info section, its attribute rows, the admissions
        // section, then the plan and admission rows.
        List<SchoolCompareDetailListBean> compareDetailListBeans = new ArrayList<>();

        compareDetailListBeans.add(schoolInfoTitle);
        // A row is kept when at least one school has a non-empty value; rows empty on both sides
        // are dropped.
        if (!TextUtils.isEmpty(detailAddress.getValueOne()) || !TextUtils.isEmpty(detailAddress.getValueTwo())) {
            compareDetailListBeans.add(detailAddress);
        }
        if (!TextUtils.isEmpty(detailCreateYear.getValueOne()) || !TextUtils.isEmpty(detailCreateYear.getValueTwo())) {
            compareDetailListBeans.add(detailCreateYear);
        }
        if (!TextUtils.isEmpty(detailSchoolNature.getValueOne()) || !TextUtils.isEmpty(detailSchoolNature.getValueTwo())) {
            compareDetailListBeans.add(detailSchoolNature);
        }
        if (!TextUtils.isEmpty(detailSchoolType.getValueOne()) || !TextUtils.isEmpty(detailSchoolType.getValueTwo())) {
            compareDetailListBeans.add(detailSchoolType);
        }
        if (!TextUtils.isEmpty(detailSchoolScientificLevel.getValueOne()) || !TextUtils.isEmpty(detailSchoolScientificLevel.getValueTwo())) {
            compareDetailListBeans.add(detailSchoolScientificLevel);
        }
        if (!TextUtils.isEmpty(detailRecruitPlan.getValueOne()) || !TextUtils.isEmpty(detailRecruitPlan.getValueTwo())) {
            compareDetailListBeans.add(detailRecruitPlan);
        }

        // These three rows are added with no emptiness check.
        compareDetailListBeans.add(detail985);
        compareDetailListBeans.add(detail211);
        compareDetailListBeans.add(detailLook);

        if (!TextUtils.isEmpty(detailMaster.getValueOne()) || !TextUtils.isEmpty(detailMaster.getValueTwo())) {
            compareDetailListBeans.add(detailMaster);
        }
        if (!TextUtils.isEmpty(detailDoctor.getValueOne()) || !TextUtils.isEmpty(detailDoctor.getValueTwo())) {
            compareDetailListBeans.add(detailDoctor);
        }
        if (!TextUtils.isEmpty(detailChannel.getValueOne()) || !TextUtils.isEmpty(detailChannel.getValueTwo())) {
            compareDetailListBeans.add(detailChannel);
        }
        if (!TextUtils.isEmpty(detailSpecialty.getValueOne()) || !TextUtils.isEmpty(detailSpecialty.getValueTwo())) {
            compareDetailListBeans.add(detailSpecialty);
        }
        if (!TextUtils.isEmpty(detailProvinceSpecialty.getValueOne()) || !TextUtils.isEmpty(detailProvinceSpecialty.getValueTwo())) {
            compareDetailListBeans.add(detailProvinceSpecialty);
        }
        if (!TextUtils.isEmpty(detailAPlusSpecialty.getValueOne()) || !TextUtils.isEmpty(detailAPlusSpecialty.getValueTwo())) {
            compareDetailListBeans.add(detailAPlusSpecialty);
        }
        if (!TextUtils.isEmpty(detailRanking.getValueOne()) || !TextUtils.isEmpty(detailRanking.getValueTwo())) {
            compareDetailListBeans.add(detailRanking);
        }
        if (!TextUtils.isEmpty(detailBelongTo.getValueOne()) || !TextUtils.isEmpty(detailBelongTo.getValueTwo())) {
            compareDetailListBeans.add(detailBelongTo);
        }

        // The admissions section row is always added, even when neither of the rows beneath it
        // survives.
        compareDetailListBeans.add(recruitmentTitle);

        if (!TextUtils.isEmpty(detailRecruitmentPlan.getValueOne()) || !TextUtils.isEmpty(detailRecruitmentPlan.getValueTwo())) {
            compareDetailListBeans.add(detailRecruitmentPlan);
        }
        // The admission row is shown only if at least one score entry was paired into it.
        if (detailAdmissionLine.getItemLists() != null && !detailAdmissionLine.getItemLists().isEmpty()) {
            compareDetailListBeans.add(detailAdmissionLine);
        }

        // The adapter gets a fresh list on each bind, so a later response replaces the rows rather
        // than appending to them.
        compareDetailAdapter.setData(compareDetailListBeans);
    }
}
