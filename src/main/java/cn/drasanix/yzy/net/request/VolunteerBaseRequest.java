/*
 * Queries base volunteer information for one batch id and reports the result to the listener
 * inherited from BaseHttpRequest. queryVolunteerBase puts the id into RequestParams and runs a
 * VolunteerBaseCmd. Its callback relays either the error message and code or the response body.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.VolunteerBaseCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 查询志愿基础信息
 */
public class VolunteerBaseRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public VolunteerBaseRequest(Context context) {
        this.context = context;
    }

    public void queryVolunteerBase(String batchId) {
        RequestParams params = new RequestParams();
        // A null or empty batchId is sent as "", so the key is always present; other values pass
        // unchanged.
        params.putChildParam("batchId", TextUtils.isEmpty(batchId) ? "" : batchId);
        VolunteerBaseCmd cmd = new VolunteerBaseCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String message, int code) {
                if (mListener != null) {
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
        // The callback is attached before this call, so the command already holds it when it
        // starts.
        cmd.execute();
    }

}
