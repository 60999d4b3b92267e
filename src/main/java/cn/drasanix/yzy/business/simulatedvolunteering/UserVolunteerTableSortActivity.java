/*
 * Screen for reordering the schools of a volunteer table loaded from an intent extra. A
 * RecyclerView shows the schools, which can be dragged, tapped to jump to the top, or sorted with
 * the enroll-rate comparator, while a dialog reorders the majors inside one school. Confirming
 * sends the school apply ids in list order, with the volunteer id, through AlterSchoolSortRequest.
 * On success it posts a refresh event and finishes 100 ms later. The cancel button, back icon and
 * back key all open the same exit dialog, and an EventBus subscription reloads the cached user
 * info when the VIP status changes.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.simulated.volunteering.VolunteerSchoolEnrollRateComparator;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.UserVolunteerTableSortAdapter;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.net.request.AlterSchoolSortRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.AlterMajorSortDialog;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class UserVolunteerTableSortActivity extends BaseActivity {
    /**
     * Intent extra key under which initData reads a serializable VolunteerDetailBean; without it
     * detailBean stays null and initData fails at getZyType.
     */
    public static final String DATA_SOURCE = "data_source";
    private RecyclerView recyclerView;
    private UserVolunteerTableSortAdapter adapter;
    private VolunteerDetailBean detailBean;
    private AlterSchoolSortRequest schoolSortRequest;
    private LoginSmsLoginBean.UserInfo userInfo;
    /**
     * Created on the first qualifying major click and then reused, so its callback listener is set
     * only once.
     */
    private AlterMajorSortDialog alterMajorSortDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_volunteer_table_sort;
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "志愿表排序";
    }

    @Override
    public void initView() {

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UserVolunteerTableSortAdapter(mContext, R.layout.adapter_user_volunteer_table_sort);
        adapter.setListener(new UserVolunteerTableSortAdapter.OnCallBackListener() {
            @Override
            public void onSchoolClick(VolunteerDetailBean.VolunteerSchool element, int position) {
                // Tapping a school moves it to the top, the others keeping their order. Every
                // sortNo is then renumbered 1-based from list order, so with three schools the
                // tapped one becomes 1 and the others 2 and 3.
                adapter.getData().add(0, adapter.getData().remove(position));

                long idx = 1;
                for (VolunteerDetailBean.VolunteerSchool school : adapter.getData()) {
                    school.setSortNo(idx);
                    idx++;
                }
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onMajorClick(VolunteerDetailBean.VolunteerSchool element, long school_id, int position) {
                if (element == null) return;
                if (school_id == 2) return;
                // Only schools with at least two majors open the dialog; a null or one-entry list
                // has nothing to reorder.
                if (element.getVolunteerMajors() != null && element.getVolunteerMajors().size() >= 2) {

                    if (alterMajorSortDialog == null) {
                        alterMajorSortDialog = new AlterMajorSortDialog(mContext);
                        alterMajorSortDialog.setListener(new AlterMajorSortDialog.OnCallBackListener() {
                            @Override
                            public void onCallBackListener(String apply_id, List<VolunteerDetailBean.VolunteerMajor> sortList) {
                                // The dialog reports the apply id it edited; every school whose
                                // schoolApplyId matches gets the new major list, and if none
                                // matches the data is left as it was but still redrawn.
                                for (VolunteerDetailBean.VolunteerSchool item : adapter.getData()) {
                                    if (TextUtils.equals(item.getSchoolApplyId(), apply_id)) {
                                        item.setVolunteerMajors(sortList);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    alterMajorSortDialog.showAlterMajorSortDialog(element);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Vertical drag reorders the schools; swiping is disabled
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // onMove fires at each step of a drag, so dragging a row from position 0 to 2
                // arrives as two moves, 0 to 1 and then 1 to 2.
                int sourcePosition = source.getAbsoluteAdapterPosition();
                int targetPosition = target.getAbsoluteAdapterPosition();

                adapter.moveItem(sourcePosition, targetPosition);

                // Only the two swapped rows are notified, with "sortNo" as the payload, so the
                // payload-aware bind can redraw them partially instead of rebinding the whole
                // list.
                adapter.notifyItemChanged(sourcePosition, "sortNo");
                adapter.notifyItemChanged(targetPosition, "sortNo");
                // Returning true tells ItemTouchHelper the move was applied, so the dragged view
                // stays at the target position.
                return true;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        TextView sort_btn = findViewById(R.id.sort_btn);
        sort_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collections.sort is stable and sorts the adapter's own list in place, so schools
                // the comparator treats as equal keep their current relative order before the same
                // 1-based renumbering as a tap.
                Collections.sort(adapter.getData(), VolunteerSchoolEnrollRateComparator.INSTANCE);
                long idx = 1;
                for (VolunteerDetailBean.VolunteerSchool school : adapter.getData()) {
                    school.setSortNo(idx);
                    idx++;
                }
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }
        });

        TextView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        TextView verify = findViewById(R.id.verify);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogComponent.Builder(mContext)
                        .setSubTitle("是否保存当前的排序？")
                        .setLeftBtnText("取消")
                        .setRightBtnText("确认")
                        .addListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(View clickId, CommonDialog cDialog) {
                                // Only the right button saves; both buttons dismiss the dialog.
                                if (clickId.getId() == R.id.right_tv) {
                                    showLoading();

                                    // The saved ranking is the current adapter order: the request
                                    // gets just this list of schoolApplyIds and the volunteer id,
                                    // not the sortNo values.
                                    ArrayList<String> list = new ArrayList<>();
                                    for (VolunteerDetailBean.VolunteerSchool item : adapter.getData()) {
                                        list.add(item.getSchoolApplyId());
                                    }
                                    // The loading indicator stays up until the listener's
                                    // onSuccess or onFailed path hides it.
                                    schoolSortRequest.alterSchoolSort(list, detailBean.getVolunteerId());
                                }
                                cDialog.dismiss();
                            }
                        })
                        .bulid()
                        .showCustomDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // The adapter built in initView is used straight away, so initView has to run before
        // initData; the same holds for schoolSortRequest, which the verify button needs.
        detailBean = (VolunteerDetailBean) getIntent().getSerializableExtra(DATA_SOURCE);
        // User info comes from the "app_cache" preferences under "user_info" and is read again
        // when REFRESH_USER_VIP arrives.
        userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
        adapter.setZyType(detailBean.getZyType());
        adapter.setUserInfo(userInfo);
        adapter.setData(detailBean.getVolunteerSchools());
        schoolSortRequest = new AlterSchoolSortRequest(mContext);
        // The listener runs on the request's callback: success and failure both hide the loading
        // indicator, and failure shows the server message as a toast.
        schoolSortRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object o) {
                StringResult result = (StringResult) o;
                onSaveSuccess();
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }

            public void onSaveSuccess() {
                hideLoading();
                ToastUtils.showToast("保存成功");
                // Other subscribers can reload the volunteer list on this event; this activity's
                // own subscriber reacts only to REFRESH_USER_VIP.
                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_VOLUNTEER_LIST.getCode()));
                // The finish is posted 100 ms later on the main looper rather than called at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);

            }
        };
    }

    @Override
    public void onBackIvListener() {
        showExitDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration goes through
        // isRegistered first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy stops the bus from delivering events to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, returns false without calling super.onKeyDown; the back key
        // only opens the exit dialog.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                break;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == EventCode.REFRESH_USER_VIP.getCode()) {
            userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
            adapter.setUserInfo(userInfo);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by the cancel button, the back icon and the back key; each call builds a new dialog,
     * and only the right button schedules the finish.
     */
    public final void showExitDialog() {
        new DialogComponent.Builder(mContext)
                .setSubTitle("是否退出排序？")
                .setLeftBtnText("取消")
                .setRightBtnText("确认")
                .addListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View clickId, CommonDialog cDialog) {
                        if (clickId.getId() == R.id.right_tv) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 100);
                        }
                        cDialog.dismiss();
                    }
                })
                .bulid()
                .showCustomDialog();
    }

    /**
     * Static and bound to the main looper, so every instance shares it; a pending finish runnable
     * holds its activity until it runs.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
}
