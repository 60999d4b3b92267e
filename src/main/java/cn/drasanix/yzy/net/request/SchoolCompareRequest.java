/*
 * Requests a comparison of schools and passes the result to the listener inherited from
 * BaseHttpRequest. All school ids arrive as one pre-joined string and are sent unchanged under
 * schoolIds, through a SchoolCompareCmd built with the stored Context.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.SchoolCompareCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class SchoolCompareRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolCompareRequest(Context context) {
        this.context = context;
    }

    /**
     * The string is neither split nor validated here, so its format is up to the caller. Null or
     * empty is sent as "".
     */
    public void compareSchools(String schoolIdStrings) {
        RequestParams params = new RequestParams();
        params.putChildParam("schoolIds", TextUtils.isEmpty(schoolIdStrings) ? "" : schoolIdStrings);
        SchoolCompareCmd httpCmd = new SchoolCompareCmd(context, params);
        // Set before execute(). With mListener null, both success and failure are ignored.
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
