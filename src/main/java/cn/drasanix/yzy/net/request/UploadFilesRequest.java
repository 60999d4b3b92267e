/*
 * Uploads a files value and reports the outcome to the listener inherited from BaseHttpRequest.
 * uploadFiles wraps the string in RequestParams and runs an UploadFilesCmd, relaying failure to
 * onFailed or the response body to onSuccess.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.UploadFilesCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 上传文件
 */
public class UploadFilesRequest extends BaseHttpRequest<StringResult> {

    /**
     * This field is not final, but it is assigned only in the constructor here.
     */
    private Context context;

    public UploadFilesRequest(Context context) {
        this.context = context;
    }

    public void uploadFiles(String files) {
        RequestParams params = new RequestParams();
        // Unlike the other requests here, files goes through addParentParam and gets no
        // null-to-empty conversion, so a null argument reaches addParentParam as null.
        params.addParentParam("files", files);
        UploadFilesCmd cmd = new UploadFilesCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String message, int code) {
                if (mListener != null) {
                    mListener.onFailed(message, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();

    }

}
