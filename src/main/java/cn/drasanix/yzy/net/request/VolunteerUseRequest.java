/*
 * Sends a use-volunteer call. useVolunteer wraps volunteerId in a JSON body for a VolunteerUseCmd,
 * whose callback passes the error and code, or the response body, to the listener from
 * BaseHttpRequest.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.VolunteerUseCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class VolunteerUseRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public VolunteerUseRequest(Context context) {
        this.context = context;
    }

    public void useVolunteer(String volunteerId) {
        RequestParams params = new RequestParams();
        // Empty or null ids are normalised to an empty string, so the key is always sent.
        params.putJsonParam("volunteerId", TextUtils.isEmpty(volunteerId) ? "" : volunteerId);
        VolunteerUseCmd cmd = new VolunteerUseCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onError(String err, int code) {
                if (mListener != null)
                    mListener.onFailed(err, code);
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null)
                    mListener.onSuccess(response.body());
            }
        };
        // Runs the command only after the callback is in place; results arrive through that
        // callback, not through a return value.
        cmd.execute();
    }
}
