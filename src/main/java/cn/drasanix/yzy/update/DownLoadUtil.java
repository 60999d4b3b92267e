package cn.drasanix.yzy.update;

import android.content.Context;

import java.io.File;

public class DownLoadUtil {

    private static DownLoadUtil downLoadUtil;
    private Context context;

    public static Context getContext(DownLoadUtil util) {
        return util.context;
    }

    public static DownLoadUtil getInstance(Context context) {
        if (downLoadUtil == null) {
            synchronized (DownLoadUtil.class) {
                if (downLoadUtil == null) {
                    downLoadUtil = new DownLoadUtil();
                }
            }
        }
        downLoadUtil.context = context;
        return downLoadUtil;
    }

    public interface OnDownloadListener {

        /**
         * 下载成功
         */
        void onSuccess(File file);

        /**
         * 下载进度
         */
        void onProgress(int progress);

        /**
         * 下载总大小
         */
        void onTotalSize(int totalSize);

        /**
         * 下载异常
         */
        void onError(Exception e);
    }
}
