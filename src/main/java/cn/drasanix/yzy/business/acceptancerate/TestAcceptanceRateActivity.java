/*
 * Runs a screen that checks the chance of admission to one school in one batch. initData shows the
 * cached user score and fetches an encrypted batch list into batchesBeanList. The user picks a
 * batch from a dialog, which sets the selected flags in that list, and picks a school through
 * SearchActivity, whose result fills the school field. The test button reads both back and sends
 * the query; on success it opens the school detail screen. The button depends on initData having
 * already created testAcceptanceRateRequest.
 */
package cn.drasanix.yzy.business.acceptancerate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.BatchChooseDialogAdapter;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.SchoolMajorRecruitInfoBean;
import cn.drasanix.yzy.business.login.EditGradeActivity;
import cn.drasanix.yzy.business.search.SearchActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringSchoolDetailActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.BatchesRequest;
import cn.drasanix.yzy.net.request.TestAcceptanceRateRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class TestAcceptanceRateActivity extends BaseActivity {

    /**
     * Shared state for the batch dialog, the test button and both response handlers; the selection
     * lives only in each item's selected flag.
     */
    private final List<BatchesBean> batchesBeanList = new ArrayList<>();
    private TextView score;
    private TextView batch;
    private TextView school;
    /**
     * Assigned in initData, not at construction.
     */
    private TestAcceptanceRateRequest testAcceptanceRateRequest;
    /**
     * Registered as a field initializer, which meets the framework rule that registration happens
     * before the activity is started.
     */
    private final ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only results that carry data and the result code 100001 change the school field;
                // a cancelled search leaves the old text.
                if (result.getData() == null || result.getResultCode() != 100001) {
                    return;
                }

                String resultStringData = result.getData().getStringExtra("request_data");

                // A missing extra becomes an empty string, which clears the field, so the test
                // button will then ask for a school again.
                String schoolName = TextUtils.isEmpty(resultStringData) ? "" : resultStringData;

                school.setText(schoolName);
            }
    );

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public boolean isHideTitle() {
        // The default title is hidden; the layout supplies its own title bar with a back button,
        // set up in initView.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_acceptance_rate;
    }

    @Override
    public void initView() {
        ConstraintLayout titleBarLayout = findViewById(R.id.title_parent_bar_layout);
        StatusBarUtils statusBarUtils = new StatusBarUtils((Activity) mContext);
        statusBarUtils.adjustViewHeightDp(titleBarLayout, 50.0F);
        LinearLayout backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                finish();
            }
        });

        score = findViewById(R.id.score);
        score.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                Intent intent = new Intent(mContext, EditGradeActivity.class);
                // Opens the grade editor in edit mode; the score text is refreshed later by the
                // REFRESH_USER_INFO event, not by a result.
                intent.putExtra("is_edit", true);
                startActivity(intent);
            }
        });

        batch = findViewById(R.id.batch);
        batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is rebuilt on every click from the live list, so it shows the current
                // selected flags; picking a row goes through onBatchSelected, and the other
                // listener only dismisses.
                new DialogComponent.Builder(mContext)
                        .setAdapter(new BatchChooseDialogAdapter(batchesBeanList, mContext, R.layout.adapter_batch_choose_dialog))
                        .addAdapterListener((dialog, o, position) -> onBatchSelected(dialog, o, position))
                        .addListener((view, commonDialog) -> commonDialog.dismiss())
                        .bulid().showBatchChooseDialog();
            }
        });

        school = findViewById(R.id.school);
        school.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                // The chosen school name comes back through intentActivityResultLauncher rather
                // than startActivity.
                intent.putExtra("from_source", "1");
                intentActivityResultLauncher.launch(intent);
            }
        });

        TextView testBtn = findViewById(R.id.test_btn);
        testBtn.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                // Trimmed, so a field holding only spaces counts as empty.
                String schoolName = school.getText().toString().trim();

                if (TextUtils.isEmpty(schoolName)) {
                    ToastUtils.showToast("请输入院校");
                    return;
                }

                // Returns null when nothing selectable is flagged, including when the batch fetch
                // failed and left the list empty.
                BatchesBean batchesBean = getSelectedBatch(batchesBeanList);

                if (batchesBean == null) {
                    ToastUtils.showToast("请输入批次");
                    return;
                }

                // Cleared by hideLoading in both onFailed and onSuccess of
                // testAcceptanceRateRequest.
                showLoading();
                testAcceptanceRateRequest.queryTestAcceptanceRate(batchesBean.getBatchId(), schoolName);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard matters because EventBus throws if the same subscriber is registered twice.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent event) {
        if (event == null) {
            return;
        }

        // Other event codes are ignored; this one re-reads the cached user info into the score
        // line.
        if (event.getCode() == EventCode.REFRESH_USER_INFO.getCode()) {
            updateScoreText();
        }
    }

    /**
     * 选择批次弹窗中点击某一批次
     */
    public void onBatchSelected(CommonDialog dialog, Object o, int position) {
        // The adapter hands rows back as Object; they are the BatchesBean items of
        // batchesBeanList.
        BatchesBean batchesBean = (BatchesBean) o;

        // A batch that cannot be chosen is refused with a toast while the dialog stays open and
        // the earlier selection is kept.
        if (!batchesBean.isCanSelect()) {
            ToastUtils.showToast("当前批次无推荐志愿，请选择其他批次");
            return;
        }

        // Sets the flag on the matching item and clears it on the rest, so one batch ends up
        // selected unless two items share a batchId.
        for (BatchesBean item : batchesBeanList) {
            item.setSelected(TextUtils.equals(item.getBatchId(), batchesBean.getBatchId()));
        }

        updateBatchText(batchesBean);
        dialog.dismiss();
    }

    /**
     * 获取已选中的批次
     */
    private BatchesBean getSelectedBatch(List<BatchesBean> batchesBeanList) {
        // Returns the first item that is both selectable and flagged; a flagged but unselectable
        // item does not count.
        for (BatchesBean item : batchesBeanList) {
            if (item.isCanSelect() && item.isSelected()) {
                return item;
            }
        }

        return null;
    }

    @Override
    public void initData() {
        // Fills the score line from the cache before any network call.
        updateScoreText();

        BatchesRequest batchesRequest = new BatchesRequest(mContext);
        batchesRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String errorInfo, int code) {
                hideLoading();
                ToastUtils.showToast(errorInfo);
            }

            @Override
            public void onSuccess(Object object) {
                StringResult stringResult = (StringResult) object;
                hideLoading();
                // Cleared before the checks, so an empty, undecryptable or unparsable response
                // leaves no batches and the test button then refuses.
                batchesBeanList.clear();

                if (stringResult == null || TextUtils.isEmpty(stringResult.getData())) {
                    ToastUtils.showToast("未获取到填报批次数据");
                    return;
                }

                try {
                    // The payload is an AES-encrypted JSON array; any exception from decrypting or
                    // parsing ends in one toast.
                    String body = AesUtil.decrypt(stringResult.getData());
                    List<BatchesBean> batchesBeans = new Gson().fromJson(body, new TypeToken<List<BatchesBean>>() {
                    }.getType());

                    if (batchesBeans == null || batchesBeans.isEmpty()) {
                        ToastUtils.showToast("未获取到填报批次数据");
                        return;
                    }

                    batchesBeanList.addAll(batchesBeans);
                    // The first selection comes from the flags in the server data; if none is set,
                    // updateBatchText receives null and clears the field.
                    BatchesBean batchesBean = getSelectedBatch(batchesBeanList);
                    updateBatchText(batchesBean);
                } catch (Exception e) {
                    ToastUtils.showToast("数据解密异常");
                }
            }
        };

        testAcceptanceRateRequest = new TestAcceptanceRateRequest(mContext);
        testAcceptanceRateRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String errorInfo, int code) {
                hideLoading();

                // Code 6666 turns into an upgrade dialog that shows the server message as its
                // subtitle and links to OpenVipActivity; every other code is only a toast.
                if (code == 6666) {
                    new DialogComponent.Builder(mContext)
                            .setTitle("升级VIP查看全部数据")
                            .setSubTitle(errorInfo)
                            .setLeftBtnText("立即升级 VIP >>")
                            .addListener(new CommonDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(View view, CommonDialog commonDialog) {
                                    Intent intent = new Intent(mContext, OpenVipActivity.class);
                                    startActivity(intent);

                                    commonDialog.dismiss();
                                }
                            })
                            .bulid().showOpenVipDialog();
                } else {
                    ToastUtils.showToast(errorInfo);
                }
            }

            @Override
            public void onSuccess(Object object) {
                StringResult stringResult = (StringResult) object;
                hideLoading();

                if (stringResult == null || TextUtils.isEmpty(stringResult.getData())) {
                    ToastUtils.showToast("未查询到该院校相关信息");
                    return;
                }

                try {
                    String body = AesUtil.decrypt(stringResult.getData());
                    SchoolMajorRecruitInfoBean schoolMajorRecruitInfoBean = new Gson().fromJson(body, SchoolMajorRecruitInfoBean.class);

                    if (schoolMajorRecruitInfoBean == null) {
                        ToastUtils.showToast("未查询到该院校相关信息");
                        return;
                    }

                    // The batch is read again when the response arrives, not captured at click
                    // time.
                    BatchesBean selectedBatch = getSelectedBatch(batchesBeanList);
                    Intent intent = new Intent(mContext, SimulatedVolunteeringSchoolDetailActivity.class);
                    intent.putExtra("from_source", "1");
                    intent.putExtra("school_recruit_id", schoolMajorRecruitInfoBean.getSchoolRecruitId());
                    intent.putExtra("batch", selectedBatch);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast("数据解密异常");
                }
            }
        };

        // Loading is shown before the batch fetch and hidden in either callback of batchesRequest.
        showLoading();
        batchesRequest.fetchBatches();
    }

    /**
     * 更新填报成绩文字
     */
    public final void updateScoreText() {
        // Returns null when no user is cached, and the score line is then set empty.
        LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
        StringBuilder scoreBuilder = new StringBuilder();

        if (userInfo != null) {
            // The province map is keyed by province id; an unknown id gives null, and the province
            // part is dropped.
            String provinceName = (String) AppConfig.getInstance(mContext).getProvinceMap().get(userInfo.getProvinceId());
            scoreBuilder.append(TextUtils.isEmpty(provinceName) ? "" : provinceName + " ");
            scoreBuilder.append(userInfo.getUseScore()).append(" ");
            // Without selected subjects a fixed label is used; for example, an unknown province,
            // score 580 and subjects "物化生" give "580 物化生".
            scoreBuilder.append(TextUtils.isEmpty(userInfo.getSimpleSelectSubjects()) ? "专科" : userInfo.getSimpleSelectSubjects());
        }

        score.setText(TextUtils.isEmpty(scoreBuilder.toString()) ? "" : scoreBuilder.toString());
    }

    /**
     * 更新批次文字
     */
    public final void updateBatchText(BatchesBean batchesBean) {
        // Null, from an empty or unselected list, clears the text, as does a batch with no name.
        if (batchesBean == null) {
            batch.setText("");
        } else {
            batch.setText(TextUtils.isEmpty(batchesBean.getBatchName()) ? "" : batchesBean.getBatchName());
        }
    }
}
