/*
 * Collects a user's exam profile (province, grade type, chosen subjects, score and rank) and
 * submits it. initData reads the cached user and basic info, builds the supported province list,
 * wires three request listeners and fires the province config query. The config answer applies a
 * default province, which fills the grade types, subject lists and score. Subject taps, grade taps
 * and the score watcher all lead to queryRank. Its answer may overwrite the rank field and shows a
 * range line. Confirm checks the inputs, sends them, caches the returned user, then either posts a
 * refresh event or opens MainActivity.
 */
package cn.drasanix.yzy.business.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.adapter.ChooseProvinceDialogAdapter;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.GradeTypeListAdapter;
import cn.drasanix.yzy.adapter.decoration.ObWalletDecoration;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.ConfirmScoreBean;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.ProvinceDrasaNixConfigBean;
import cn.drasanix.yzy.bean.ScoreRankBean;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.ConfirmScoreRequest;
import cn.drasanix.yzy.net.request.ProvinceDrasaNixConfigRequest;
import cn.drasanix.yzy.net.request.QueryScoreRankRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.update.CheckUpdateUtil;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.NumberUtil;
import cn.drasanix.yzy.utils.SpannableStringUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The form's state lives in the fields below and is shared by the request callbacks, list click
 * handlers, score watcher and confirm handler. selectTempProvince and drasaNixConfigBean are set
 * once the config answer arrives, and the subject lookups in the handlers read them.
 */
public class EditGradeActivity extends BaseActivity {

    /**
     * Boolean Intent extra read in initData, defaulting to false. When true, the back icon is
     * shown, the title changes, and a successful confirm posts a refresh event instead of starting
     * MainActivity.
     */
    public static final String IS_EDIT = "is_edit";

    private boolean isEdit;
    /**
     * Cached user read once in initData. It can be null, and every use checks for that. It
     * supplies the default province, score type, subjects, score and rank. When it carries a
     * province id, the province picker is locked.
     */
    private LoginSmsLoginBean.UserInfo userInfo;
    private QueryScoreRankRequest queryScoreRankRequest;
    private ConfirmScoreRequest confirmScoreRequest;
    /**
     * Written by queryRank from its argument and reset by fillScore when prefilling. It decides
     * whether a rank answer replaces the precedence field. Every queryRank call in this class
     * passes true.
     */
    private boolean isRankNum = false;
    /**
     * Decoded province configuration. It stays null until the config request succeeds with a
     * parseable body.
     */
    private ProvinceDrasaNixConfigBean drasaNixConfigBean;
    /**
     * Latest rank answer. It is set back to null on a failed or empty answer and whenever the
     * score has fewer than three characters. Confirm reads its bounds only while it is non-null.
     */
    private ScoreRankBean scoreRankBean;
    /**
     * Province currently applied. Only applyProvince writes it, and only with a non-null bean.
     * While it is null, queryRank and the score watcher do nothing and confirm refuses to send.
     */
    private ChooseBean selectTempProvince = null;
    /**
     * Supported provinces in the order the basic info lists them. showProvincePicker rewrites the
     * selected flags on these same beans, so the flags persist between picker openings.
     */
    private final List<ChooseBean> chooseBeanList = new ArrayList<>();

    private ScrollView scrollView;
    private TextView editTitle;
    private LinearLayout provinceLayout;
    private TextView province;
    private TextView gradeTypeTitle;
    private RecyclerView gradeTypeList;
    private GradeTypeListAdapter gradeTypeListAdapter;
    private TextView firstSubjectTitle;
    private TextView firstSubjectItemTitle;
    private RecyclerView firstSubjectList;
    private GradeTypeListAdapter firstSubjectListAdapter;
    private TextView secondSubjectTitle;
    private RecyclerView secondSubjectList;
    private GradeTypeListAdapter secondSubjectListAdapter;
    private EditText score;
    private TextView precedenceTitle;
    private EditText precedence;
    private TextView ranked;
    private TextView confirmBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_grade;
    }

    @Override
    public void initData() {
        // The update check is started first, with a null argument, before any of the form is set
        // up.
        CheckUpdateUtil.getInstance(mContext).checkUpdate(null);
        // A missing extra counts as false, so an Intent without it gets the first-entry form.
        isEdit = getIntent().getBooleanExtra(IS_EDIT, false);
        backBaseIv.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        editTitle.setText(isEdit ? "编辑您的填报信息" : "输入您的填报信息");

        // Both cached objects are read from the "app_cache" store by key. Either can be null when
        // nothing was cached.
        userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext,
                "app_cache", "user_info");
        BasicsInfoBean basicsInfoBean = (BasicsInfoBean) AppCacheSPUtil.getObject(mContext,
                "app_cache", "basics_info");

        // The list is cleared first so that running initData again does not duplicate entries.
        chooseBeanList.clear();
        HashMap<String, String> provinceMap = AppConfig.getInstance(mContext).getProvinceMap();
        // A code becomes a choice only if it is both supported and present in the province map.
        // The support-list order is kept. For example, supported ["11","99"] with only "11" in the
        // map yields a single bean named from the map.
        if (basicsInfoBean != null && basicsInfoBean.getSupportProvinces() != null) {
            for (String s : basicsInfoBean.getSupportProvinces()) {
                if (provinceMap.containsKey(s)) {
                    ChooseBean chooseBean = new ChooseBean();
                    chooseBean.setCode(s);
                    chooseBean.setName(provinceMap.get(s));
                    chooseBeanList.add(chooseBean);
                }
            }
        }

        // This request is only local; its listener drives the first render of the form.
        ProvinceDrasaNixConfigRequest request = new ProvinceDrasaNixConfigRequest(mContext);
        request.mListener = new BaseHttpRequest.IRequestListener() {

            @Override
            public void onSuccess(Object obj) {
                StringResult result = (StringResult) obj;
                // hideLoading pairs with the showLoading call just before the query is sent.
                hideLoading();
                // The body arrives as a string that is passed through AesUtil.decrypt and then
                // parsed by Gson. An empty or missing body hides the whole form.
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    try {
                        String stringDecrypt = AesUtil.decrypt(result.getData());
                        com.google.gson.Gson gs = new com.google.gson.Gson();
                        drasaNixConfigBean = gs.fromJson(stringDecrypt, ProvinceDrasaNixConfigBean.class);
                        // Gson returns null for empty input, so a decrypted empty string ends up
                        // here. The form is hidden with a toast.
                        if (drasaNixConfigBean == null) {
                            setFormHidden(true);
                            ToastUtils.showToast("未获取到相关内容");
                            return;
                        }
                        // findDefaultProvince may return null. In that case applyProvince blanks
                        // the province text and hides the subject sections, yet the form is still
                        // made visible.
                        applyProvince(findDefaultProvince(), true);
                        setFormHidden(false);
                    } catch (Exception e) {
                        setFormHidden(true);
                        ToastUtils.showToast("数据解密异常");
                    }
                } else {
                    setFormHidden(true);
                    ToastUtils.showToast("未获取到相关内容");
                }
            }

            @Override
            public void onFailed(String msg, int errorType) {
                // A transport failure hides the form and shows the server or library message as
                // given.
                setFormHidden(true);
                hideLoading();
                ToastUtils.showToast(msg);
            }

        };
        // Kept in a field because queryRank reuses this one request object for every rank lookup.
        queryScoreRankRequest = new QueryScoreRankRequest(mContext);
        queryScoreRankRequest.mListener = new BaseHttpRequest.IRequestListener() {

            @Override
            public void onSuccess(Object obj) {
                StringResult result = (StringResult) obj;
                // The keyboard is hidden on every answer, success or failure, because lookups are
                // often fired while the score field has focus.
                hideKeyboard();
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    try {
                        String stringDecrypt = AesUtil.decrypt(result.getData());
                        com.google.gson.Gson gs = new com.google.gson.Gson();
                        scoreRankBean = gs.fromJson(stringDecrypt, ScoreRankBean.class);
                        // An unparseable answer clears the precedence field and the range line.
                        // scoreRankBean is already null here because it was just assigned from
                        // Gson.
                        if (scoreRankBean == null) {
                            clearRank();
                        } else {
                            if (isRankNum) {
                                // The answer overwrites whatever the user typed as precedence only
                                // while isRankNum is set. A missing maximum writes an empty string.
                                precedence.setText(TextUtils.isEmpty(scoreRankBean.getRankMaxValue()) ? "" : scoreRankBean.getRankMaxValue());
                            }
                            // The range line needs both year and range. Otherwise clearRank
                            // empties the precedence field, including a value just written above.
                            if (TextUtils.isEmpty(scoreRankBean.getRankRange()) || TextUtils.isEmpty(scoreRankBean.getYear())) {
                                clearRank();
                            } else {
                                // The sentence embeds the year and the range. It is passed to
                                // SpannableStringUtils.b together with those two parts and a
                                // parsed colour.
                                String text = "分数对应" + scoreRankBean.getYear() + "年排名区间为" + scoreRankBean.getRankRange();
                                ranked.setText(SpannableStringUtils.b(Color.parseColor("#E92F2D"), text, scoreRankBean.getYear(), scoreRankBean.getRankRange()));
                                ranked.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        // Resetting the bean means confirm skips its bounds check after a broken
                        // answer.
                        scoreRankBean = null;
                        clearRank();
                        ToastUtils.showToast("数据解密异常");
                    }
                } else {
                    scoreRankBean = null;
                    clearRank();
                }
            }

            @Override
            public void onFailed(String msg, int errorType) {
                hideKeyboard();
                // A failed lookup drops the previous answer and the shown rank, then shows a toast
                // with the message appended.
                scoreRankBean = null;
                clearRank();
                ToastUtils.showToast("查询成绩排行失败；" + msg);
            }

        };
        // Confirm request. Its listener runs after the confirm button passes all checks.
        confirmScoreRequest = new ConfirmScoreRequest(mContext);
        confirmScoreRequest.mListener = new BaseHttpRequest.IRequestListener() {

            @Override
            public void onSuccess(Object obj) {
                StringResult result = (StringResult) obj;
                hideLoading();
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    try {
                        String stringDecrypt = AesUtil.decrypt(result.getData());
                        com.google.gson.Gson gs = new com.google.gson.Gson();
                        LoginSmsLoginBean loginSmsLoginBean = gs.fromJson(stringDecrypt, LoginSmsLoginBean.class);
                        // Success needs a user object inside the decrypted payload. Without one
                        // the activity stays open.
                        if (loginSmsLoginBean == null || loginSmsLoginBean.getUserInfo() == null) {
                            ToastUtils.showToast("获取用户信息失败");
                        } else {
                            ToastUtils.showToast("确认信息成功");
                            // Removing and then putting replaces the cached "user_info" entry with
                            // the user returned by the server.
                            AppCacheSPUtil.remove(mContext, "app_cache", "user_info");
                            AppCacheSPUtil.putObject(mContext, "app_cache", "user_info",
                                    loginSmsLoginBean.getUserInfo());
                            // In edit mode a REFRESH_USER_INFO IntEvent is posted on the default
                            // EventBus. On first entry MainActivity is started. Both paths then
                            // finish this screen.
                            if (isEditing()) {
                                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_USER_INFO.getCode()));
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(mContext, MainActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                    } catch (Exception e) {
                        // A decryption or parse failure leaves the activity open so the user can
                        // try again.
                        ToastUtils.showToast("数据解密异常");
                    }
                } else {
                    ToastUtils.showToast("未获取到相关内容");
                }
            }

            @Override
            public void onFailed(String msg, int errorType) {
                // The loading indicator is hidden before the failure toast, matching the success
                // path.
                hideLoading();
                ToastUtils.showToast(msg);
            }

        };
        // Loading is shown before the query, and both config callbacks hide it. The query is sent
        // only after all three listeners are assigned.
        showLoading();
        request.queryProvinceConfig();
    }

    @Override
    public void initView() {
        // initData writes to editTitle, province and the lists, so the views bound here must
        // already exist when initData runs.
        scrollView = findViewById(R.id.scroll_view);
        editTitle = findViewById(R.id.edit_title);
        provinceLayout = findViewById(R.id.province_layout);
        province = findViewById(R.id.province);
        gradeTypeTitle = findViewById(R.id.grade_type_title);
        gradeTypeList = findViewById(R.id.grade_type_list);
        // Each of the three lists uses a three-column vertical grid with the same 12-unit item
        // decoration and nested scrolling turned off.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,
                3, RecyclerView.VERTICAL, false);
        gradeTypeList.setLayoutManager(gridLayoutManager);
        ObWalletDecoration itemDecoration = new ObWalletDecoration(12.0F, 12.0F);
        gradeTypeList.addItemDecoration(itemDecoration);
        gradeTypeList.setNestedScrollingEnabled(false);
        gradeTypeListAdapter = new GradeTypeListAdapter(mContext,
                R.layout.adapter_grade_type_list);
        // Grade type list: a single-choice list whose changes reset the subjects and the score.
        gradeTypeListAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(Object obj, int position) {
                onItemSelected((ChooseBean) obj);
            }

            // Tapping the grade type that is already selected does nothing. Otherwise selection
            // moves by code. Code "2" clears both subject lists. Any other code rebuilds them for
            // the province's subject model with fill false, so saved subjects are not restored.
            public void onItemSelected(ChooseBean chooseBean) {
                hideKeyboard();
                if (chooseBean.isSelected()) {
                    return;
                }
                for (ChooseBean bean : getGradeTypeAdapter().getData()) {
                    bean.setSelected(TextUtils.equals(chooseBean.getCode(), bean.getCode()));
                }
                getGradeTypeAdapter().notifyDataSetChanged();
                if (TextUtils.equals(chooseBean.getCode(), "2")) {
                    clearSubjects();
                } else {
                    fillSubjects(findSubjectModels(getDrasaNixConfig().getSubjectModels(),
                            getSelectedProvince()).getSubjectModel(), false);
                }
                // A changed grade type makes the old score and rank stale. fillScore(0, false)
                // empties both fields and hides the range line.
                fillScore(0, false);
            }

        });
        gradeTypeList.setAdapter(gradeTypeListAdapter);
        firstSubjectTitle = findViewById(R.id.first_subject_title);
        firstSubjectItemTitle = findViewById(R.id.first_subject_item_title);
        firstSubjectList = findViewById(R.id.first_subject_list);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext,
                3, RecyclerView.VERTICAL, false);
        firstSubjectList.setLayoutManager(gridLayoutManager1);
        ObWalletDecoration itemDecoration1 = new ObWalletDecoration(12.0F, 12.0F);
        firstSubjectList.addItemDecoration(itemDecoration1);
        firstSubjectList.setNestedScrollingEnabled(false);
        firstSubjectListAdapter = new GradeTypeListAdapter(mContext,
                R.layout.adapter_grade_type_list);
        firstSubjectListAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(Object obj, int position) {
                onItemSelected((ChooseBean) obj);
            }

            public void onItemSelected(ChooseBean chooseBean) {
                // The current selection is counted before this tap is applied. The counting
                // decides both the limit and when to query.
                int selectedSize = 0;
                for (ChooseBean chooseBean2 : getFirstSubjectAdapter().getData()) {
                    if (chooseBean2.isSelected()) {
                        selectedSize++;
                    }
                }
                switch (findSubjectModels(getDrasaNixConfig().getSubjectModels(),
                        getSelectedProvince()).getSubjectModel()) {
                    // Models "1" and "2" allow up to three picks. Tapping a picked item unpicks
                    // it. For example, with two picked, a third tap sees selectedSize 2, picks it
                    // and queries. With three picked, a fourth tap only shows a toast.
                    case "1":
                    case "2":
                        if (chooseBean.isSelected()) {
                            chooseBean.setSelected(false);
                            getFirstSubjectAdapter().notifyDataSetChanged();
                        } else if (selectedSize < 3) {
                            chooseBean.setSelected(true);
                            getFirstSubjectAdapter().notifyDataSetChanged();
                            if (selectedSize == 2) {
                                queryRank(true);
                            }
                        } else {
                            ToastUtils.showToast("最多选择三科");
                        }
                        break;
                    // Model "3" makes this list single choice. The query runs only if the second
                    // list already holds exactly two picks.
                    case "3":
                        for (ChooseBean chooseBean2 : getFirstSubjectAdapter().getData()) {
                            chooseBean2.setSelected(TextUtils.equals(chooseBean.getCode(), chooseBean2.getCode()));
                        }
                        getFirstSubjectAdapter().notifyDataSetChanged();
                        int selectedSubjectSize = 0;
                        for (ChooseBean chooseBean2 : getSecondSubjectAdapter().getData()) {
                            if (chooseBean2.isSelected()) {
                                selectedSubjectSize++;
                            }
                        }
                        if (selectedSubjectSize == 2) {
                            queryRank(true);
                        }
                        break;
                    // Model "4" is single choice and always queries. queryRank itself returns
                    // early when there is no positive score.
                    case "4":
                        for (ChooseBean chooseBean2 : getFirstSubjectAdapter().getData()) {
                            chooseBean2.setSelected(TextUtils.equals(chooseBean.getCode(), chooseBean2.getCode()));
                        }
                        getFirstSubjectAdapter().notifyDataSetChanged();
                        queryRank(true);
                        break;
                }
            }

        });
        firstSubjectList.setAdapter(firstSubjectListAdapter);
        secondSubjectTitle = findViewById(R.id.second_subject_title);
        secondSubjectList = findViewById(R.id.second_subject_list);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext,
                3, RecyclerView.VERTICAL, false);
        secondSubjectList.setLayoutManager(gridLayoutManager2);
        ObWalletDecoration itemDecoration2 = new ObWalletDecoration(12.0F, 12.0F);
        secondSubjectList.addItemDecoration(itemDecoration2);
        secondSubjectList.setNestedScrollingEnabled(false);
        secondSubjectListAdapter = new GradeTypeListAdapter(mContext,
                R.layout.adapter_grade_type_list);
        secondSubjectListAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(Object obj, int position) {
                onItemSelected((ChooseBean) obj);
            }

            // The second list reacts only under model "3". Other models ignore taps here.
            public void onItemSelected(ChooseBean chooseBean) {
                int selectedSize = 0;
                for (ChooseBean chooseBean2 : getSecondSubjectAdapter().getData()) {
                    if (chooseBean2.isSelected()) {
                        selectedSize++;
                    }
                }
                if ("3".equals(findSubjectModels(getDrasaNixConfig().getSubjectModels(),
                        getSelectedProvince()).getSubjectModel())) {
                    // Up to two picks. The pick that raises the count from one to two triggers the
                    // lookup. A third pick is refused with a toast.
                    if (chooseBean.isSelected()) {
                        chooseBean.setSelected(false);
                        getSecondSubjectAdapter().notifyDataSetChanged();
                    } else if (selectedSize < 2) {
                        chooseBean.setSelected(true);
                        getSecondSubjectAdapter().notifyDataSetChanged();
                        if (selectedSize == 1) {
                            queryRank(true);
                        }
                    } else {
                        ToastUtils.showToast("最多选择两科");
                    }
                }
            }

        });
        secondSubjectList.setAdapter(secondSubjectListAdapter);

        score = findViewById(R.id.score);
        score.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is used for truncation, while the length checks below re-read
                // the field itself.
                String str = s.toString().trim();
                // Text longer than three characters is cut to its first three. The setText call
                // re-enters this watcher with the shorter text, and that nested call takes the
                // else branch. For example, typing "6501" becomes "650", and the nested pass may
                // query. The cursor is then moved to the end.
                if (!TextUtils.isEmpty(str) && NumberUtil.isGreaterThan(String.valueOf(getScoreEdit().getText().toString().trim().length()), String.valueOf(3))) {
                    getScoreEdit().setText(str.substring(0, 3));
                    getScoreEdit().setSelection(getScoreEdit().getText().toString().length());
                } else {
                    // With fewer than three characters, the rank answer, the precedence text and
                    // the range line are all dropped. A two-digit score such as "98" therefore
                    // never triggers a lookup.
                    if (getScoreEdit().getText().toString().trim().length() < 3) {
                        scoreRankBean = null;
                        getPrecedenceEdit().setText("");
                        getRankedView().setVisibility(View.GONE);
                        return;
                    }
                    if (getSelectedProvince() == null) {
                        return;
                    }
                    ProvinceDrasaNixConfigBean.SubjectModels subjectModels = findSubjectModels(getDrasaNixConfig().getSubjectModels(),
                            getSelectedProvince());
                    if (subjectModels == null) {
                        return;
                    }
                    // The score type is "3" unless the province uses grade types, in which case it
                    // is the selected grade's code. This is the same rule as queryRank and
                    // confirm.
                    String gradeType = "3";
                    if (TextUtils.equals(subjectModels.getGradeType(), "1")) {
                        for (ChooseBean bean : getGradeTypeAdapter().getData()) {
                            if (bean.isSelected()) {
                                gradeType = bean.getCode();
                                break;
                            }
                        }
                    }
                    // Grade type "2" needs no subjects, so the lookup runs at once.
                    if (TextUtils.equals(gradeType, "2")) {
                        queryRank(true);
                    } else {
                        String subjectModel = subjectModels.getSubjectModel();
                        int selectedSize = 0;
                        // Otherwise the lookup waits until the subject selection is complete for
                        // the model: three picks for "1"/"2", two secondary picks for "3", and any
                        // state for "4". Unknown models never query.
                        switch (subjectModel) {
                            case "1":
                            case "2":
                                for (ChooseBean bean : getFirstSubjectAdapter().getData()) {
                                    if (bean.isSelected()) {
                                        selectedSize++;
                                    }
                                }
                                if (selectedSize == 3) {
                                    queryRank(true);
                                }
                                break;
                            case "3":
                                for (ChooseBean bean : getSecondSubjectAdapter().getData()) {
                                    if (bean.isSelected()) {
                                        selectedSize++;
                                    }
                                }
                                if (selectedSize == 2) {
                                    queryRank(true);
                                }
                                break;
                            case "4":
                                queryRank(true);
                                break;
                        }
                    }
                }
            }

        });
        precedenceTitle = findViewById(R.id.precedence_title);
        precedenceTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });
        precedence = findViewById(R.id.precedence);
        ranked = findViewById(R.id.ranked);
        confirmBtn = findViewById(R.id.confirm_btn);
        // The confirm checks run in order: province, subject model, subject counts (skipped for
        // grade "2"), non-empty score, non-empty precedence, then rank bounds. The first check
        // that fails shows a toast and stops.
        confirmBtn.setOnClickListener(new BanRecycleClickListener() {

            @Override
            public void banRecycleClickListener(View v) {
                if (getSelectedProvince() == null) {
                    ToastUtils.showToast("请选择高考省份");
                    return;
                }
                ProvinceDrasaNixConfigBean.SubjectModels subjectModels = findSubjectModels(getDrasaNixConfig().getSubjectModels(),
                        getSelectedProvince());
                if (subjectModels == null) {
                    ToastUtils.showToast("获取选科模式失败");
                    return;
                }
                // Score type is derived exactly as in queryRank, and the same value is sent as the
                // score type.
                String gradeType = "3";
                if (TextUtils.equals(subjectModels.getGradeType(), "1")) {
                    for (ChooseBean bean : getGradeTypeAdapter().getData()) {
                        if (bean.isSelected()) {
                            gradeType = bean.getCode();
                            break;
                        }
                    }
                }
                // Subject counts are enforced only for models "1"/"2" (three in the first list)
                // and "3" (two in the second list). Model "4" and any other model are not counted
                // here.
                if (!TextUtils.equals(gradeType, "2")) {
                    if (TextUtils.equals(subjectModels.getSubjectModel(), "1")
                            || TextUtils.equals(subjectModels.getSubjectModel(), "2")) {
                        int selectedSize = 0;
                        for (ChooseBean bean : getFirstSubjectAdapter().getData()) {
                            if (bean.isSelected()) {
                                selectedSize++;
                            }
                        }
                        if (selectedSize != 3) {
                            ToastUtils.showToast("请选择高考科目");
                            return;
                        }
                    }
                    if (TextUtils.equals(subjectModels.getSubjectModel(), "3")) {
                        int selectedSize = 0;
                        for (ChooseBean bean : getSecondSubjectAdapter().getData()) {
                            if (bean.isSelected()) {
                                selectedSize++;
                            }
                        }
                        if (selectedSize != 2) {
                            ToastUtils.showToast("请选择次选科目");
                            return;
                        }
                    }
                }
                // Only emptiness is checked here. The text is later parsed with Integer.valueOf.
                if (TextUtils.isEmpty(getScoreEdit().getText().toString().trim())) {
                    ToastUtils.showToast("请输入考试分数");
                    return;
                }
                String szPrecedence = getPrecedenceEdit().getText().toString().trim();
                if (TextUtils.isEmpty(szPrecedence)) {
                    ToastUtils.showToast("请输入对应位次");
                    return;
                } else if (getScoreRank() != null
                        && TextUtils.equals(getScoreRank().getAlterLimitFlag(), "1")
                        && !TextUtils.isEmpty(getScoreRank().getRankMinValue()) && !TextUtils.isEmpty(getScoreRank().getRankMaxValue())) {
                    if (NumberUtil.isGreaterThan(szPrecedence, getScoreRank().getRankMaxValue())) {
                        ToastUtils.showToast(new StringBuilder("对应位次允许输入").append(getScoreRank().getRankMinValue()).append("~").append(getScoreRank().getRankMaxValue()).append("之间").toString());
                        return;
                    } else if (NumberUtil.isGreaterThan(getScoreRank().getRankMinValue(), szPrecedence)) {
                        ToastUtils.showToast(new StringBuilder("对应位次允许输入").append(getScoreRank().getRankMinValue()).append("~").append(getScoreRank().getRankMaxValue()).append("之间").toString());
                        return;
                    }
                }

                // Subject names are collected from the first list, then the second, in adapter
                // order. For grade "2" the list stays empty and joins to "".
                List<String> subjectList = new ArrayList<>();
                if (!TextUtils.equals(gradeType, "2")) {
                    for (ChooseBean bean : getFirstSubjectAdapter().getData()) {
                        if (bean.isSelected()) {
                            subjectList.add(bean.getName());
                        }
                    }
                    for (ChooseBean bean : getSecondSubjectAdapter().getData()) {
                        if (bean.isSelected()) {
                            subjectList.add(bean.getName());
                        }
                    }
                }
                // The province code, score type, comma-joined subjects, parsed score and parsed
                // rank go into one bean for the confirm request.
                ConfirmScoreBean confirmScoreBean = new ConfirmScoreBean();
                confirmScoreBean.setProvinceId(getSelectedProvince().getCode());
                confirmScoreBean.setScoreType(gradeType);
                confirmScoreBean.setSelectSubject(joinSubjects(subjectList));
                confirmScoreBean.setScore(Integer.valueOf(getScoreEdit().getText().toString().trim()));
                confirmScoreBean.setRankNum(TextUtils.isEmpty(getPrecedenceEdit().getText().toString().trim()) ? null : Integer.valueOf(getPrecedenceEdit().getText().toString().trim()));
                // Loading is shown here and hidden by either confirm callback.
                showLoading();
                getConfirmScoreRequest().confirmScore(confirmScoreBean);
            }

        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The scroll view and the confirm button are always shown or hidden together.
     */
    private void setFormHidden(boolean hidden) {
        scrollView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        confirmBtn.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * A saved province id takes priority. If that id is not among the supported provinces, the
     * result is null rather than the first entry. Without a saved id, the first supported province
     * is chosen. An empty list gives null.
     */
    private ChooseBean findDefaultProvince() {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getProvinceId())) {
            for (ChooseBean bean : chooseBeanList) {
                if (TextUtils.equals(bean.getCode(), userInfo.getProvinceId())) {
                    return bean;
                }
            }
            return null;
        } else if (!chooseBeanList.isEmpty()) {
            return chooseBeanList.get(0);
        }
        return null;
    }

    /**
     * Records the province, then rebuilds the grade types, subjects and score for it. fill true
     * (the first load) restores the values from userInfo. fill false (a picker choice) starts from
     * defaults and clears the score.
     */
    private void applyProvince(ChooseBean chooseBean, boolean fill) {
        if (chooseBean == null) {
            province.setText("");
            hideSubjectSections();
            return;
        }
        selectTempProvince = chooseBean;
        province.setText(selectTempProvince.getName());
        // A user who already has a saved province gets fixed text and no click listener, so the
        // province cannot be changed here. Otherwise tapping opens the picker.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getProvinceId())) {
            province.setTextColor(Color.parseColor("#999999"));
            provinceLayout.setOnClickListener(null);
        } else {
            province.setTextColor(Color.parseColor("#333333"));
            provinceLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    showProvincePicker(getSelectedProvince());
                }

            });
        }
        // Reads the config field directly, so this method must run only after the config answer
        // has set it. A province without a model hides every subject section.
        ProvinceDrasaNixConfigBean.SubjectModels subjectModels = findSubjectModels(drasaNixConfigBean.getSubjectModels(), chooseBean);
        if (subjectModels == null) {
            hideSubjectSections();
            return;
        }
        ChooseBean selectedGradeType = null;
        // Grade type flag "1" builds two fixed options with codes "1" and "2". The saved score
        // type is used only when filling and when it is not "3". Otherwise "1" is preselected.
        if (TextUtils.equals(subjectModels.getGradeType(), "1")) {
            String defaultGradeType = "1";
            if (fill && userInfo != null && !TextUtils.isEmpty(userInfo.getScoreType())
                    && !TextUtils.equals(userInfo.getScoreType(), "3")) {
                defaultGradeType = userInfo.getScoreType();
            }
            List<ChooseBean> gradeTypes = new ArrayList<>();
            ChooseBean gradeTypeBean1 = new ChooseBean();
            gradeTypeBean1.setName("本科");
            gradeTypeBean1.setCode("1");
            gradeTypeBean1.setSelected(TextUtils.equals(defaultGradeType, "1"));
            gradeTypes.add(gradeTypeBean1);
            ChooseBean gradeTypeBean2 = new ChooseBean();
            gradeTypeBean2.setName("专科");
            gradeTypeBean2.setCode("2");
            gradeTypeBean2.setSelected(TextUtils.equals(defaultGradeType, "2"));
            gradeTypes.add(gradeTypeBean2);
            // When the option coded "2" starts selected, the subject lists are cleared instead of
            // built, as in the grade-type tap handler.
            if (gradeTypes.get(1).isSelected()) {
                selectedGradeType = gradeTypes.get(1);
            }
            setGradeTypes(gradeTypes);
        } else {
            setGradeTypes(null);
        }
        if (selectedGradeType != null) {
            clearSubjects();
        } else {
            fillSubjects(subjectModels.getSubjectModel(), fill);
        }
        // When filling, the saved score is used, or 0 when there is no cached user. A picker
        // choice always clears the score.
        if (fill) {
            fillScore(userInfo == null ? 0 : userInfo.getUseScore(), true);
        } else {
            fillScore(0, false);
        }
    }

    /**
     * A null or empty list hides the title and the grid and empties the adapter. A non-empty list
     * replaces the adapter data and shows both.
     */
    public final void setGradeTypes(List<ChooseBean> gradeTypes) {
        if (gradeTypes == null || gradeTypes.isEmpty()) {
            getGradeTypeAdapter().clearData();
            gradeTypeTitle.setVisibility(View.GONE);
            gradeTypeList.setVisibility(View.GONE);
        } else {
            getGradeTypeAdapter().setData(gradeTypes);
            gradeTypeTitle.setVisibility(View.VISIBLE);
            gradeTypeList.setVisibility(View.VISIBLE);
        }
    }

    public final void fillScore(int score, boolean fill) {
        // The range line is hidden first, whatever path follows.
        getRankedView().setVisibility(View.GONE);
        if (fill) {
            // A score of zero or less empties both fields. Clearing the score also re-runs the
            // watcher, which drops the rank answer.
            if (score <= 0) {
                getScoreEdit().setText("");
                getPrecedenceEdit().setText("");
            } else {
                // Setting the score runs the watcher synchronously. A three-digit score with a
                // complete selection calls queryRank(true) during this line. That is why isRankNum
                // is reset only after setText.
                getScoreEdit().setText(String.valueOf(score));
                // The watcher's query keeps the prefilled rank when it answers.
                isRankNum = false;
                if (userInfo != null && userInfo.getRankNum() > 0) {
                    getPrecedenceEdit().setText(String.valueOf(userInfo.getRankNum()));
                }
            }
        } else {
            if (score <= 0) {
                getScoreEdit().setText("");
                getPrecedenceEdit().setText("");
            } else {
                // A positive score here is written and then looked up directly. The watcher may
                // also have queried during setText.
                getScoreEdit().setText(String.valueOf(score));
                queryRank(true);
            }
        }
    }

    /**
     * Empties both subject adapters and hides their titles, the sub-title and the lists. The grade
     * type section is left as it is.
     */
    public final void clearSubjects() {
        getFirstSubjectAdapter().clearData();
        firstSubjectTitle.setVisibility(View.GONE);
        firstSubjectItemTitle.setVisibility(View.GONE);
        firstSubjectList.setVisibility(View.GONE);
        getSecondSubjectAdapter().clearData();
        secondSubjectTitle.setVisibility(View.GONE);
        secondSubjectList.setVisibility(View.GONE);
    }

    /**
     * Builds the subject lists for one subject model. Codes are the subject's index in
     * getDrasaNixSubjects, as a string, while saved selections are matched by name. An unknown model
     * leaves every list untouched.
     */
    public final void fillSubjects(String subjectModel, boolean fill) {
        // Saved selections come from userInfo only when fill is true. A picker change or a grade
        // tap therefore shows every subject unpicked, except model "3"'s default.
        switch (subjectModel) {
            case "1":
                List<String> selectedNames = new ArrayList<>();
                if (fill && userInfo != null && userInfo.getSelectSubjects() != null) {
                    selectedNames.addAll(userInfo.getSelectSubjects());
                }
                List<ChooseBean> subjects = new ArrayList<>();
                int index = 0;
                for (String s : drasaNixConfigBean.getDrasaNixSubjects()) {
                    // Only the first six configured subjects are used. A shorter configuration
                    // yields fewer items, and an empty one hides the first section.
                    if (index >= 6) {
                        break;
                    }
                    ChooseBean bean = new ChooseBean();
                    bean.setCode(String.valueOf(index));
                    bean.setName(s);
                    bean.setSelected(selectedNames.contains(bean.getName()));
                    subjects.add(bean);
                    index++;
                }
                if (subjects.isEmpty()) {
                    getFirstSubjectAdapter().clearData();
                    firstSubjectTitle.setVisibility(View.GONE);
                    firstSubjectList.setVisibility(View.GONE);
                } else {
                    firstSubjectTitle.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#999999"), 12, "高考科目（6选3）", "（6选3）"));
                    getFirstSubjectAdapter().setData(subjects);
                    firstSubjectTitle.setVisibility(View.VISIBLE);
                    firstSubjectList.setVisibility(View.VISIBLE);
                }
                firstSubjectItemTitle.setVisibility(View.GONE);
                getSecondSubjectAdapter().clearData();
                secondSubjectTitle.setVisibility(View.GONE);
                secondSubjectList.setVisibility(View.GONE);
                break;
            case "2":
                selectedNames = new ArrayList<>();
                if (fill && userInfo != null && userInfo.getSelectSubjects() != null) {
                    selectedNames.addAll(userInfo.getSelectSubjects());
                }
                subjects = new ArrayList<>();
                index = 0;
                for (String s : drasaNixConfigBean.getDrasaNixSubjects()) {
                    // Same as model "1", but the first seven configured subjects are used.
                    if (index >= 7) {
                        break;
                    }
                    ChooseBean bean = new ChooseBean();
                    bean.setCode(String.valueOf(index));
                    bean.setName(s);
                    bean.setSelected(selectedNames.contains(bean.getName()));
                    subjects.add(bean);
                    index++;
                }
                if (subjects.isEmpty()) {
                    getFirstSubjectAdapter().clearData();
                    firstSubjectTitle.setVisibility(View.GONE);
                    firstSubjectList.setVisibility(View.GONE);
                } else {
                    firstSubjectTitle.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#999999"), 12, "高考科目（7选3）", "（7选3）"));
                    getFirstSubjectAdapter().setData(subjects);
                    firstSubjectTitle.setVisibility(View.VISIBLE);
                    firstSubjectList.setVisibility(View.VISIBLE);
                }
                firstSubjectItemTitle.setVisibility(View.GONE);
                getSecondSubjectAdapter().clearData();
                secondSubjectTitle.setVisibility(View.GONE);
                secondSubjectList.setVisibility(View.GONE);
                break;
            case "3":
                selectedNames = new ArrayList<>();
                if (fill && userInfo != null && userInfo.getSelectSubjects() != null) {
                    selectedNames.addAll(userInfo.getSelectSubjects());
                }
                subjects = new ArrayList<>();
                index = 0;
                // The first two subjects form the primary choice, the next four the secondary one
                for (String s : drasaNixConfigBean.getDrasaNixSubjects()) {
                    if (index >= 2) {
                        break;
                    }
                    ChooseBean bean = new ChooseBean();
                    bean.setCode(String.valueOf(index));
                    bean.setName(s);
                    // Without saved names, including every fill-false call, the first primary
                    // subject is preselected. With saved names, selection is by name, so names
                    // that include neither primary leave both unpicked.
                    if (selectedNames.isEmpty()) {
                        bean.setSelected(index == 0);
                    } else {
                        bean.setSelected(selectedNames.contains(bean.getName()));
                    }
                    subjects.add(bean);
                    index++;
                }
                if (subjects.isEmpty()) {
                    getFirstSubjectAdapter().clearData();
                    firstSubjectTitle.setVisibility(View.GONE);
                    firstSubjectItemTitle.setVisibility(View.GONE);
                    firstSubjectList.setVisibility(View.GONE);
                } else {
                    firstSubjectTitle.setText("高考科目");
                    getFirstSubjectAdapter().setData(subjects);
                    firstSubjectTitle.setVisibility(View.VISIBLE);
                    firstSubjectItemTitle.setVisibility(View.VISIBLE);
                    firstSubjectList.setVisibility(View.VISIBLE);
                }
                // The secondary list takes configured indexes 2 to 5, so its codes run "2" to "5".
                // Unlike the primary list, it has no default pick.
                selectedNames = new ArrayList<>();
                if (fill && userInfo != null && userInfo.getSelectSubjects() != null) {
                    selectedNames.addAll(userInfo.getSelectSubjects());
                }
                subjects = new ArrayList<>();
                index = 0;
                for (String s : drasaNixConfigBean.getDrasaNixSubjects()) {
                    if (index >= 6) {
                        break;
                    }
                    if (index >= 2) {
                        ChooseBean bean = new ChooseBean();
                        bean.setCode(String.valueOf(index));
                        bean.setName(s);
                        bean.setSelected(selectedNames.contains(bean.getName()));
                        subjects.add(bean);
                    }
                    index++;
                }
                if (subjects.isEmpty()) {
                    getSecondSubjectAdapter().clearData();
                    secondSubjectTitle.setVisibility(View.GONE);
                    secondSubjectList.setVisibility(View.GONE);
                } else {
                    getSecondSubjectAdapter().setData(subjects);
                    secondSubjectTitle.setVisibility(View.VISIBLE);
                    secondSubjectList.setVisibility(View.VISIBLE);
                }
                break;
            // Model "4" ignores the configured subjects and offers two fixed options coded "1" and
            // "2". When nothing is saved, the option named "理科" is preselected.
            case "4":
                selectedNames = new ArrayList<>();
                if (fill && userInfo != null && userInfo.getSelectSubjects() != null) {
                    selectedNames.addAll(userInfo.getSelectSubjects());
                }
                if (selectedNames.isEmpty()) {
                    selectedNames.add("理科");
                }
                subjects = new ArrayList<>();
                ChooseBean bean = new ChooseBean();
                bean.setName("理科");
                bean.setCode("1");
                bean.setSelected(selectedNames.contains(bean.getName()));
                subjects.add(bean);
                bean = new ChooseBean();
                bean.setName("文科");
                bean.setCode("2");
                bean.setSelected(selectedNames.contains(bean.getName()));
                subjects.add(bean);
                if (subjects.isEmpty()) {
                    firstSubjectTitle.setVisibility(View.GONE);
                    firstSubjectList.setVisibility(View.GONE);
                    getFirstSubjectAdapter().clearData();
                } else {
                    firstSubjectTitle.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#999999"), 12, "高考科目（2选1）", "（2选1）"));
                    getFirstSubjectAdapter().setData(subjects);
                    firstSubjectTitle.setVisibility(View.VISIBLE);
                    firstSubjectList.setVisibility(View.VISIBLE);
                }
                firstSubjectItemTitle.setVisibility(View.GONE);
                getSecondSubjectAdapter().clearData();
                secondSubjectTitle.setVisibility(View.GONE);
                secondSubjectList.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hides and empties all three choice sections: grade type, first subject list and second
     * subject list.
     */
    public final void hideSubjectSections() {
        gradeTypeTitle.setVisibility(View.GONE);
        gradeTypeList.setVisibility(View.GONE);
        getGradeTypeAdapter().clearData();
        firstSubjectTitle.setVisibility(View.GONE);
        firstSubjectItemTitle.setVisibility(View.GONE);
        firstSubjectList.setVisibility(View.GONE);
        getFirstSubjectAdapter().clearData();
        secondSubjectTitle.setVisibility(View.GONE);
        secondSubjectList.setVisibility(View.GONE);
        getSecondSubjectAdapter().clearData();
    }

    /**
     * Sends a rank lookup for the current province, score type, selected subjects and score.
     * Whether the selection is complete is not checked here; callers decide when to call.
     * isRankNum is updated even if the lookup later returns early for a missing model or score.
     */
    public final void queryRank(boolean obtainRankNum) {
        if (getSelectedProvince() == null) {
            return;
        }
        isRankNum = obtainRankNum;
        ProvinceDrasaNixConfigBean.SubjectModels subjectModels = findSubjectModels(getDrasaNixConfig().getSubjectModels(),
                getSelectedProvince());
        if (subjectModels == null) {
            return;
        }
        // Score type: the selected grade type's code, or "3" when the province has no grade types
        String gradeType = "3";
        if (TextUtils.equals(subjectModels.getGradeType(), "1")) {
            for (ChooseBean bean : getGradeTypeAdapter().getData()) {
                if (bean.isSelected()) {
                    gradeType = bean.getCode();
                    break;
                }
            }
        }
        // Subject names are assembled the same way confirm assembles them, so the lookup and the
        // submission describe the same selection.
        List<String> subjectList = new ArrayList<>();
        if (!TextUtils.equals(gradeType, "2")) {
            for (ChooseBean bean : getFirstSubjectAdapter().getData()) {
                if (bean.isSelected()) {
                    subjectList.add(bean.getName());
                }
            }
            for (ChooseBean bean : getSecondSubjectAdapter().getData()) {
                if (bean.isSelected()) {
                    subjectList.add(bean.getName());
                }
            }
        }
        // The untrimmed score text is parsed. Non-numeric text, such as one with a trailing space,
        // leaves score at 0, and no lookup is sent.
        int score = 0;
        if (!TextUtils.isEmpty(getScoreEdit().getText().toString())) {
            try {
                score = Integer.parseInt(getScoreEdit().getText().toString());
            } catch (Exception ignored) {
            }
        }
        if (score <= 0) {
            return;
        }
        getQueryScoreRankRequest().queryScoreRank(getSelectedProvince().getCode(), joinSubjects(subjectList), gradeType, score);
    }

    /**
     * Marks the currently applied province as selected on the shared beans before opening the
     * dialog. A null argument leaves the earlier flags as they were.
     */
    private void showProvincePicker(final ChooseBean chooseBean) {
        if (chooseBeanList.isEmpty()) {
            return;
        }
        if (chooseBean != null) {
            for (ChooseBean bean : chooseBeanList) {
                bean.setSelected(TextUtils.equals(bean.getCode(), chooseBean.getCode()));
            }
        }
        new DialogComponent.Builder(mContext)
                .setAdapter(new ChooseProvinceDialogAdapter(chooseBeanList, mContext, R.layout.adapter_choose_province_dialog))
                .addAdapterListener(new CommonDialog.OnDialogAdapterClickListener() {

                    @Override
                    public void onDialogClick(CommonDialog commonDialog, Object obj, int position) {
                        // A choice re-applies the province with fill false. This resets the grade
                        // type, subjects and score, even when the same province is picked again.
                        applyProvince((ChooseBean) obj, false);
                        commonDialog.dismiss();
                    }

                })
                .addListener(new CommonDialog.OnDialogClickListener() {

                    @Override
                    public void onDialogClick(View v, CommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }

                })
                .bulid()
                .showChooseProvinceDialog();
    }

    /**
     * Returns the first entry whose provinceId, converted with String.valueOf, equals the province
     * code. For example, id 11 matches code "11". A null or empty list, or no match, gives null.
     * The province argument must be non-null.
     */
    public final ProvinceDrasaNixConfigBean.SubjectModels findSubjectModels(List<ProvinceDrasaNixConfigBean.SubjectModels> subjectModels, ChooseBean province) {
        if (subjectModels != null && !subjectModels.isEmpty()) {
            for (ProvinceDrasaNixConfigBean.SubjectModels bean : subjectModels) {
                if (TextUtils.equals(String.valueOf(bean.getProvinceId()), province.getCode())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Joins names with commas, for example ["A","B"] gives "A,B" and an empty list gives "". The
     * comma is added only when the builder already has text, so ["", "B"] gives "B".
     */
    public final String joinSubjects(List<String> subjectList) {
        StringBuilder builder = new StringBuilder();
        for (String s : subjectList) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(s);
        }
        return builder.toString();
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Only clears the precedence field and hides the range line. Callers reset scoreRankBean
     * themselves when the answer must be dropped.
     */
    private void clearRank() {
        getPrecedenceEdit().setText("");
        getRankedView().setVisibility(View.GONE);
    }

    private boolean isEditing() {
        return isEdit;
    }

    private ConfirmScoreRequest getConfirmScoreRequest() {
        return confirmScoreRequest;
    }

    private TextView getRankedView() {
        return ranked;
    }

    private EditText getPrecedenceEdit() {
        return precedence;
    }

    private ScoreRankBean getScoreRank() {
        return scoreRankBean;
    }

    private EditText getScoreEdit() {
        return score;
    }

    private GradeTypeListAdapter getSecondSubjectAdapter() {
        return secondSubjectListAdapter;
    }

    /**
     * Casts mContext to Activity to get the window token. The keyboard is hidden for the whole
     * window, whichever field has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private GradeTypeListAdapter getGradeTypeAdapter() {
        return gradeTypeListAdapter;
    }

    private GradeTypeListAdapter getFirstSubjectAdapter() {
        return firstSubjectListAdapter;
    }

    /**
     * Returns null until applyProvince runs with a non-null province.
     */
    private ChooseBean getSelectedProvince() {
        return selectTempProvince;
    }

    private ProvinceDrasaNixConfigBean getDrasaNixConfig() {
        return drasaNixConfigBean;
    }

    private QueryScoreRankRequest getQueryScoreRankRequest() {
        return queryScoreRankRequest;
    }

}
