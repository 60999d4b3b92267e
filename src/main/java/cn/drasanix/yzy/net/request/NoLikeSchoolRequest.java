/*
 * Sends a school id and name through NoLikeSchoolCmd and forwards the result or error to the
 * listener inherited from BaseHttpRequest. submitNoLikeSchool fills the parameters and installs
 * the callback on the command, then executes it. The callback is therefore in place before the
 * request starts.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.NoLikeSchoolCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class NoLikeSchoolRequest extends BaseHttpRequest<StringResult> {
    private final Context context;
    public NoLikeSchoolRequest(Context context) {
        this.context = context;
    }

    public void submitNoLikeSchool(String schoolId, String schoolName) {
        final Context mContext = this.context;
        RequestParams requestParams = new RequestParams();
        // 参数赋值 如果属于基本类型的参数，则不传值给空字符串
        requestParams.putJsonParam("schoolId", TextUtils.isEmpty(schoolId) ? "" : schoolId);
        requestParams.putJsonParam("schoolName", TextUtils.isEmpty(schoolName) ? "" : schoolName);
        NoLikeSchoolCmd noLikeSchoolCmd = new NoLikeSchoolCmd(mContext, requestParams);
        // 执行请求
        noLikeSchoolCmd.mCallback = new BaseCallback<StringResult>() {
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
        noLikeSchoolCmd.execute();
    }

}
