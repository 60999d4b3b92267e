/*
 * Checks cached startup data for a newer app version, offers it in a dialog, downloads the APK
 * with OkHttp and opens the system installer. checkUpdate compares versions and calls
 * showUpdateDialog2. Its upgrade button calls startDownload, which registers installReceiver for a
 * local broadcast and enqueues a download that reports to ProgressDialogListener. That listener's
 * onSuccess sends the broadcast, and the receiver turns it into an install intent. The singleton
 * holds the caller's context and the isForeUpdate flag, which the dialog sets and the listener and
 * receiver read later.
 */
package cn.drasanix.yzy.update;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.UpdateVisionAdapter;
import cn.drasanix.yzy.bean.StartUpBean;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.utils.ActivityUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.AppUtils;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.FileUtils;
import cn.drasanix.yzy.utils.NumberUtil;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;

public class CheckUpdateUtil {

    public static final String ABOUT_US = "aboutUs";
    /**
     * Single shared instance, so the context and isForeUpdate flag seen by later download
     * callbacks are whatever the most recent caller left here.
     */
    private static CheckUpdateUtil mInstance;
    private Context context;
    private String mDownloadUrl;
    /**
     * Written by showUpdateDialog2 before the dialog shows, and read by the download listener on
     * failure and on success.
     */
    private boolean isForeUpdate;

    public static CheckUpdateUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CheckUpdateUtil.class) {
                if (mInstance == null) {
                    mInstance = new CheckUpdateUtil();
                }
            }
        }
        // Replaced on every call, outside the synchronized block, so the last caller's context
        // wins.
        mInstance.context = context;
        return mInstance;
    }

    /**
     * 下载完成（"cn.drasanix.update"）后打开安装包安装；强制更新时关闭应用
     */
    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Unregisters itself first so each registration handles one broadcast; startDownload
            // registers it again for every download.
            LocalBroadcastManager.getInstance(c).unregisterReceiver(this);
            // The file name must match the one passed to SaveFileCallback in startDownload, or the
            // installer is pointed at a different file.
            File apk = new File(FileUtils.getDownloadPath(context), "easyzytb.apk");
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The URI authority is the package name plus ".luckProvider", so a FileProvider must
            // be declared with exactly that authority or getUriForFile throws.
            install.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", apk),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed because the stored context may not be an Activity, and the read
            // grant lets the installer open the content URI.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
            // The flag comes from the broadcast extra, so a forced update closes every tracked
            // activity once the installer is launched.
            if (intent.getBooleanExtra("isForeUpdate", false)) {
                ActivityUtil.getInstance().finishAll();
            }
        }
    };

    public static boolean isForeUpdate(CheckUpdateUtil util) {
        return util.isForeUpdate;
    }

    public static Context getContext(CheckUpdateUtil util) {
        return util.context;
    }

    /**
     * 检查版本更新
     */
    public void checkUpdate(String type) {
        //取出本地缓存的启动数据
        StartUpBean startUpBean = (StartUpBean) AppCacheSPUtil.getObject(context, "app_cache", "start_up");
        // No cached data, no upgrade info or an empty version all count as up to date, and the
        // toast appears only when called from the about-us screen.
        if (startUpBean == null || startUpBean.getAppUpgrade() == null || TextUtils.isEmpty(startUpBean.getAppUpgrade().getAppVersion())) {
            // 显示为最新版本
            if (ABOUT_US.equals(type)) {
                ToastUtils.showToast("当前已是最新版本");
            }
            return;
        } else {
            String needUpdateVersion = AppConfig.getInstance(context).getNeedUpdateVersion();
            String latestVersion = startUpBean.getAppUpgrade().getAppVersion();

            // The about-us path ignores upgradeType and the stored version and always offers an
            // optional, dismissible dialog.
            if (ABOUT_US.equals(type)) {
                // The local version name loses its dots, so "2.1.3" becomes "213" before being
                // compared with the server version.
                if (NumberUtil.isGreaterThan(latestVersion, AppUtils.getVersionName(context).replace(".", ""))) {
                    showUpdateDialog2(startUpBean, false);
                } else {
                    ToastUtils.showToast("当前已是最新版本");
                }
                return;
            }

            // Only "1" (forced) and "0" (optional) lead to a dialog; any other value shows
            // nothing.
            String upgradeType = startUpBean.getAppUpgrade().getUpgradeType();

            if (NumberUtil.isGreaterThan(latestVersion, AppUtils.getVersionName(context).replace(".", ""))) {
                //接口返回的 最新版本 > 本地版本，执行升级动作
                if ("1".equals(upgradeType)) {
                    //强更
                    showUpdateDialog2(startUpBean, true);
                } else if ("0".equals(upgradeType)) {
                    // 非强更
                    if (NumberUtil.isGreaterThan(latestVersion, needUpdateVersion)) {
                        // Stores the offered version so the optional prompt is not repeated for
                        // it; only a higher server version passes this check next time.
                        AppConfig.getInstance(context).setNeedUpdateVersion(latestVersion);
                        showUpdateDialog2(startUpBean, false);
                    }
                }
            }
        }
    }

    public final void showUpdateDialog2(StartUpBean data, boolean isForeUpdateTemp) {

        isForeUpdate = isForeUpdateTemp;
        // For a forced update the left button text is empty and touching outside cannot cancel;
        // the dialog height is half the screen height.
        new DialogComponent.Builder(context).setTitle(TextUtils.isEmpty(data.getAppUpgrade().getUpgradeTitle()) ? "" : data.getAppUpgrade().getUpgradeTitle())
                .setSubTitle(TextUtils.isEmpty(data.getAppUpgrade().getShowAppVersion()) ? "" : new StringBuilder("v").append(data.getAppUpgrade().getShowAppVersion()).toString())
                .setRightBtnText("立即升级")
                .setLeftBtnText(isForeUpdateTemp ? "" : "暂不升级")
                .setAdapter(new UpdateVisionAdapter(context, R.layout.adapter_update_vision, data.getAppUpgrade().getUpgradeDesc()))
                .setHeight((int) (DimensUtils.getScreenHeight(context) * 0.5))
                .setCancelTouchout(!isForeUpdateTemp)
                .addListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View v, CommonDialog dialog) {
                        switch (v.getId()) {
                            case R.id.not_upgrade:
                                //取消升级
                                dialog.dismiss();
                                break;
                            case R.id.upgrade:
                                //开始升级
                                if (TextUtils.isEmpty(data.getAppUpgrade().getDownloadUrl())) {
                                    ToastUtils.showToast("下载地址错误");
                                    return;
                                }
                                startDownload(CheckUpdateUtil.this, data);
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .bulid()
                .showUpdateDialog();
    }

    /**
     * 开始下载
     */
    public static void startDownload(CheckUpdateUtil util, StartUpBean data) {

        util.mDownloadUrl = data.getAppUpgrade().getDownloadUrl();

        final ProgressDialog progressDialog = new ProgressDialog(util.context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Shows the current progress and the max; their units are whatever the download listener
        // passes in.
        progressDialog.setProgressNumberFormat("%1d Mb /%2d Mb");
        progressDialog.show();

        DownLoadUtil downLoadUtil = DownLoadUtil.getInstance(util.context);
        String downloadUrl = util.mDownloadUrl;
        String destFileDir = FileUtils.getDownloadPath(util.context);
        // Registered before the call is enqueued, so the broadcast sent from onSuccess cannot
        // arrive before the receiver is listening.
        LocalBroadcastManager.getInstance(util.context).registerReceiver(util.installReceiver, new IntentFilter("cn.drasanix.update"));
        ProgressDialogListener listener = new ProgressDialogListener(util, progressDialog);
        Request request = new Request.Builder().url(downloadUrl).build();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new DownLoadUtil.HeaderInterceptor(downLoadUtil));
        Call call = clientBuilder.build().newCall(request);
        // Runs asynchronously; the callback saves the body as easyzytb.apk in destFileDir and
        // reports size, progress and the result to the listener.
        call.enqueue(new DownLoadUtil.SaveFileCallback(downLoadUtil, listener, destFileDir, "easyzytb.apk"));
    }

    /**
     * Connects download callbacks to the progress dialog and, on success, hands off to
     * installReceiver through a local broadcast.
     */
    public static class ProgressDialogListener implements DownLoadUtil.OnDownloadListener {
        public final CheckUpdateUtil updateUtil;
        public final ProgressDialog progressDialog;

        public ProgressDialogListener(CheckUpdateUtil util, ProgressDialog progressDialog) {
            this.updateUtil = util;
            this.progressDialog = progressDialog;
        }

        @Override
        public void onProgress(int progress) {
            this.progressDialog.setProgress(progress);
        }

        @Override
        public void onError(Exception e) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Called on the download thread. The failure is shown, and a forced update is offered
            // again, since it may not be skipped.
            new Handler(Looper.getMainLooper()).post(() -> {
                ToastUtils.showToast("下载失败");
                // checkUpdate(null) takes the non-about-us path, so with upgradeType "1" and a
                // newer server version the forced dialog is shown again.
                if (CheckUpdateUtil.isForeUpdate(this.updateUtil)) {
                    this.updateUtil.checkUpdate(null);
                }
            });
        }

        @Override
        public void onSuccess(File file) {
            // The action must match the IntentFilter registered in startDownload, and the extra
            // tells the receiver whether to close all activities after launching the installer.
            Intent intent = new Intent();
            intent.setAction("cn.drasanix.update");
            intent.putExtra("isForeUpdate", CheckUpdateUtil.isForeUpdate(this.updateUtil));
            LocalBroadcastManager.getInstance(CheckUpdateUtil.getContext(this.updateUtil)).sendBroadcast(intent);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

        }

        @Override
        public void onTotalSize(int size) {
            // The max comes from the total size, and onProgress sets values on the same scale, so
            // the bar fills once the download completes.
            this.progressDialog.setMax(size);
        }
    }
}
