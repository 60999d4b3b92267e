/*
 * Compression hook for the picture picker. It reports each source image back once, without writing
 * any compressed file.
 */
package cn.drasanix.yzy.utils;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

/**
 * PictureSelector 压缩引擎。The build has no image compressor library, so every picture is handed
 * back unchanged: an empty compress path leaves the LocalMedia uncompressed and its own path is used.
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // The callback fires once per uri, in source order, on the calling thread. An empty source
        // list produces no callback at all.
        for (Uri uri : source) {
            // The picker keys each picture by its path: a content:// uri as a whole, a file by its path.
            String key = PictureMimeType.isContent(uri.toString()) ? uri.toString() : uri.getPath();
            // A null callback only skips the report for that item.
            if (call != null) {
                call.onCallback(key, null);
            }
        }
    }
}
