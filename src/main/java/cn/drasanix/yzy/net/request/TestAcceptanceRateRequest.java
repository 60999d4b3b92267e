/*
 * Runs an acceptance-rate test query for one volunteer entry and reports the result to the
 * inherited listener. queryTestAcceptanceRate packs two values with putJsonParam, unlike the
 * putChildParam used by most requests here. It then runs a TestAcceptanceRateCmd and relays either
 * the failure or the response body.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.TestAcceptanceRateCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 录取率测试查询
 */
public class TestAcceptanceRateRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public TestAcceptanceRateRequest(Context context) {
        this.context = context;
    }

    public void queryTestAcceptanceRate(String volunteerId, String volunteerName) {
        RequestParams params = new RequestParams();
        // volunteerId is sent as batchId and volunteerName as schoolName; a null or empty value
        // becomes "", so a null volunteerId gives batchId "".
        params.putJsonParam("batchId", TextUtils.isEmpty(volunteerId) ? "" : volunteerId);
        params.putJsonParam("schoolName", TextUtils.isEmpty(volunteerName) ? "" : volunteerName);
        TestAcceptanceRateCmd cmd = new TestAcceptanceRateCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String message, int code) {
                if (mListener != null) {
                    // The message and code pass through unchanged.
                    mListener.onFailed(message, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }

}
