/*
 * Lets the user select schools and majors in one volunteer table and delete them. The table
 * arrives in the intent as a serialized VolunteerDetailBean. initView builds the list and buttons,
 * and initData fills the adapter and prepares a RemoveMajorRequest whose listener reports the
 * result. Selection changes reported by the adapter set the enabled state of the verify button;
 * confirming sends the collected IDs, and on success two refresh events are posted and the screen
 * closes. Cancel, the title back icon and the back key each open an exit confirmation dialog.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.UserVolunteerTableEditAdapter;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.net.request.RemoveMajorRequest;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserVolunteerTableEditActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the VolunteerDetailBean being edited;
     * initData reads it without a null check, so the extra must be present.
     */
    public static final String DATA_SOURCE = "data_source";
    /**
     * Main-thread handler shared by all instances and used to run finish() 100 ms later, after the
     * dialog that triggered it has been dismissed.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private UserVolunteerTableEditAdapter adapter;
    private VolunteerDetailBean detailBean;
    private RemoveMajorRequest removeMajorRequest;
    private LoginSmsLoginBean.UserInfo userInfo;
    /**
     * Delete button, kept as a field because the selection callback toggles its enabled state and
     * style.
     */
    private TextView verify;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_volunteer_table_edit;
    }

    @Override
    public String getTitleText() {
        return "志愿表编辑";
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public void initData() {
        // adapter is created in initView, so initView must already have run when this executes, or
        // the adapter calls below fail on null.
        detailBean = (VolunteerDetailBean) getIntent().getSerializableExtra(DATA_SOURCE);
        userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
        adapter.setZyType(detailBean.getZyType());
        adapter.setUserInfo(userInfo);
        adapter.setData(detailBean.getVolunteerSchools());
        removeMajorRequest = new RemoveMajorRequest(mContext);
        // Success and failure both hide the loading indicator that was shown when the delete was
        // confirmed.
        removeMajorRequest.mListener = new BaseHttpRequest.IRequestListener() {

            @Override
            public void onSuccess(Object result) {
                onRemoveSuccess();
            }

            public void onRemoveSuccess() {
                UserVolunteerTableEditActivity.this.hideLoading();
                ToastUtils.showToast("删除成功");
                // Both refresh codes are posted so that subscribers to either one learn of the
                // removal before this screen closes.
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER.getCode()));
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                // finish is delayed 100 ms rather than called directly, as in the other exit
                // paths.
                UserVolunteerTableEditActivity.handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        UserVolunteerTableEditActivity.this.finish();
                    }
                }, 100);
            }

            @Override
            public void onFailed(String errInfo, int errCode) {
                UserVolunteerTableEditActivity.this.hideLoading();
                // The server's error text is shown as-is and the screen stays open, keeping the
                // current selection.
                ToastUtils.showToast(errInfo);
            }
        };
    }

    @Override
    public void initView() {
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UserVolunteerTableEditAdapter(mContext, R.layout.adapter_user_volunteer_table_edit);
        // The adapter calls this when the selection changes; it reads verify, which is assigned
        // further down in initView, so callbacks are expected only after initView completes.
        adapter.setListener(new UserVolunteerTableEditAdapter.OnCallBackListener() {

            @Override
            public void onCallBack() {
                // enable the delete button when any school or major is selected
                boolean flag = false;
                Iterator<VolunteerDetailBean.VolunteerSchool> it = adapter.getData().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    VolunteerDetailBean.VolunteerSchool school = it.next();
                    // A selected school is enough, and its majors are not inspected. Otherwise the
                    // majors of an unselected school are scanned, and a null major list is
                    // skipped. Example: school A is unselected with majors x (unselected) and y
                    // (selected); flag becomes true at y and both loops break. Empty data leaves
                    // flag false.
                    if (school.isSelected()) {
                        flag = true;
                        break;
                    } else if (school.getVolunteerMajors() != null) {
                        Iterator<VolunteerDetailBean.VolunteerMajor> it2 = school.getVolunteerMajors().iterator();
                        while (it2.hasNext()) {
                            if (it2.next().isSelected()) {
                                flag = true;
                                break;
                            }
                        }
                        // Carries the inner break out to the school loop.
                        if (flag) {
                            break;
                        }
                    }
                }
                // Enabled style is white text on the green selector; disabled style is gray text
                // on the gray shape.
                if (flag) {
                    verify.setEnabled(true);
                    verify.setTextColor(Color.parseColor("#FFFFFF"));
                    SchoolCompareUtils.setTextViewDrawable(UserVolunteerTableEditActivity.this.mContext, R.drawable.selector_green_button, null, verify);
                    return;
                }
                verify.setEnabled(false);
                verify.setTextColor(Color.parseColor("#CCCCCC"));
                SchoolCompareUtils.setTextViewDrawable(UserVolunteerTableEditActivity.this.mContext, R.drawable.shape_choose_item_gray, null, verify);
            }
        });
        recycler.setAdapter(adapter);
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
        verify = (TextView) findViewById(R.id.verify);
        verify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DialogComponent.Builder(mContext).setSubTitle("是否删除当前选择的志愿？").setLeftBtnText("取消").setRightBtnText("确认").addListener(new CommonDialog.OnDialogClickListener() {

                    @Override
                    public void onDialogClick(View view, CommonDialog dialog) {
                        if (view.getId() == R.id.right_tv) {
                            // The loading indicator stays up until the request listener's success
                            // or failure callback.
                            showLoading();
                            ArrayList<String> volunteerMajorIds = new ArrayList<>();
                            // Builds one flat list: for each school, the majorRecruitId of each
                            // selected major, then the school's schoolApplyId if the school itself
                            // is selected. Example: school A is selected with major m1 selected,
                            // giving [m1's id, A's apply id].
                            for (VolunteerDetailBean.VolunteerSchool school : adapter.getData()) {
                                if (school.getVolunteerMajors() != null) {
                                    for (VolunteerDetailBean.VolunteerMajor major : school.getVolunteerMajors()) {
                                        if (major.isSelected()) {
                                            volunteerMajorIds.add(major.getMajorRecruitId());
                                        }
                                    }
                                }
                                if (school.isSelected()) {
                                    volunteerMajorIds.add(school.getSchoolApplyId());
                                }
                            }
                            // The table's volunteerId is sent along with the IDs; the result
                            // arrives in the listener set up in initData.
                            removeMajorRequest.removeMajors(volunteerMajorIds, detailBean.getVolunteerId());
                        }
                        // Either button closes the dialog; only the right one starts the delete.
                        dialog.dismiss();
                    }
                }).bulid().showCustomDialog();
            }
        });
    }

    /**
     * Confirmation before leaving: the right button schedules finish 100 ms later, the left button
     * only closes the dialog.
     */
    public final void showExitDialog() {
        new DialogComponent.Builder(mContext).setSubTitle("是否退出编辑？").setLeftBtnText("取消").setRightBtnText("确认").addListener(new CommonDialog.OnDialogClickListener() {

            @Override
            public void onDialogClick(View view, CommonDialog dialog) {
                if (view.getId() == R.id.right_tv) {
                    UserVolunteerTableEditActivity.handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            UserVolunteerTableEditActivity.this.finish();
                        }
                    }, 100);
                }
                dialog.dismiss();
            }
        }).bulid().showCustomDialog();
    }

    @Override
    public void onBackIvListener() {
        showExitDialog();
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
        // Unregisters only when registered, so a second destroy or a failed registration causes no
        // error.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the back key
        if (keyCode == 4) {
            showExitDialog();
        }
        // Returns false for every key code, including after the exit dialog is shown.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent event) {
        // Null events and all other codes are ignored.
        if (event != null && event.getCode() == EventCode.REFRESH_USER_VIP.getCode()) {
            userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
            adapter.setUserInfo(userInfo);
            // Redraws every row so each one renders with the reloaded user info.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty override; all clicks are handled by the listeners set in initView.
     */
    @Override
    public void onClick(View v) {
    }
}
