/*
 * Fetches the main jobs for a major, identified by its code, through a MajorBasicJobCmd built from
 * the stored Context. It relays failure as message and code, or success as the response body, to
 * the listener on the base request.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.MajorBasicJobCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class MajorBasicJobRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public MajorBasicJobRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * 查询专业主要就职岗位
     */
    public void queryBasicJob(String majorCode) {
        RequestParams params = new RequestParams();
        // TextUtils.isEmpty treats null and "" alike, so either is sent as an empty majorCode
        // rather than being left out.
        params.putChildParam("majorCode", TextUtils.isEmpty(majorCode) ? "": majorCode);
        MajorBasicJobCmd cmd = new MajorBasicJobCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String msg, int code) {
                // With no listener set, failures are silently dropped, as are successes below.
                if (MajorBasicJobRequest.this.mListener != null) {
                    MajorBasicJobRequest.this.mListener.onFailed(msg, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (MajorBasicJobRequest.this.mListener != null) {
                    MajorBasicJobRequest.this.mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }
}
