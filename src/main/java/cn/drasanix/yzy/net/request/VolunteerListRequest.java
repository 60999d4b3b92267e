/*
 * Loads the volunteer list with no parameters. loadVolunteerList runs a VolunteerListCmd on a
 * fresh, empty RequestParams and relays the error or the response body to the inherited listener.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.VolunteerListCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class VolunteerListRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public VolunteerListRequest(Context context) {
        this.context = context;
    }

    public void loadVolunteerList() {
        // Each call builds its own command and params, so the same request object can be called
        // again to reload.
        VolunteerListCmd cmd = new VolunteerListCmd(context, new RequestParams());
        cmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onError(String err, int code) {
                // With no listener attached, failures are silently ignored.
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
