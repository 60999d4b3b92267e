/*
 * Sends a create-volunteer call. createVolunteer packs batchId and volunteerName into a JSON body
 * and builds a VolunteerCreateCmd around it. It then attaches a callback that forwards the error
 * text and code, or the response body, to the listener inherited from BaseHttpRequest. The
 * listener is read only when the call completes, so it must be set by then or the outcome is
 * dropped.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.VolunteerCreateCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class VolunteerCreateRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public VolunteerCreateRequest(Context context) {
        this.context = context;
    }

    public void createVolunteer(String batchId, String volunteerName) {
        RequestParams params = new RequestParams();
        // Null or empty input becomes an empty string, so both keys are always present in the
        // body.
        params.putJsonParam("batchId", TextUtils.isEmpty(batchId) ? "" : batchId);
        params.putJsonParam("volunteerName", TextUtils.isEmpty(volunteerName) ? "" : volunteerName);
        VolunteerCreateCmd cmd = new VolunteerCreateCmd(context, params);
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
        cmd.execute();
    }
}
