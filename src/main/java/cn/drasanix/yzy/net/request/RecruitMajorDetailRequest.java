/*
 * Sends a majorRecruitId through RecruitMajorDetailCmd and forwards the reply or error to the
 * listener inherited from BaseHttpRequest. The callback is attached before the command is
 * executed.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.RecruitMajorDetailCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class RecruitMajorDetailRequest extends BaseHttpRequest<StringResult> {
    private final Context context;
    public RecruitMajorDetailRequest(Context context) {
        this.context = context;
    }

    public void queryRecruitMajorDetail(String majorRecruitId) {
        final Context mContext = this.context;
        RequestParams requestParams = new RequestParams();
        // 参数赋值 如果属于基本类型的参数，则不传值给空字符串
        requestParams.putChildParam("majorRecruitId", TextUtils.isEmpty(majorRecruitId) ? "" : majorRecruitId);
        RecruitMajorDetailCmd recruitMajorDetailCmd = new RecruitMajorDetailCmd(mContext, requestParams);
        // 执行请求
        recruitMajorDetailCmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onError(String errMsg, int errCode) {
                // 请求失败回调
                if (mListener != null) {
                    mListener.onFailed(errMsg, errCode);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                // mListener is read when the reply arrives, so the listener present at that moment
                // receives the body, which may be null.
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        recruitMajorDetailCmd.execute();
    }

}
