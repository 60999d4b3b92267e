/*
 * Fetches detail for one major at one school and passes the result to the listener inherited from
 * BaseHttpRequest. Both ids go into RequestParams and a SchoolMajorDetailCmd is built with the
 * stored Context. The callback is attached and execute() runs.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.SchoolMajorDetailCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class SchoolMajorDetailRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolMajorDetailRequest(Context context) {
        this.context = context;
    }

    public void querySchoolMajorDetail(String schoolId, String majorId) {
        RequestParams params = new RequestParams();
        // Each id is handled on its own: null or empty becomes "", so both keys appear even if one
        // id is missing. For example, schoolId "9" with majorId "" sends schoolId=9 and
        // majorId="".
        params.putChildParam("schoolId", TextUtils.isEmpty(schoolId) ? "" : schoolId);
        params.putChildParam("majorId", TextUtils.isEmpty(majorId) ? "" : majorId);
        SchoolMajorDetailCmd httpCmd = new SchoolMajorDetailCmd(context, params);
        // Success forwards response.body() unchanged and failure forwards message and code; both
        // need mListener set.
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
