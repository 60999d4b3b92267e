/*
 * Retrieves the hot-school list without parameters and passes the result to the listener inherited
 * from BaseHttpRequest. It uses a SchoolHotCmd built from the stored Context and an empty
 * RequestParams.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.SchoolHotCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class SchoolHotRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolHotRequest(Context context) {
        this.context = context;
    }

    public void queryHotSchools() {
        // There are no inputs, so params are empty; each call builds a new command.
        SchoolHotCmd httpCmd = new SchoolHotCmd(context, new RequestParams());
        // Set before execute(). Success forwards response.body() as is and failure forwards
        // message and code, both only when mListener is non-null.
        httpCmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onError(String errorMessage, int code) {
                if (mListener != null) {
                    mListener.onFailed(errorMessage, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        httpCmd.execute();
    }

}
