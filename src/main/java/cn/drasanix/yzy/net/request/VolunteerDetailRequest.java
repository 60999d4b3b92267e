/*
 * Fetches one volunteer's details. loadVolunteerDetail passes volunteerId to a VolunteerDetailCmd
 * and forwards the outcome to the inherited listener, or drops it when the listener is null.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.VolunteerDetailCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class VolunteerDetailRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public VolunteerDetailRequest(Context context) {
        this.context = context;
    }

    public void loadVolunteerDetail(String volunteerId) {
        RequestParams params = new RequestParams();
        // Unlike the create, delete and use requests, the id goes into the child parameter map
        // rather than the JSON body, so the JSON object stays empty. A null or empty id becomes an
        // empty string.
        params.putChildParam("volunteerId", TextUtils.isEmpty(volunteerId) ? "" : volunteerId);
        VolunteerDetailCmd cmd = new VolunteerDetailCmd(context, params);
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
