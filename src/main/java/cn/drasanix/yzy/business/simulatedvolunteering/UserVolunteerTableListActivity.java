/*
 * Shows the user's saved volunteer tables as a list and lets them open, delete or activate one,
 * with each list response AES-decrypted and parsed from JSON before display. initData builds four
 * request objects whose listeners feed into one another: a delete success reloads the list, and a
 * use success first queries the user profile, caches it, posts a refresh event and then reloads
 * the list. Every list load ends by showing either the RecyclerView or the NullView, never both.
 * The list callbacks use adapter, recyclerView and nullView, so initView must have set these
 * before any response arrives.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.UserVolunteerTableListAdapter;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.VolunteerListBean;
import cn.drasanix.yzy.net.request.UserInfoRequest;
import cn.drasanix.yzy.net.request.VolunteerDeleteRequest;
import cn.drasanix.yzy.net.request.VolunteerListRequest;
import cn.drasanix.yzy.net.request.VolunteerUseRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;
import cn.drasanix.yzy.view.components.nullview.NullView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class UserVolunteerTableListActivity extends BaseActivity {
    private NullView nullView;
    private RecyclerView recyclerView;
    private UserVolunteerTableListAdapter adapter;
    /**
     * Each request is created once in initData and reused for every call; the listeners read the
     * other requests through these fields.
     */
    private VolunteerListRequest volunteerListRequest;
    private VolunteerDeleteRequest deleteRequest;
    private VolunteerUseRequest useRequest;
    private UserInfoRequest userInfoRequest;
    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "我的志愿表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_volunteer_table_list;
    }

    @Override
    public void initData() {
        volunteerListRequest = new VolunteerListRequest(mContext);
        volunteerListRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                StringResult result = (StringResult) obj;
                hideLoading();
                // A missing or empty payload counts as "no data", not an error. The adapter is
                // cleared so earlier rows do not stay visible, and the null view uses style 0.
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    adapter.clearData();
                    recyclerView.setVisibility(View.GONE);
                    nullView.setSourceStyle(0, "暂无数据");
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // The payload is AES-encrypted, and its decrypted text is parsed as a JSON
                        // array. The TypeToken keeps the generic element type that Gson needs to
                        // build VolunteerListBean objects.
                        String data = AesUtil.decrypt(result.getData());
                        List<VolunteerListBean> list = new Gson().fromJson(data, new TypeToken<List<VolunteerListBean>>() {
                        }.getType());
                        if (null == list || list.isEmpty()) {
                            adapter.clearData();
                            recyclerView.setVisibility(View.GONE);
                            nullView.setSourceStyle(0, "暂无数据");
                            nullView.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setData(list);
                            recyclerView.setVisibility(View.VISIBLE);
                            nullView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        adapter.clearData();
                        recyclerView.setVisibility(View.GONE);
                        nullView.setSourceStyle(1, "数据解密异常");
                        nullView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                adapter.clearData();
                recyclerView.setVisibility(View.GONE);
                nullView.setSourceStyle(1, msg);
                nullView.setVisibility(View.VISIBLE);
            }
        };
        deleteRequest = new VolunteerDeleteRequest(mContext);
        deleteRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                StringResult result = (StringResult) obj;
                // The loading indicator is not hidden here. It stays up until the reload started
                // in onDeleteSuccess reaches the list listener, which calls hideLoading.
                onDeleteSuccess();
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }

            public void onDeleteSuccess() {
                volunteerListRequest.loadVolunteerList();
                ToastUtils.showToast("删除成功");
            }
        };
        useRequest = new VolunteerUseRequest(mContext);
        useRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                StringResult result = (StringResult) obj;
                onUseSuccess();
            }

            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }

            // Reload the user info so the cached profile reflects the table now in use
            public void onUseSuccess() {
                // userInfoRequest is assigned later in initData. It is only read when this
                // callback runs, by which time initData has finished.
                userInfoRequest.queryUserInfo();
            }
        };
        userInfoRequest = new UserInfoRequest(mContext);
        userInfoRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                StringResult result = (StringResult) obj;
                // Refreshing the profile is best effort. An empty payload or a decryption failure
                // still falls through to the list reload and the success toast below, because the
                // use request itself has already succeeded.
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    try {
                        String data = AesUtil.decrypt(result.getData());
                        LoginSmsLoginBean loginSmsLoginBean = new Gson().fromJson(data, LoginSmsLoginBean.class);
                        if (null != loginSmsLoginBean && null != loginSmsLoginBean.getUserInfo()) {
                            // The cache is written before the event is posted, so a subscriber
                            // that reads the cached profile on this event finds the new data.
                            AppCacheSPUtil.putObject(mContext, "app_cache", "user_info", loginSmsLoginBean.getUserInfo());
                            EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_USER_INFO.getCode()));
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast("数据解密异常");
                    }
                }
                // The reload runs whether or not the profile was parsed. Its listener hides the
                // loading indicator that was shown when the user confirmed the use dialog.
                volunteerListRequest.loadVolunteerList();
                ToastUtils.showToast("使用成功");
            }

            @Override
            public void onFailed(String msg, int code) {
                // On this path the loading indicator is hidden and a toast is shown, but the list
                // is not reloaded.
                hideLoading();
                ToastUtils.showToast(msg);
            }
        };
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UserVolunteerTableListAdapter(mContext, R.layout.adapter_user_volunteer_table_list);
        adapter.setListener(new UserVolunteerTableListAdapter.OnCallBackListener() {
            @Override
            public void onUse(VolunteerListBean bean, int position) {
                new DialogComponent.Builder(mContext)
                        .setSubTitle("使用选中的志愿？")
                        .setLeftBtnText("取消").setRightBtnText("确认").addListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View v, CommonDialog dialog) {
                        // Only the right-hand confirm button starts the request. The dialog is
                        // dismissed for either button.
                        if (v.getId() == R.id.right_tv) {
                            showLoading();
                            useRequest.useVolunteer(bean.getVolunteerId());
                        }
                        dialog.dismiss();
                    }
                }).bulid().showCustomDialog();
            }

            @Override
            public void onDelete(VolunteerListBean bean, int position) {
                new DialogComponent.Builder(mContext)
                        .setSubTitle("删除选中的志愿？")
                        .setLeftBtnText("取消").setRightBtnText("确认").addListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View v, CommonDialog dialog) {
                        // As with use, only the confirm button sends the delete, and the loading
                        // shown here is hidden by the list reload that follows a success.
                        if (v.getId() == R.id.right_tv) {
                            showLoading();
                            deleteRequest.deleteVolunteer(bean.getVolunteerId());
                        }
                        dialog.dismiss();
                    }
                }).bulid().showCustomDialog();
            }

            @Override
            public void onSelect(VolunteerListBean bean, int position) {
                // The detail screen receives only the table id under the "volunteer_id" extra.
                Intent intent = new Intent(mContext, UserVolunteerTableActivity.class);
                intent.putExtra("volunteer_id", bean.getVolunteerId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        nullView = findViewById(R.id.null_view);
        nullView.setListener(new NullView.OnCallBackListener() {
            @Override
            public void onFreshListener() {
                // A retry from the null view repeats the same load as onResume, with the same
                // loading indicator.
                showLoading();
                volunteerListRequest.loadVolunteerList();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched each time the screen comes to the foreground, including on return
        // from the detail screen opened by onSelect.
        showLoading();
        volunteerListRequest.loadVolunteerList();
    }
}
