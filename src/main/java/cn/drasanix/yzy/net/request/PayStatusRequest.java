/*
 * Sends a payType and outTradeNo through PayStatusCmd and forwards the result or error to the
 * listener inherited from BaseHttpRequest. Each queryPayStatus call builds its own parameters,
 * command and callback. Repeated calls share nothing but mListener.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.PayStatusCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class PayStatusRequest extends BaseHttpRequest<StringResult> {
    private final Context context;
    public PayStatusRequest(Context context) {
        this.context = context;
    }

    public void queryPayStatus(String payType, String outTradeNo) {
        final Context mContext = this.context;
        RequestParams requestParams = new RequestParams();
        // 参数赋值 如果属于基本类型的参数，则不传值给空字符串
        requestParams.putJsonParam("payType", TextUtils.isEmpty(payType) ? "" : payType);
        requestParams.putJsonParam("outTradeNo", TextUtils.isEmpty(outTradeNo) ? "" : outTradeNo);
        PayStatusCmd payStatusCmd = new PayStatusCmd(mContext, requestParams);
        // 执行请求
        payStatusCmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onError(String errMsg, int errCode) {
                // 请求失败回调
                if (mListener != null) {
                    mListener.onFailed(errMsg, errCode);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        payStatusCmd.execute();
    }

}
