/*
 * Shows a school's majors in a dialog and lets the user add each major to a volunteer table,
 * remove it, or create a table. showProfessionDialog is the entry point: it reads the cached batch
 * and user, registers with EventBus, builds the dialog, looks up the views and then calls
 * initData, which creates the requests and starts the queries. Request callbacks fill the adapter
 * and the bottom volunteer entry. A successful add, remove or create posts REFRESH_VOLUNTEER,
 * which onMessageEvent receives and turns into fresh queries. The view and request fields are set
 * only by showProfessionDialog.
 */
package cn.drasanix.yzy.view.components.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.ProfessionDialogAdapter;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.ProfessionBean;
import cn.drasanix.yzy.bean.VolunteerBaseBean;
import cn.drasanix.yzy.business.simulatedvolunteering.ProfessionDetailActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableActivity;
import cn.drasanix.yzy.net.request.AddMajorRequest;
import cn.drasanix.yzy.net.request.RecruitMajorRequest;
import cn.drasanix.yzy.net.request.RemoveMajorRequest;
import cn.drasanix.yzy.net.request.VolunteerBaseRequest;
import cn.drasanix.yzy.net.request.VolunteerCreateRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.GlideLoadUtils;
import cn.drasanix.yzy.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专业选择弹窗
 */
public class ProfessionDialog {

    private Context context;

    private CommonDialog dialog;

    /**
     * The school row passed to showProfessionDialog. Its recruit id drives the major query, and
     * its icon and name fill the header.
     */
    private IndexListBean listBean;
    /**
     * Created on first use by showLoadingDialog and reused after that.
     */
    private LoadingDialog loadingDialog;
    /**
     * Placeholder shown while the first major query is in flight. Either callback hides it and
     * reveals the list and the bottom bar.
     */
    private ConstraintLayout loadingLayout;

    private ImageView logoImage;
    private TextView schoolName;
    private RecyclerView recyclerView;
    private ProfessionDialogAdapter adapter;
    private ConstraintLayout bottomLayout;
    private TextView batchChoose;
    private TextView batchContent;
    private ConstraintLayout volunteerLayout;
    private TextView volunteerText;
    private TextView volunteerNumber;

    private RecruitMajorRequest recruitMajorRequest;
    private VolunteerBaseRequest volunteerBaseRequest;
    public AddMajorRequest addMajorRequest;
    private RemoveMajorRequest removeMajorRequest;
    public VolunteerCreateRequest volunteerCreateRequest;

    /**
     * Null until a volunteer-base query succeeds. While it is null, both the add button and the
     * volunteer entry return early, so without a cached batch they stay inactive.
     */
    private VolunteerBaseBean volunteerBaseBean;
    /**
     * Selected batch read from app_cache under select_batch on each showProfessionDialog. It is
     * null when nothing is cached, and then the base query is skipped.
     */
    private BatchesBean batchesBean;
    /**
     * Cached user read from app_cache under user_info at show time, and read again on
     * REFRESH_USER_VIP.
     */
    private LoginSmsLoginBean.UserInfo userInfo;

    public ProfessionDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * 初始化数据请求
     */
    private void initData() {
        // Both outcomes first hide the loading placeholder and reveal the list and bottom bar, so
        // the dialog never stays stuck on loading. Each failure path also clears stale rows.
        recruitMajorRequest = new RecruitMajorRequest(context);
        recruitMajorRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String s, int i) {
                dismissLoadingDialog();
                loadingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                adapter.clearData();
                ToastUtils.showToast(s);
            }

            @Override
            public void onSuccess(StringResult stringResult) {
                dismissLoadingDialog();
                loadingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (stringResult == null || TextUtils.isEmpty(stringResult.getData())) {
                    adapter.clearData();
                    ToastUtils.showToast("未获取到专业数据");
                    return;
                }
                try {
                    // The payload arrives as an AES-encrypted string. It is decrypted, then parsed
                    // by Gson as a JSON array of ProfessionBean, and any exception from either
                    // step ends in the catch, which clears the list.
                    String data = AesUtil.decrypt(stringResult.getData());
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ProfessionBean>>(){}.getType();
                    List<ProfessionBean> beanList = gson.fromJson(data, type);
                    if (beanList.isEmpty()) {
                        adapter.clearData();
                        ToastUtils.showToast("未获取到专业数据");
                        return;
                    }
                    // User info is handed over on every successful load, so the rows use the user
                    // read at show time or on the latest REFRESH_USER_VIP.
                    adapter.setUserInfo(userInfo);
                    adapter.setData(beanList);
                } catch (Exception e) {
                    adapter.clearData();
                    ToastUtils.showToast("数据解密异常");
                }
            }
        };

        volunteerBaseRequest = new VolunteerBaseRequest(context);
        // Unlike the major query, failure here touches only the bottom volunteer entry, which is
        // hidden, and leaves the list as it is.
        volunteerBaseRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String s, int i) {
                volunteerLayout.setVisibility(View.GONE);
                ToastUtils.showToast(s);
            }

            @Override
            public void onSuccess(StringResult stringResult) {
                if (stringResult == null || TextUtils.isEmpty(stringResult.getData())) {
                    volunteerLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("获取当前志愿表基础信息失败");
                    return;
                }
                try {
                    String data = AesUtil.decrypt(stringResult.getData());
                    Gson gson = new Gson();
                    // The field is assigned before the null check, so a null parse result also
                    // resets it to null and makes the add buttons and the volunteer entry inert.
                    volunteerBaseBean = gson.fromJson(data, VolunteerBaseBean.class);
                    if (volunteerBaseBean == null) {
                        volunteerLayout.setVisibility(View.GONE);
                        ToastUtils.showToast("获取当前志愿表基础信息失败");
                        return;
                    }
                    setVolunteerBaseBean(volunteerBaseBean);
                    volunteerLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    volunteerLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("数据解密异常");
                }
            }
        };

        addMajorRequest = new AddMajorRequest(context);
        // For add and remove, only the failure callback dismisses the loading dialog here.
        addMajorRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String s, int i) {
                dismissLoadingDialog();
                ToastUtils.showToast(s);
            }

            @Override
            public void onSuccess(StringResult stringResult) {
                // 刷新志愿表
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                // REFRESH_VOLUNTEER returns to this object's onMessageEvent, which re-queries the
                // majors and the table info. This class does nothing itself with
                // REFRESH_VOLUNTEER_LIST.
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                ToastUtils.showToast("加入志愿表成功");
            }
        };

        removeMajorRequest = new RemoveMajorRequest(context);
        removeMajorRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String s, int i) {
                dismissLoadingDialog();
                ToastUtils.showToast(s);
            }

            @Override
            public void onSuccess(StringResult stringResult) {
                // 刷新志愿表
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                ToastUtils.showToast("移出志愿表成功");
            }
        };

        volunteerCreateRequest = new VolunteerCreateRequest(context);
        // Only REFRESH_VOLUNTEER is posted on success, which re-runs the base query so the bottom
        // entry reflects the newly created table.
        volunteerCreateRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String s, int i) {
                dismissLoadingDialog();
                ToastUtils.showToast(s);
            }

            @Override
            public void onSuccess(StringResult stringResult) {
                // 刷新志愿表
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                ToastUtils.showToast("新建志愿表成功");
            }
        };

        // The major list and the header text are always loaded. The volunteer info is loaded
        // only when a batch is cached.
        recruitMajorRequest.queryRecruitMajor(listBean.getSchoolRecruitId());
        // 获取volunteerId
        if (batchesBean != null) {
            volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
        }
        setBatchChooseText();
    }

    /**
     * Fills the header logo and school name from listBean, then the bottom batch texts, using 暂无数据
     * for anything missing. For example, with empty subjects, a score of 560 and rank 12000, the
     * content reads "专科 560分 12000名". A null userInfo leaves the builder empty, so 暂无数据 is shown.
     */
    private void setBatchChooseText() {
        GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(context, listBean.getIcon(), logoImage, R.drawable.app_default_image);
        schoolName.setText(TextUtils.isEmpty(listBean.getSchoolName()) ? "" : listBean.getSchoolName());
        if (batchesBean == null) {
            batchChoose.setText("暂无数据");
            batchContent.setText("暂无数据");
        } else {
            batchChoose.setText(TextUtils.isEmpty(batchesBean.getBatchName()) ? "暂无数据" : batchesBean.getBatchName());
            StringBuilder stringBuilder = new StringBuilder();
            if (userInfo != null) {
                stringBuilder.append(TextUtils.isEmpty(userInfo.getSimpleSelectSubjects()) ? "专科" : userInfo.getSimpleSelectSubjects())
                        .append(" ")
                        .append(userInfo.getUseScore())
                        .append("分")
                        .append(" ")
                        .append(userInfo.getRankNum())
                        .append("名");
            }
            batchContent.setText(!TextUtils.isEmpty(stringBuilder.toString()) ? stringBuilder.toString() : "暂无数据");
        }
    }


    /**
     * An empty volunteer id means the user has no table for this batch yet. The entry then offers
     * creation and hides the count. Otherwise it shows the number of entries in the table.
     */
    private void setVolunteerBaseBean(VolunteerBaseBean volunteerBaseBean) {
        if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
            // 没有志愿表
            volunteerText.setText("新建志愿表");
            volunteerNumber.setText("");
            volunteerNumber.setVisibility(View.GONE);
        } else {
            // 有志愿表
            volunteerText.setText("我的志愿表");
            volunteerNumber.setText(String.valueOf(volunteerBaseBean.getVolunteerNum()));
            volunteerNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The context is cast to Activity for LoadingDialog, so this must only run with an Activity
     * context.
     */
    public final void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.style.Custom_Progress);
        }
        loadingDialog.show((Activity) context);
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss((Activity) context);
        }
    }

    /**
     * 消失弹窗
     */
    public void dismissDialog() {
        // Unregisters before dismissing so no later refresh event touches the closed dialog's
        // views. Before any show, nothing is registered and dialog is null, so the call does
        // nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 界面刷新
     * @param intEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent intEvent) {
        // Delivered on the main thread because both branches touch views. REFRESH_VOLUNTEER
        // repeats the queries from initData, REFRESH_USER_VIP refreshes user-dependent rows and
        // texts, and every other code is ignored.
        if (intEvent == null) {
            return;
        }

        if (intEvent.getCode() == EventCode.REFRESH_VOLUNTEER.getCode()) {
            // The list is not hidden behind the placeholder this time. The old rows stay until the
            // response replaces or clears them.
            recruitMajorRequest.queryRecruitMajor(listBean.getSchoolRecruitId());
            // 获取volunteerId
            if (batchesBean != null) {
                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
            }
        } else if (intEvent.getCode() == EventCode.REFRESH_USER_VIP.getCode()) {
            // The user is read again from cache so that a changed membership shows in the adapter
            // rows and in the bottom score text without a new query.
            userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(context, "app_cache", "user_info");
            adapter.setUserInfo(userInfo);
            adapter.notifyDataSetChanged();
            setBatchChooseText();
        }
    }

    /**
     * 显示弹窗
     */
    public void showProfessionDialog(IndexListBean listBean) {
        // listBean must be non-null, because initData and setBatchChooseText dereference it.
        this.listBean = listBean;
        // 获取批次信息
        batchesBean = (BatchesBean) AppCacheSPUtil.getObject(context, "app_cache", "select_batch");
        userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(context, "app_cache", "user_info");

        // Registering before the dialog is built lets events arrive while the first queries run.
        // The guard avoids EventBus's exception on a second registration when the dialog is shown
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Touching outside does not close the dialog. The builder listener performs the same
        // unregister-then-dismiss steps as dismissDialog.
        dialog = new DialogComponent.Builder(context).setCancelTouchout(false)
                .addListener((view, clickedDialog) -> {
                    if (EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().unregister(this);
                    }
                    if (this.dialog != null) {
                        this.dialog.dismiss();
                    }
                })
                .bulid()
                .showProfessionDialog();
        // Every view is looked up through dialog.builder once the dialog has been built and shown,
        // and all later callbacks rely on these fields.
        loadingLayout = (ConstraintLayout) dialog.builder.getView(R.id.loading_layout);
        ImageView gifImage = (ImageView) dialog.builder.getView(R.id.image_gif);
        GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadResourceWithError(context, R.drawable.loading_gif_image, gifImage, R.drawable.loading_gif_image);
        // Initial state: placeholder visible, with the list and the bottom bar hidden further down
        // until the major query answers.
        loadingLayout.setVisibility(View.VISIBLE);

        logoImage = (ImageView) dialog.builder.getView(R.id.logo);
        schoolName = (TextView) dialog.builder.getView(R.id.school_name);

        recyclerView = (RecyclerView) dialog.builder.getView(R.id.recycler);
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProfessionDialogAdapter(context, R.layout.adapter_profession_dialog);
        adapter.setListener(new ProfessionDialogAdapter.OnCallBackListener() {
            @Override
            public void onAddVolunteerListener(ProfessionBean professionBean, int position) {
                // Without table info, either because no batch is cached or because the base query
                // failed, a tap does nothing.
                if (volunteerBaseBean == null) {
                    return;
                }
                // joinFlag true means the major is already in the table, so the tap removes it
                // from the current table by its major recruit id.
                if (professionBean.isJoinFlag()) {
                    // 移出志愿表
                    List<String> majorIdList = Collections.singletonList(professionBean.getMajorRecruitId());
                    showLoadingDialog();
                    removeMajorRequest.removeMajors(majorIdList, volunteerBaseBean.getVolunteerId());
                } else {
                    // 加入志愿表、新建志愿表
                    if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                        // 创建志愿表
                        NewVolunteerDialog newVolunteerDialog = new NewVolunteerDialog(context);
                        newVolunteerDialog.setListener(new NewVolunteerDialog.OnCallBackListener() {
                            @Override
                            public void onCallBackListener(String volunteerName, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
                                showLoadingDialog();
                                // Adding under the typed name creates the table with this major
                                // in it. The volunteer entry creates an empty one.
                                addMajorRequest.addMajor(professionBean.getMajorRecruitId(), professionBean.getSchoolRecruitId(), volunteerName);
                            }
                        });
                        // The name dialog receives the cached user and batch, and its callback
                        // runs only once the user confirms a name.
                        newVolunteerDialog.showNewVolunteerDialog(userInfo, batchesBean);
                    } else {
                        // 向指定志愿表添加志愿
                        showLoadingDialog();
                        // An empty name is sent when a table already exists. The volunteer id
                        // itself is not part of this call.
                        addMajorRequest.addMajor(professionBean.getMajorRecruitId(), professionBean.getSchoolRecruitId(), "");
                    }
                }
            }

            @Override
            public void onItemListener(ProfessionBean professionBean, int position) {
                // 跳转至详情页
                if (professionBean == null) {
                    return;
                }
                // The detail page receives both the school row and the tapped major as serialized
                // extras.
                Intent intent = new Intent(context, ProfessionDetailActivity.class);
                intent.putExtra("index_list_bean", listBean);
                intent.putExtra("profession_bean", professionBean);
                context.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        // 底部
        bottomLayout = (ConstraintLayout) dialog.builder.getView(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        batchChoose = (TextView) dialog.builder.getView(R.id.batch_choose);
        batchContent = (TextView) dialog.builder.getView(R.id.batch_content);

        volunteerLayout = (ConstraintLayout) dialog.builder.getView(R.id.volunteer_layout);
        volunteerLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                // Same guard as the add button: without base info, it is unknown whether to create
                // a table or open one.
                if (volunteerBaseBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                    // 创建志愿表
                    NewVolunteerDialog newVolunteerDialog = new NewVolunteerDialog(context);
                    newVolunteerDialog.setListener(new NewVolunteerDialog.OnCallBackListener() {
                        @Override
                        public void onCallBackListener(String volunteerName, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
                            showLoadingDialog();
                            // Creates the table under the batch returned by NewVolunteerDialog,
                            // not the cached batchesBean field.
                            volunteerCreateRequest.createVolunteer(bean.getBatchId(), volunteerName);
                        }
                    });
                    newVolunteerDialog.showNewVolunteerDialog(userInfo, batchesBean);
                } else {
                    // 跳转志愿表页面
                    Intent intent = new Intent(context, UserVolunteerTableActivity.class);
                    // Opens the existing table by its id.
                    intent.putExtra("volunteer_id", volunteerBaseBean.getVolunteerId());
                    context.startActivity(intent);
                }
            }
        });
        volunteerText = (TextView) dialog.builder.getView(R.id.volunteer_text);
        volunteerNumber = (TextView) dialog.builder.getView(R.id.volunteer_number);

        // Runs last because its callbacks and setBatchChooseText use the views looked up above.
        // Called earlier, they would find null fields.
        initData();
    }


}
