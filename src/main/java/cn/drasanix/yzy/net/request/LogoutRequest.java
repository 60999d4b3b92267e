/*
 * Sends a logout request carrying a type value and forwards the outcome to the listener on the
 * base request. It does this through a LogoutCmd built from the stored Context, with a callback
 * installed before execution.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.LogoutCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class LogoutRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public LogoutRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * 退出登录接口
     */
    public void logout(int type) {
        RequestParams params = new RequestParams();
        // The int goes in unchecked because a primitive cannot be null or empty; any value,
        // including zero or a negative number, is passed straight to the command.
        params.putChildParam("type", type);
        LogoutCmd cmd = new LogoutCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String msg, int code) {
                if (LogoutRequest.this.mListener != null) {
                    LogoutRequest.this.mListener.onFailed(msg, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (LogoutRequest.this.mListener != null) {
                    LogoutRequest.this.mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }
}
