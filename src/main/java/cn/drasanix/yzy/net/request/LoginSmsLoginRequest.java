/*
 * Logs in with a mobile number and verification code and relays the server's reply to the listener
 * on the base request. smsLogin fills the parameters, builds a LoginSmsLoginCmd with the stored
 * Context, attaches a forwarding callback and runs it.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.LoginSmsLoginCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class LoginSmsLoginRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public LoginSmsLoginRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * 登录-短信登录，登录接口
     */
    public void smsLogin(String mobileNo, String yzm) {
        RequestParams params = new RequestParams();
        // Unlike the neighbouring requests, both values go in through putJsonParam instead of
        // putChildParam. Null or empty input becomes an empty string, so the call still goes out
        // with blank fields.
        params.putJsonParam("mobileNo", TextUtils.isEmpty(mobileNo) ? "": mobileNo);
        params.putJsonParam("yzm", TextUtils.isEmpty(yzm) ? "": yzm);
        LoginSmsLoginCmd cmd = new LoginSmsLoginCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String msg, int code) {
                if (LoginSmsLoginRequest.this.mListener != null) {
                    LoginSmsLoginRequest.this.mListener.onFailed(msg, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (LoginSmsLoginRequest.this.mListener != null) {
                    LoginSmsLoginRequest.this.mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }
}
