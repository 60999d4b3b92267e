/*
 * Requests a payment of the given type and forwards the response to the listener inherited from
 * BaseHttpRequest. toPay puts payType into RequestParams via putJsonParam and runs a ToPayCmd. Its
 * callback relays either the error message and code or the response body.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.ToPayCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 请求支付
 */
public class ToPayRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public ToPayRequest(Context context) {
        this.context = context;
    }

    public void toPay(int payType) {
        RequestParams params = new RequestParams();
        // payType is a primitive int, so there is no null or empty check; any value, including 0
        // or a negative, is passed on as given.
        params.putJsonParam("payType", payType);
        ToPayCmd cmd = new ToPayCmd(context, params);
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
