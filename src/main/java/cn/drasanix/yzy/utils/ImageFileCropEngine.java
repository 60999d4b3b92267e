/*
 * Crop hook for the picture picker. It copies the source image byte for byte to destinationUri and
 * reports straight to the fragment through onActivityResult, without opening a crop screen.
 * Success sends RESULT_OK with the destination under MediaStore.EXTRA_OUTPUT. Any exception sends
 * Crop.RESULT_CROP_ERROR with the exception under Crop.EXTRA_ERROR. dataSource is never read.
 */
package cn.drasanix.yzy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.engine.CropFileEngine;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PictureSelector 裁剪引擎。The build has no crop library (uCrop), so the picture is taken whole:
 * it is copied to the destination the picker chose and the picker gets the usual crop result at once.
 */
public class ImageFileCropEngine implements CropFileEngine {

    /**
     * Its ContentResolver opens both the source and the destination uri.
     */
    private final Context context;

    public ImageFileCropEngine(Context context) {
        this.context = context;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        Intent data = new Intent();
        try {
            // Only a file destination needs its parent folder created here; a content uri is
            // resolved by its provider.
            if ("file".equals(destinationUri.getScheme())) {
                File parent = new File(destinationUri.getPath()).getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
            }
            // try-with-resources closes both streams even if copying fails. A null stream makes
            // read or write throw, which lands in the error branch.
            try (InputStream in = context.getContentResolver().openInputStream(srcUri);
                 OutputStream out = context.getContentResolver().openOutputStream(destinationUri)) {
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
            // The result is delivered synchronously, so the fragment handles it before onStartCrop
            // returns.
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
        } catch (Exception e) {
            data.putExtra(Crop.EXTRA_ERROR, e);
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, data);
        }
    }
}
