/*
 * Finds the app's download folder, creates it if needed, and returns its absolute path.
 */
package cn.drasanix.yzy.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 安装包下载目录（设置页按此目录统计缓存）
     */
    public static String getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir("download");
        // getExternalFilesDir returns null when external storage is unavailable. In that case a
        // download folder under internal files storage is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
