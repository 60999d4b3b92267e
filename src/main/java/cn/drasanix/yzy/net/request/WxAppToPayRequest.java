/*
 * Starts a payment. startWxAppPay sends the payType code in a JSON body through a WxAppToPayCmd
 * and reports the failure or the response body to the inherited listener when one is set.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.WxAppToPayCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class WxAppToPayRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public WxAppToPayRequest(Context context) {
        this.context = context;
    }

    public void startWxAppPay(int payType) {
        RequestParams params = new RequestParams();
        // payType is an int, so it is boxed and written as a JSON number. No empty check is
        // needed, and any value, including 0, is sent as given.
        params.putJsonParam("payType", payType);
        WxAppToPayCmd cmd = new WxAppToPayCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onError(String err, int code) {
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
