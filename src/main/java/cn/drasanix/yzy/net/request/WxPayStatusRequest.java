/*
 * Queries a payment's status. queryWxPayStatus puts payType and outTradeNo in a JSON body, runs a
 * WxPayStatusCmd, and hands its error and code, or the response body, to the listener inherited
 * from BaseHttpRequest.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.WxPayStatusCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class WxPayStatusRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public WxPayStatusRequest(Context context) {
        this.context = context;
    }

    public void queryWxPayStatus(int payType, String outTradeNo) {
        RequestParams params = new RequestParams();
        params.putJsonParam("payType", payType);
        // A null or empty outTradeNo is sent as an empty string; payType is a primitive and needs
        // no such guard.
        params.putJsonParam("outTradeNo", TextUtils.isEmpty(outTradeNo) ? "" : outTradeNo);
        WxPayStatusCmd cmd = new WxPayStatusCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onError(String err, int code) {
                // The listener is checked at completion time, so one assigned after the call
                // starts but before it finishes still gets the result.
                if (mListener != null)
                    mListener.onFailed(err, code);
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null)
                    mListener.onSuccess(response.body());
            }
        };
        cmd.execute();
    }
}
