/*
 * Shows a school's major groups in a dialog, with each group's majors beside them, and lets the
 * user add majors to or remove them from the current volunteer table. showProfessionDialog must be
 * called first: it reads the cached batch and user info, builds the dialog and binds its views,
 * then initData creates the request objects and starts the first queries. Responses are
 * AES-decrypted, parsed with Gson and pushed into two adapters. After an add, remove or create
 * succeeds, an EventBus event is posted; this object receives it and re-queries both lists. That
 * makes EventBus registration, made on show and dropped on close, part of the refresh path.
 */
package cn.drasanix.yzy.view.components.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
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
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.GroupRecyclerAdapter;
import cn.drasanix.yzy.adapter.ProfessionDialogAdapter;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.MajorGroupBean;
import cn.drasanix.yzy.bean.ProfessionBean;
import cn.drasanix.yzy.bean.VolunteerBaseBean;
import cn.drasanix.yzy.business.simulatedvolunteering.ProfessionDetailActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableActivity;
import cn.drasanix.yzy.net.request.AddMajorRequest;
import cn.drasanix.yzy.net.request.MajorGroupRecruitMajorsRequest;
import cn.drasanix.yzy.net.request.RemoveMajorRequest;
import cn.drasanix.yzy.net.request.VolunteerBaseRequest;
import cn.drasanix.yzy.net.request.VolunteerCreateRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.GlideLoadUtils;
import cn.drasanix.yzy.utils.SpannableStringUtils;
import cn.drasanix.yzy.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields hold per-show state, so one instance can be reused: each call to showProfessionDialog
 * replaces the dialog, the views, the adapters and the request objects.
 */
public class ProfessionGroupDialog {

    private Context context;
    /**
     * Replaced on every showProfessionDialog call; dismissDialog and the dialog's own close
     * listener dismiss it through this field.
     */
    private CommonDialog dialog;//公共弹框
    /**
     * Created lazily on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;//loading弹框
    /**
     * The school being shown. initData and setBatchChooseText read it without a null check, so it
     * must be set before they run.
     */
    private IndexListBean listBean;

    //专业组数据
    private MajorGroupBean majorGroupBean;

    private LoginSmsLoginBean.UserInfo userInfo;//用户信息
    private BatchesBean batchesBean;//批次

    //layout
    private ConstraintLayout loadingLayout;

    //text
    private TextView schoolName;
    private TextView batchChoose;
    private TextView batchContent;
    private TextView groupAlert;
    private TextView volunteerText;

    //recycler
    private ImageView logoImage;
    private RecyclerView groupRecycler;
    private ConstraintLayout recyclerLayout;
    private ConstraintLayout volunteerLayout;//我的志愿表或新建志愿表
    private TextView volunteerNumber;//志愿表数量
    private ConstraintLayout bottomLayout;

    //adapter
    private GroupRecyclerAdapter groupRecyclerAdapter;
    private ProfessionDialogAdapter adapter;

    //请求模块
    private MajorGroupRecruitMajorsRequest recruitMajorRequest;
    private VolunteerBaseRequest volunteerBaseRequest;//志愿表基础信息
    /**
     * Stays null until the base-info request parses a result. Both the add/remove callback and the
     * volunteer-layout click return early while it is null, so with no cached batch those actions
     * do nothing.
     */
    private VolunteerBaseBean volunteerBaseBean;
    /**
     * Public, so code outside this class can reach it.
     */
    public AddMajorRequest addMajorRequest;
    private RemoveMajorRequest removeMajorRequest;
    public VolunteerCreateRequest volunteerCreateRequest;


    /**
     * Only keeps the context. No view or request exists until showProfessionDialog runs.
     */
    public ProfessionGroupDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }


    /**
     * Builds the five request objects and their listeners, then fires the group query and, if a
     * batch is cached, the base-info query. It needs the views and adapters that
     * showProfessionDialog has already bound, because every listener touches them.
     */
    private void initData() {
        //初始化请求模块
        recruitMajorRequest = new MajorGroupRecruitMajorsRequest(context);
        // Both outcomes reveal the group list, the major list and the bottom bar, which
        // showProfessionDialog hid behind the loading layout. Both also dismiss the loading dialog
        // that an add or remove opened, because the refresh after those actions lands here.
        recruitMajorRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String message, int errorCode) {
                dismissLoadingDialog();
                // On failure the lists are still shown, but emptied, so stale groups from an
                // earlier load don't stay on screen.
                loadingLayout.setVisibility(View.GONE);

                groupRecycler.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);

                groupRecyclerAdapter.clearData();
                adapter.clearData();

                ToastUtils.showToast(message);
            }

            @Override
            public void onSuccess(StringResult result) {
                dismissLoadingDialog();
                // The loading layout is hidden once a response arrives.
                loadingLayout.setVisibility(View.GONE);

                groupRecycler.setVisibility(View.VISIBLE);
                recyclerLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);

                // A missing or empty payload clears both adapters and shows a fixed toast, without
                // trying to decrypt.
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    groupRecyclerAdapter.clearData();
                    adapter.clearData();
                    ToastUtils.showToast("\u672a\u83b7\u53d6\u5230\u4e13\u4e1a\u7ec4\u6570\u636e");
                    return;
                }

                try {
                    // The payload is encrypted text. Decrypting it gives JSON for a list of
                    // groups, and any exception from either step falls to the catch below.
                    String data = AesUtil.decrypt(result.getData());
                    Gson gson = new Gson();
                    List<MajorGroupBean> beanList = gson.fromJson(data, new TypeToken<List<MajorGroupBean>>() {
                    }.getType());

                    if (beanList == null || beanList.isEmpty()) {
                        groupRecyclerAdapter.clearData();
                        adapter.clearData();
                        ToastUtils.showToast("\u672a\u83b7\u53d6\u5230\u4e13\u4e1a\u7ec4\u6570\u636e");
                        return;
                    }

                    // Chooses which group starts selected, along with its index for scrolling. A
                    // group the user clicked earlier (majorGroupBean) wins over the group code of
                    // the school entry. If neither matches, the first group is used.
                    MajorGroupBean first = null;
                    int position = 0;
                    // majorGroupBean is null on the first load and after a close. It is set by a
                    // group click, so later refreshes keep the user's choice.
                    if (majorGroupBean == null) {
                        if (listBean != null) {
                            // Example: listBean's group code is "B" and the list holds A, B, C. B
                            // is flagged selected, first is B and position is 1, while A and C are
                            // explicitly unflagged.
                            for (int i = 0; i < beanList.size(); i++) {
                                if (TextUtils.equals(listBean.getGroupCode(), beanList.get(i).getGroupCode())) {
                                    beanList.get(i).setSelected(true);
                                    first = beanList.get(i);
                                    position = i;
                                } else {
                                    beanList.get(i).setSelected(false);
                                }
                            }
                            // If nothing matched, item 0 is selected. position keeps its starting
                            // value of 0, so the scroll below still goes to the selected item.
                            if (first == null) {
                                beanList.get(0).setSelected(true);
                                first = beanList.get(0);
                            }
                        } else {
                            beanList.get(0).setSelected(true);
                            first = beanList.get(0);
                        }
                    } else {
                        // Same matching as above, but against the remembered click. Flags are
                        // reset on every item, because the parsed beans are new objects.
                        for (int i = 0; i < beanList.size(); i++) {
                            if (TextUtils.equals(majorGroupBean.getGroupCode(), beanList.get(i).getGroupCode())) {
                                beanList.get(i).setSelected(true);
                                first = beanList.get(i);
                                position = i;
                            } else {
                                beanList.get(i).setSelected(false);
                            }
                        }
                        if (first == null) {
                            beanList.get(0).setSelected(true);
                            first = beanList.get(0);
                        }
                    }
                    //设置专业组数据
                    groupRecyclerAdapter.setData(beanList);
                    // Brings the selected group into view, which matters when it sits past the
                    // first screen of the list.
                    groupRecycler.scrollToPosition(position);
                    //设置右侧专业列表数据
                    setRightAdapterSource(first);
                } catch (Exception e) {
                    // Covers decryption, JSON and selection errors alike: both lists are emptied
                    // and a fixed toast is shown.
                    groupRecyclerAdapter.clearData();
                    adapter.clearData();
                    ToastUtils.showToast("\u6570\u636e\u89e3\u5bc6\u5f02\u5e38");
                }

            }
        };

        volunteerBaseRequest = new VolunteerBaseRequest(context);
        // Decides whether the volunteer-table button appears at all. Every failure path hides it,
        // and only a parsed, non-null bean makes it visible.
        volunteerBaseRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String message, int errorCode) {
                volunteerLayout.setVisibility(View.GONE);
                ToastUtils.showToast(message);
            }

            @Override
            public void onSuccess(StringResult result) {
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    volunteerLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("\u83b7\u53d6\u5f53\u524d\u5fd7\u613f\u8868\u57fa\u7840\u4fe1\u606f\u5931\u8d25");
                    return;
                }

                try {
                    String data = AesUtil.decrypt(result.getData());
                    Gson gson = new Gson();
                    volunteerBaseBean = gson.fromJson(data, VolunteerBaseBean.class);

                    if (volunteerBaseBean == null) {
                        volunteerLayout.setVisibility(View.GONE);
                        ToastUtils.showToast("\u83b7\u53d6\u5f53\u524d\u5fd7\u613f\u8868\u57fa\u7840\u4fe1\u606f\u5931\u8d25");
                        return;
                    }
                    //设置志愿表信息
                    setVolunteerBaseBean(volunteerBaseBean);
                    // Labels are set before the layout is shown, so it never appears with old
                    // text.
                    volunteerLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    volunteerLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("\u6570\u636e\u89e3\u5bc6\u5f02\u5e38");
                }
            }
        };

        addMajorRequest = new AddMajorRequest(context);
        // On success it posts two events. REFRESH_VOLUNTEER comes back to onMessageEvent here, and
        // the re-query it triggers is what dismisses the loading dialog. The failure path
        // dismisses it directly.
        addMajorRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String message, int errorCode) {
                dismissLoadingDialog();
                ToastUtils.showToast(message);
            }

            @Override
            public void onSuccess(StringResult result) {
                //加入志愿表成功，刷新右侧列表
                ToastUtils.showToast("\u52a0\u5165\u5fd7\u613f\u8868\u6210\u529f");
                // Two separate events are posted, one after the other. The first drives this
                // dialog's refresh; the second goes to whichever subscribers listen for
                // REFRESH_VOLUNTEER_LIST.
                IntEvent event = new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode());
                EventBus.getDefault().post(event);
                event = new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode());
                EventBus.getDefault().post(event);
            }
        };

        removeMajorRequest = new RemoveMajorRequest(context);
        // Mirrors the add listener: the failure path dismisses the loading dialog, and the success
        // path posts the same two refresh events.
        removeMajorRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String message, int errorCode) {
                dismissLoadingDialog();
                ToastUtils.showToast(message);
            }

            @Override
            public void onSuccess(StringResult result) {
                ToastUtils.showToast("\u79fb\u51fa\u5fd7\u613f\u8868\u6210\u529f");
                IntEvent event = new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode());
                EventBus.getDefault().post(event);
                event = new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode());
                EventBus.getDefault().post(event);
            }
        };

        volunteerCreateRequest = new VolunteerCreateRequest(context);
        // Handles creating a new volunteer table.
        volunteerCreateRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String message, int errorCode) {
                dismissLoadingDialog();
                ToastUtils.showToast(message);
            }

            @Override
            public void onSuccess(StringResult result) {
                // Only REFRESH_VOLUNTEER is posted here, which re-queries the base info so the
                // button switches to the existing-table label and shows the count.
                IntEvent event = new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode());
                EventBus.getDefault().post(event);
                ToastUtils.showToast("\u65b0\u5efa\u5fd7\u613f\u8868\u6210\u529f");
            }
        };

        // listBean must be non-null here. The base-info query needs a batch id, so without a
        // cached batch volunteerBaseBean stays null.
        recruitMajorRequest.queryGroupRecruitMajors(listBean.getSchoolRecruitId());
        if (batchesBean != null) {
            volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
        }
        //设置批次数据
        setBatchChooseText();

    }

    /**
     * Fills the header (logo, school name) and the bottom bar (batch name and the user's subjects,
     * score and rank), falling back to a fixed placeholder wherever data is missing.
     */
    private void setBatchChooseText() {
        GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(context,
                listBean.getIcon(), logoImage, R.drawable.app_default_image);

        schoolName.setText(TextUtils.isEmpty(listBean.getSchoolName()) ? "" : listBean.getSchoolName());

        // With no cached batch, both bottom texts show the placeholder, even when user info
        // exists.
        if (batchesBean == null) {
            batchChoose.setText("\u6682\u65e0\u6570\u636e");
            batchContent.setText("\u6682\u65e0\u6570\u636e");
        } else {
            batchChoose.setText(
                    TextUtils.isEmpty(batchesBean.getBatchName()) ? "\u6682\u65e0\u6570\u636e" : batchesBean.getBatchName());
            StringBuilder stringBuilder = new StringBuilder();
            // Example: empty subjects, score 600 and rank 1200 give the fixed fallback label, a
            // space, 600 and a unit, a space, then 1200 and a unit. With userInfo null the builder
            // stays empty and the placeholder is used.
            if (userInfo != null) {
                stringBuilder.append(TextUtils.isEmpty(userInfo.getSimpleSelectSubjects()) ? "\u4e13\u79d1" : userInfo.getSimpleSelectSubjects());
                stringBuilder.append(" ");
                stringBuilder.append(userInfo.getUseScore());
                stringBuilder.append("\u5206");
                stringBuilder.append(" ");
                stringBuilder.append(userInfo.getRankNum());
                stringBuilder.append("\u540d");
            }
            batchContent.setText(!TextUtils.isEmpty(stringBuilder.toString()) ? stringBuilder.toString() : "\u6682\u65e0\u6570\u636e");
        }
    }

    /**
     * Writes the hint line above the major list for the given group, then hands the user info and
     * the group's majors to the right-hand adapter. It runs on load and on every group click.
     */
    private void setRightAdapterSource(MajorGroupBean majorGroupBean) {
        //设置右侧专业列表数据
        StringBuilder builder = new StringBuilder("\u5df2\u6839\u636e\u9009\u79d1");
        // The subjects are quoted only when user info exists. Empty subjects fall back to the same
        // fixed label used in the bottom bar.
        if (userInfo != null) {
            builder.append("\u201c");
            if (TextUtils.isEmpty(userInfo.getSimpleSelectSubjects())) {
                builder.append("\u4e13\u79d1");
            } else {
                builder.append(userInfo.getSimpleSelectSubjects());
            }
            builder.append("\u201c");
        }
        builder.append("\u8fc7\u6ee4\uff0c\u62a5\u8003\u5f53\u524d\u4e13\u4e1a\u7ec4\u5e76\u670d\u4ece\u8c03\u5242");
        // The minimum-rate clause is added only when the enroll type is not "4" and the rate is
        // non-zero. In every other case the plain hint is set with no highlight.
        if (!TextUtils.equals(majorGroupBean.getEnrollType(), "4") &&
                majorGroupBean.getMinEnrollRate() != 0) {
            builder.append("\uff0c\u88ab\u7ec4\u5185\u6700\u4f4e\u5206\u4e13\u4e1a\u5f55\u53d6\u6982\u7387\u4e3a ")
                    .append(majorGroupBean.getMinEnrollRate()).append("%");
            // The keyword is built the same way as the appended text, the rate followed by a
            // percent sign, so the highlight finds the exact span just added.
            SpannableString spannableString = SpannableStringUtils.highlightKeyword(Color.parseColor("#FF1A1A"), 12, builder.toString(),
                    majorGroupBean.getMinEnrollRate() + "%");
            groupAlert.setText(spannableString);
        } else {
            groupAlert.setText(builder.toString());
        }

        // User info is set before the data, so rows bind with the current user's details.
        adapter.setUserInfo(userInfo);
        adapter.setData(majorGroupBean.getList());
    }

    /**
     * An empty volunteer id means no table exists yet: the button takes the create label and the
     * count is hidden. Otherwise it takes the existing-table label and shows the count.
     */
    private void setVolunteerBaseBean(VolunteerBaseBean volunteerBaseBean) {
        if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
            volunteerText.setText("\u65b0\u5efa\u5fd7\u613f\u8868");
            volunteerNumber.setText("");
            volunteerNumber.setVisibility(View.GONE);
        } else {
            volunteerText.setText("\u6211\u7684\u5fd7\u613f\u8868");
            volunteerNumber.setText(String.valueOf(volunteerBaseBean.getVolunteerNum()));
            volunteerNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The context is cast to Activity here and in dismissLoadingDialog, so this dialog must be
     * created with an Activity context.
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
     * Does the same teardown as the dialog's close listener: it stops event delivery, forgets the
     * clicked group and dismisses the dialog.
     */
    public void dismissDialog() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing the remembered group means the next show starts from listBean's group code
        // again.
        majorGroupBean = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly. It receives events
     * only between registration in showProfessionDialog and unregistration on close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent event) {
        if (event == null) {
            return;
        }
        // Repeats the initial queries with the same school and batch. The group response then
        // restores the selection through majorGroupBean.
        if (event.getCode() == EventCode.REFRESH_VOLUNTEER.getCode()) {
            //刷新列表
            recruitMajorRequest.queryGroupRecruitMajors(listBean.getSchoolRecruitId());
            if (batchesBean != null) {
                volunteerBaseRequest.queryVolunteerBase(batchesBean.getBatchId());
            }
        } else if (event.getCode() == EventCode.REFRESH_USER_VIP.getCode()) {
            // Reloads user info from the cache, then redraws the existing rows and the bottom bar
            // without any network query.
            userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(context,
                    "app_cache", "user_info");
            //设置用户信息
            adapter.setUserInfo(userInfo);
            adapter.notifyDataSetChanged();
            //设置批次数据
            setBatchChooseText();
        }
    }

    /**
     * The entry point. It caches the school, reads the selected batch and user from the
     * "app_cache" store, registers for events, builds the dialog and binds its views, then calls
     * initData.
     */
    public void showProfessionDialog(IndexListBean listBean) {
        this.listBean = listBean;
        // Either cached object may be null. Every later use of batchesBean and userInfo checks for
        // that.
        this.batchesBean = (BatchesBean) AppCacheSPUtil.getObject(context,
                "app_cache", "select_batch");
        this.userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(context,
                "app_cache", "user_info");

        // Guarded, so showing again without closing doesn't register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // setCancelTouchout(false) is passed to the builder. The listener repeats dismissDialog's
        // steps, so closing from inside the dialog also unregisters and clears the remembered
        // group.
        dialog = new DialogComponent.Builder(context)
                .setCancelTouchout(false)
                .addListener((v, dialog) -> {
                    if (EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().unregister(this);
                    }
                    majorGroupBean = null;
                    if (this.dialog != null) {
                        this.dialog.dismiss();
                    }
                }).bulid()
                .showProfessionGroupDialog();


        loadingLayout = (ConstraintLayout) dialog.builder.getView(R.id.loading_layout);
        ImageView imageView = (ImageView) dialog.builder.getView(R.id.image_gif);
        GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadResourceWithError(context,
                R.drawable.loading_gif_image, imageView, R.drawable.loading_gif_image);
        // The loading layout starts visible, while the two lists and the bottom bar start hidden.
        // The first group response reverses this, on success or failure.
        loadingLayout.setVisibility(View.VISIBLE);

        //顶部title
        logoImage = (ImageView) dialog.builder.getView(R.id.logo);
        schoolName = (TextView) dialog.builder.getView(R.id.school_name);
        groupAlert = (TextView) dialog.builder.getView(R.id.group_alert);
        //左边专业组
        groupRecycler = (RecyclerView) dialog.builder.getView(R.id.group_recycler);
        // Hidden until the first group response arrives.
        groupRecycler.setVisibility(View.GONE);
        groupRecycler.setLayoutManager(new LinearLayoutManager(context));
        groupRecyclerAdapter = new GroupRecyclerAdapter(context, R.layout.adapter_group_recycler);
        // A click re-flags every group by group code, redraws the list, remembers the group for
        // later refreshes and rebinds the major list. No network call is made.
        groupRecyclerAdapter.setItemClickListener((CommonRecyclerAdapter.OnItemClickListener<MajorGroupBean>) (bean, position) -> {
            List<MajorGroupBean> beanList = groupRecyclerAdapter.getData();
            for (MajorGroupBean groupBean : beanList) {
                groupBean.setSelected(TextUtils.equals(groupBean.getGroupCode(), bean.getGroupCode()));
            }
            groupRecyclerAdapter.notifyDataSetChanged();
            majorGroupBean = bean;
            //设置右侧专业列表数据
            setRightAdapterSource(bean);
        });
        groupRecycler.setAdapter(groupRecyclerAdapter);
        //右边专业列表
        recyclerLayout = (ConstraintLayout) dialog.builder.getView(R.id.recycler_layout);
        // Hidden until the first group response arrives, like the group list.
        recyclerLayout.setVisibility(View.GONE);
        RecyclerView recycler = (RecyclerView) dialog.builder.getView(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProfessionDialogAdapter(context, R.layout.adapter_profession_dialog);
        //加入志愿表、移出志愿表
        adapter.setListener(new ProfessionDialogAdapter.OnCallBackListener() {
            @Override
            public void onAddVolunteerListener(ProfessionBean bean, int position) {
                // Does nothing until base info has loaded. joinFlag then picks the action: joined
                // majors are removed, and others are added.
                if (volunteerBaseBean == null) {
                    return;
                }
                // Removal sends a one-element list holding this major's recruit id, plus the
                // current volunteer id.
                if (bean.isJoinFlag()) {
                    //移出志愿表
                    List<String> list = Collections.singletonList(bean.getMajorRecruitId());
                    showLoadingDialog();
                    removeMajorRequest.removeMajors(list, volunteerBaseBean.getVolunteerId());
                } else {
                    //加入志愿表
                    //是否新建志愿表
                    if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                        // With no table yet, adding goes through the new-table dialog, and a
                        // listener built from this instance and the chosen major is handed to it.
                        // No loading dialog is shown on this path.
                        NewVolunteerDialog dialog = new NewVolunteerDialog(context);
                        dialog.setListener(new VolunteerCreatedAddMajorListener(ProfessionGroupDialog.this, bean));
                        dialog.showNewVolunteerDialog(userInfo, batchesBean);
                    } else {
                        showLoadingDialog();
                        // A table exists, so the major is added directly by its major and school
                        // recruit ids.
                        addMajorRequest.addMajor(bean.getMajorRecruitId(), bean.getSchoolRecruitId(), "");
                    }

                }
            }

            @Override
            public void onItemListener(ProfessionBean bean, int position) {
                //专业详情
                if (bean == null) {
                    return;
                }
                // Opens the detail screen with the school entry and the clicked major as extras.
                Intent intent = new Intent(context, ProfessionDetailActivity.class);
                intent.putExtra("index_list_bean", listBean);
                intent.putExtra("profession_bean", bean);
                context.startActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
        //底部选择批次
        bottomLayout = (ConstraintLayout) dialog.builder.getView(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        batchChoose = (TextView) dialog.builder.getView(R.id.batch_choose);
        batchContent = (TextView) dialog.builder.getView(R.id.batch_content);
        //我的志愿表 或 新建志愿表
        volunteerLayout = (ConstraintLayout) dialog.builder.getView(R.id.volunteer_layout);
        // Like the add path, the click does nothing until base info has loaded. An empty volunteer
        // id opens the new-table dialog; otherwise the user's table screen opens with that id.
        volunteerLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (volunteerBaseBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(volunteerBaseBean.getVolunteerId())) {
                    NewVolunteerDialog dialog = new NewVolunteerDialog(context);
                    dialog.setListener(new VolunteerCreatedListener(ProfessionGroupDialog.this));
                    dialog.showNewVolunteerDialog(userInfo, batchesBean);
                } else {
                    //跳转我的志愿表
                    Intent intent = new Intent(context, UserVolunteerTableActivity.class);
                    intent.putExtra("volunteer_id", volunteerBaseBean.getVolunteerId());
                    context.startActivity(intent);
                }
            }
        });
        // Bound last. They are read only by setVolunteerBaseBean, which first runs inside a
        // base-info response, after initData.
        volunteerText = (TextView) dialog.builder.getView(R.id.volunteer_text);
        volunteerNumber = (TextView) dialog.builder.getView(R.id.volunteer_number);


        //初始化数据
        initData();

    }

}
