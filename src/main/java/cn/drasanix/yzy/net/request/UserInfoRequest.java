/*
 * Fetches user information through a UserInfoCmd with empty parameters and forwards the outcome to
 * the listener inherited from BaseHttpRequest. queryUserInfo attaches a callback that relays
 * errors to onFailed and the response body to onSuccess, then executes the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.UserInfoCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 查询用户信息
 */
public class UserInfoRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public UserInfoRequest(Context context) {
        this.context = context;
    }

    /**
     * No identifier is passed, so the request carries only an empty RequestParams; calling it
     * again starts a separate command.
     */
    public void queryUserInfo() {
        UserInfoCmd cmd = new UserInfoCmd(context, new RequestParams());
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
