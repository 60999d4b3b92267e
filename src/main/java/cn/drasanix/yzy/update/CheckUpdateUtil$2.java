package cn.drasanix.yzy.update;

import android.app.ProgressDialog;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

public class CheckUpdateUtil$2 implements DownLoadUtil.OnDownloadListener {
    public final CheckUpdateUtil updateUtil;
    public final ProgressDialog progressDialog;

    public CheckUpdateUtil$2(CheckUpdateUtil util, ProgressDialog progressDialog) {
        this.updateUtil = util;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onProgress(int progress) {
        this.progressDialog.setProgress(progress);
    }

    @Override
    public void onError(Exception e) {
        String error = e.getMessage();
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    @Override
    public void onSuccess(File file) {
        String absolutePath = file.getAbsolutePath();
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
        this.progressDialog.setMax(size);
    }
}
