/*
 * Settings screen that shows the combined size of two cache folders, clears them after a
 * confirmation dialog, and offers both logging out and deleting the account. initView binds the
 * views and click handlers. initData measures the cache and builds one LogoutRequest whose
 * listener serves both account actions. The two actions differ only in the outType value written
 * just before logoutRequest.logout, and the shared success callback reads it back to pick its
 * toast. A user who is not logged in is sent to LoginActivity instead of seeing either dialog.
 */
package cn.drasanix.yzy.business.user;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.business.login.LoginActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.LogoutRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.ActivityUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.CacheUitls;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;

public class SettingActivity extends BaseActivity {
    /**
     * Marks a plain logout in outType. The account-deletion path writes 1 instead, and any value
     * other than 0 gets the deletion toast.
     */
    public static final int LOGOUT_TYPE = 0;

    private TextView cacheTotal;

    private LogoutRequest logoutRequest;
    /**
     * Written by a click handler right before logoutRequest.logout and read back in onSuccess, so
     * it always holds the most recently started action.
     */
    private int outType;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // Cache size = skin image cache plus the external download folder
        long cacheSize = 0L;
        // cacheTotal is only assigned in initView, so initView must have run before this method.
        // If measuring a folder throws, the total keeps what was summed before the failure (0 when
        // the first call fails) and is still shown.
        try {
            cacheSize = CacheUitls.getFolderSize(Glide.getPhotoCacheDir(mContext, "skin_img"));
            // The string equals Environment.MEDIA_MOUNTED. The download folder only counts when
            // external storage is mounted.
            if (Environment.getExternalStorageState().equals("mounted")) {
                cacheSize += CacheUitls.getFolderSize(mContext.getExternalFilesDir("download"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheTotal.setText(CacheUitls.getFormatSize(cacheSize));

        logoutRequest = new LogoutRequest(mContext);
        logoutRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult stringResult = (StringResult) object;
                hideLoading();
                // outType 0 shows the logout toast; the deletion path's 1 shows the
                // account-deletion toast.
                if (outType == LOGOUT_TYPE) {
                    ToastUtils.showToast("退出登录成功");
                } else {
                    ToastUtils.showToast("注销成功");
                }
                // Local login state is cleared first. Then LoginActivity is started and every
                // other tracked activity is finished, so Back cannot return to this screen.
                AppConfig.getInstance(SettingActivity.this).logout();
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                ActivityUtil.getInstance().finishAllExcept(LoginActivity.class);
            }

            @Override
            public void onFailed(String tip, int errorCode) {
                hideLoading();
                ToastUtils.showToast(tip);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "设置中心";
    }

    @Override
    public void initView() {
        LinearLayout clearLayout = findViewById(R.id.clear_cache_layout);
        clearLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                new DialogComponent.Builder(mContext)
                        .setSubTitle("您将清除已经缓存的图片和数据等信息。")
                        .setLeftBtnText("取消")
                        .setRightBtnText("确认")
                        .addListener((view, dialog) -> {
                            // Only the right (confirm) button clears the cache. Either button
                            // dismisses the dialog.
                            if (view.getId() == R.id.right_tv) {
                                CacheUitls.clearCache(mContext);
                                // Shows the formatted size of 0 rather than measuring the folders
                                // again.
                                cacheTotal.setText(CacheUitls.getFormatSize(0));
                            }
                            dialog.dismiss();
                        })
                        .bulid().showCustomDialog();
            }
        });

        cacheTotal = findViewById(R.id.cache_total);

        LinearLayout signOutLayout = findViewById(R.id.sign_out_layout);
        signOutLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (AppConfig.getInstance(mContext).isLogin()) {
                    new DialogComponent.Builder(mContext)
                            .setSubTitle("注销账号后系统将彻底删除该账号，所有用户信息将会删除！")
                            .setLeftBtnText("放弃")
                            .setRightBtnText("继续注销")
                            .addListener((view, dialog) -> {
                                if (view.getId() == R.id.right_tv) {
                                    showLoading();
                                    // Must be set before logout is called, because onSuccess reads
                                    // it to choose the toast.
                                    outType = 1;
                                    logoutRequest.logout(outType);
                                }
                                dialog.dismiss();
                            })
                            .bulid().showLeftBtnRedCustomDialog();
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        TextView quitLoginBtn  = findViewById(R.id.quit_login_btn);
        quitLoginBtn.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (AppConfig.getInstance(mContext).isLogin()) {
                    new DialogComponent.Builder(mContext)
                            .setSubTitle("确认退出登录")
                            .setLeftBtnText("取消")
                            .setRightBtnText("确认")
                            .addListener(new CommonDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(View view, CommonDialog dialog) {
                                    switch (view.getId()) {
                                        case R.id.right_tv:
                                            showLoading();
                                            outType = LOGOUT_TYPE;
                                            logoutRequest.logout(outType);
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .bulid().showCustomDialog();
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }
}
