/*
 * Requests that a verification code be sent to a mobile number and reports back through the base
 * request's listener. sendYzm puts the number into the parameters and builds a LoginSendYzmCmd
 * with the stored Context. It then attaches a callback that forwards the error message and code,
 * or the response body, and starts the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.LoginSendYzmCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class LoginSendYzmRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public LoginSendYzmRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * 请求发送验证码
     */
    public void sendYzm(String mobileNo) {
        RequestParams params = new RequestParams();
        // TextUtils.isEmpty is true for both null and an empty string, so a null number is sent as
        // an empty value rather than left out or passed as null.
        params.putChildParam("mobileNo", TextUtils.isEmpty(mobileNo) ? "": mobileNo);
        LoginSendYzmCmd cmd = new LoginSendYzmCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String msg, int code) {
                if (LoginSendYzmRequest.this.mListener != null) {
                    LoginSendYzmRequest.this.mListener.onFailed(msg, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (LoginSendYzmRequest.this.mListener != null) {
                    LoginSendYzmRequest.this.mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }
}
