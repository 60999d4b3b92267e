package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import e.b0;
import e.s;
import e.v;
import e.w;

import java.io.File;

import retrofit2.Call;

/**
 * 文件上传Cmd
 *
 */

public class UploadFilesCmd extends BaseHttpCmdJava {
    /**
     * Parent-params key for the upload path; the same text is used as the form part name.
     */
    public static final String KEY_FILES = "files";

    public UploadFilesCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        RequestParams params = buildParams();
        // The path must be stored as a String under KEY_FILES in the parent params; another type
        // fails the cast, and a null path throws from the File constructor.
        File file = new File((String) params.getParentParams().get(KEY_FILES));
        b0 requestFile = b0.create(v.c("application/otcet-stream"), file);
        String fileName = file.getName();
        StringBuilder disposition = new StringBuilder("form-data; name=");
        w.a(disposition, KEY_FILES);
        // Without a file name, the disposition holds only the form-data type and the part name.
        if (fileName != null) {
            disposition.append("; filename=");
            w.a(disposition, fileName);
        }
        // 只校验头名称，头的值去掉首尾空白后直接写入
        s.a_2 headersBuilder = new s.a_2();
        String dispositionValue = disposition.toString();
        s.a("Content-Disposition");
        headersBuilder.a.add("Content-Disposition");
        headersBuilder.a.add(dispositionValue.trim());
        w.b_2 filesPart = w.b_2.a(new s(headersBuilder), requestFile);

        // Only the child params of buildParams() travel with the file part.
        return getApiService().uploadFiles(buildParams().getChildParams(), filesPart);
    }
}
