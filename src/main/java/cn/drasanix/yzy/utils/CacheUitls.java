/*
 * Measures and empties two cache folders: Glide's photo cache directory named skin_img and the
 * app's external download folder. clearCache deletes the contents of both recursively.
 * getFolderSize sums file lengths recursively, and getFormatSize turns a byte count into a
 * two-decimal KB, MB or GB label.
 */
package cn.drasanix.yzy.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理（图片缓存skin_img + 下载目录）
 */
public class CacheUitls {

    public static void clearCache(Context context) {
        deleteFolder(Glide.getPhotoCacheDir(context, "skin_img"));
        deleteFolder(context.getExternalFilesDir("download"));
    }

    /**
     * Deletes depth-first, so each subdirectory is emptied before its own delete call. The folder
     * passed in is kept. A null or missing folder, or a null listing, does nothing.
     */
    private static void deleteFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFolder(child);
                }
                child.delete();
            }
        }
    }

    /**
     * Returns 0 for a null folder or for a plain file, because listFiles returns null for both.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    /**
     * Example: 1536 bytes gives kb 1.5 and so "1.50KB". Anything under 1024 bytes gives "0K". Each
     * step divides by 1024 and rounds half up to two decimals.
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
