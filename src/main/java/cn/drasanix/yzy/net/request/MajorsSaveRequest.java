/*
 * Sends a major's code and name through MajorsSaveCmd and passes the reply or error to the
 * listener inherited from BaseHttpRequest. Each saveMajor call builds its own parameters, command
 * and callback. Successive calls share no state except mListener.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.MajorsSaveCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class MajorsSaveRequest extends BaseHttpRequest<StringResult> {
    private final Context context;
    public MajorsSaveRequest(Context context) {
        this.context = context;
    }

    public void saveMajor(String majorCode, String majorName) {
        final Context mContext = this.context;
        RequestParams requestParams = new RequestParams();
        // 参数赋值 如果属于基本类型的参数，则不传值给空字符串
        requestParams.putJsonParam("majorCode", TextUtils.isEmpty(majorCode) ? "" : majorCode);
        requestParams.putJsonParam("majorName", TextUtils.isEmpty(majorName) ? "" : majorName);
        MajorsSaveCmd majorsSaveCmd = new MajorsSaveCmd(mContext, requestParams);
        // 执行请求
        majorsSaveCmd.mCallback = new BaseCallback<StringResult>() {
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
                    // The body is passed on unchecked. Retrofit's Response.body() can be null for
                    // a non-2xx reply, so a listener should allow for a null result if such a
                    // response reaches this method.
                    mListener.onSuccess(response.body());
                }
            }
        };
        majorsSaveCmd.execute();
    }

}
