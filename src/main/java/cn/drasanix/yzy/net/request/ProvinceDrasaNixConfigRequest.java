/*
 * Runs ProvinceDrasaNixConfigCmd with no request parameters and passes the reply or error to the
 * listener inherited from BaseHttpRequest.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.ProvinceDrasaNixConfigCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class ProvinceDrasaNixConfigRequest extends BaseHttpRequest<StringResult> {
    private final Context context;
    public ProvinceDrasaNixConfigRequest(Context context) {
        this.context = context;
    }

    public void queryProvinceConfig() {
        final Context mContext = this.context;
        // The parameter set stays empty; it is created only because the command's constructor
        // takes a RequestParams.
        RequestParams requestParams = new RequestParams();
        ProvinceDrasaNixConfigCmd provinceDrasaNixConfigCmd = new ProvinceDrasaNixConfigCmd(mContext, requestParams);
        // 执行请求
        provinceDrasaNixConfigCmd.mCallback = new BaseCallback<StringResult>() {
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
        provinceDrasaNixConfigCmd.execute();
    }

}
