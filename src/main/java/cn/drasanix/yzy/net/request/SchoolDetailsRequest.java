/*
 * Fetches detail data for one school and passes the StringResult body, or the error message and
 * code, to the listener inherited from BaseHttpRequest. The steps run in a fixed order: build
 * params, create SchoolDetailsCmd with the stored Context, assign mCallback, then call execute().
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.SchoolDetailsCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class SchoolDetailsRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolDetailsRequest(Context context) {
        this.context = context;
    }

    public void querySchoolDetails(String schoolId) {
        RequestParams params = new RequestParams();
        // A null or empty schoolId is sent as "" and is never left out.
        params.putChildParam("schoolId", TextUtils.isEmpty(schoolId) ? "" : schoolId);
        SchoolDetailsCmd httpCmd = new SchoolDetailsCmd(context, params);
        // Each branch checks mListener; with none set, the result is lost.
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
