/*
 * Sends a delete-volunteer call. deleteVolunteer puts volunteerId in a JSON body and runs a
 * VolunteerDeleteCmd. It relays the failure message and code, or the response body, to the
 * inherited listener, and delivers nothing when no listener is set.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.VolunteerDeleteCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class VolunteerDeleteRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public VolunteerDeleteRequest(Context context) {
        this.context = context;
    }

    public void deleteVolunteer(String volunteerId) {
        RequestParams params = new RequestParams();
        // Null or empty ids are sent as an empty string rather than left out.
        params.putJsonParam("volunteerId", TextUtils.isEmpty(volunteerId) ? "" : volunteerId);
        VolunteerDeleteCmd cmd = new VolunteerDeleteCmd(context, params);
        // The callback must be attached before execute below, because the command reports only
        // through it.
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
