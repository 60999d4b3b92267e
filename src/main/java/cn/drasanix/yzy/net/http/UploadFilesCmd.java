/*
 * Sends one local file as a multipart part alongside the child parameters, taking the file's path
 * from the parent parameters under the files key.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

import retrofit2.Call;

/**
 * 文件上传Cmd
 *
 */

public class UploadFilesCmd extends BaseHttpCmdJava {
    /**
     * Used twice: as the parent-parameter key holding the path, and as the multipart form field
     * name.
     */
    public static final String KEY_FILES = "files";

    public UploadFilesCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        RequestParams params = buildParams();
        // The parent value must be a String path; an absent key yields null, and new File with a
        // null String throws NullPointerException.
        File file = new File((String) params.getParentParams().get(KEY_FILES));
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part carries only the last path segment as its file name, so a path of /sdcard/a.jpg
        // is sent as a.jpg.
        MultipartBody.Part filesPart = MultipartBody.Part.createFormData(KEY_FILES, file.getName(), requestFile);

        return getApiService().uploadFile(buildParams().getChildParams(), filesPart);
    }
}
