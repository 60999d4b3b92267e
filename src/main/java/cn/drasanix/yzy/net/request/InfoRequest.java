/*
 * Runs InfoCmd with an empty RequestParams and passes its outcome to mListener through a
 * BaseCallback attached before execute(). Each fetchInfo call creates a new command, so repeated
 * calls run separate requests that report to the same listener.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.InfoCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class InfoRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public InfoRequest(Context context) {
        this.context = context;
    }

    /**
     * Takes no input; the request carries no parameters of its own.
     */
    public void fetchInfo(){
        InfoCmd cmd=new InfoCmd(context,new RequestParams());
        // Passes response.body() on unchanged on success, and passes the message and code on
        // failure, only when mListener is non-null.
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
