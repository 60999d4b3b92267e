/*
 * Issues the start-up call with empty parameters and forwards its outcome to the listener
 * inherited from BaseHttpRequest. startUp creates a StartUpCmd, attaches a callback that relays
 * errors to onFailed and the response body to onSuccess, then executes it. Each call makes a new
 * command that reports to the same listener.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.StartUpCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class StartUpRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public StartUpRequest(Context context) {
        this.context = context;
    }

    public void startUp() {
        StartUpCmd cmd = new StartUpCmd(context, new RequestParams());
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String message, int code) {
                // With no listener, the error is dropped.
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
