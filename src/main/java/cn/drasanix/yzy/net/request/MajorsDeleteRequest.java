/*
 * Sends a major's code and name through MajorsDeleteCmd and relays the outcome to the listener
 * inherited from BaseHttpRequest. deleteMajor builds the JSON parameters and attaches a callback
 * that sends errors to onFailed and the response body to onSuccess. Only after that does it call
 * execute().
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.MajorsDeleteCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class MajorsDeleteRequest extends BaseHttpRequest<StringResult> {
    private final Context context;
    /**
     * The context is stored only to be handed to each MajorsDeleteCmd that deleteMajor builds.
     */
    public MajorsDeleteRequest(Context context) {
        this.context = context;
    }

    public void deleteMajor(String majorCode, String majorName) {
        final Context mContext = this.context;
        RequestParams requestParams = new RequestParams();
        // 参数赋值 如果属于基本类型的参数，则不传值给空字符串
        requestParams.putJsonParam("majorCode", TextUtils.isEmpty(majorCode) ? "" : majorCode);
        requestParams.putJsonParam("majorName", TextUtils.isEmpty(majorName) ? "" : majorName);
        MajorsDeleteCmd majorsDeleteCmd = new MajorsDeleteCmd(mContext, requestParams);
        // 执行请求
        majorsDeleteCmd.mCallback = new BaseCallback<StringResult>() {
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
        majorsDeleteCmd.execute();
    }

}
