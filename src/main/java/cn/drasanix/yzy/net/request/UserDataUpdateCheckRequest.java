/*
 * Runs a UserDataUpdateCheckCmd with empty parameters and forwards its outcome to the listener
 * inherited from BaseHttpRequest. checkUserDataUpdate attaches a callback that relays errors to
 * onFailed and the response body to onSuccess, then executes the command. Each call makes a new
 * command that reports to the same listener.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.UserDataUpdateCheckCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 更新用户数据检测
 */
public class UserDataUpdateCheckRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public UserDataUpdateCheckRequest(Context context) {
        this.context = context;
    }

    public void checkUserDataUpdate() {
        UserDataUpdateCheckCmd cmd = new UserDataUpdateCheckCmd(context, new RequestParams());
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
                    // The body is passed straight through, leaving its interpretation to the
                    // listener.
                    mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }

}
