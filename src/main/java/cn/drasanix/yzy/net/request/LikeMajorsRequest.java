/*
 * Runs LikeMajorsCmd with an empty RequestParams and passes its outcome to mListener through a
 * BaseCallback attached before execute(). Each fetchLikeMajors call builds a new command, so
 * repeated calls run separate requests that all report to the same listener.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.LikeMajorsCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class LikeMajorsRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public LikeMajorsRequest(Context context) {
        this.context = context;
    }

    /**
     * Takes no input; the request carries no parameters of its own.
     */
    public void fetchLikeMajors() {
        LikeMajorsCmd cmd=new LikeMajorsCmd(context,new RequestParams());
        // Assigned before execute() so the command has a callback when it runs; success passes the
        // body and failure passes the message and code, only when mListener is non-null.
        cmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }

            @Override
            public void onError(String message, int code) {
                if (mListener != null) {
                    mListener.onFailed(message, code);
                }
            }
        };
        cmd.execute();
    }
}
