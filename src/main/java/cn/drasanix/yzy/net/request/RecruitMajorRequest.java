/*
 * Sends a schoolRecruitId through RecruitMajorCmd and forwards the reply or error to the listener
 * inherited from BaseHttpRequest. Each call builds its own parameters, command and callback.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.RecruitMajorCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class RecruitMajorRequest extends BaseHttpRequest<StringResult> {
    private final Context context;
    public RecruitMajorRequest(Context context) {
        this.context = context;
    }

    public void queryRecruitMajor(String schoolRecruitId) {
        final Context mContext = this.context;
        RequestParams requestParams = new RequestParams();
        // 参数赋值 如果属于基本类型的参数，则不传值给空字符串
        requestParams.putChildParam("schoolRecruitId", TextUtils.isEmpty(schoolRecruitId) ? "" : schoolRecruitId);
        RecruitMajorCmd recruitMajorCmd = new RecruitMajorCmd(mContext, requestParams);
        // 执行请求
        recruitMajorCmd.mCallback = new BaseCallback<StringResult>() {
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
                    // The body is passed on as is; parsing and null handling are up to the
                    // listener.
                    mListener.onSuccess(response.body());
                }
            }
        };
        recruitMajorCmd.execute();
    }

}
