/*
 * Fetches all school names without parameters and passes the result to the listener inherited from
 * BaseHttpRequest. queryAllSchoolNames builds a SchoolAllNameCmd from the stored Context and an
 * empty RequestParams, sets the callback, then executes.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.SchoolAllNameCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class SchoolAllNameRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolAllNameRequest(Context context) {
        this.context = context;
    }

    public void queryAllSchoolNames() {
        // A fresh empty RequestParams is passed because the query takes no inputs; each call
        // creates its own command.
        SchoolAllNameCmd httpCmd = new SchoolAllNameCmd(context, new RequestParams());
        // Errors reach onFailed with message and code, and success passes response.body()
        // unchanged. Both are dropped when mListener is null.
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
