/*
 * Lists majors for one school and passes the response to the listener inherited from
 * BaseHttpRequest. querySchoolMajors puts schoolId into RequestParams and builds SchoolMajorCmd
 * with the stored Context. It then sets mCallback and executes.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.SchoolMajorCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class SchoolMajorRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolMajorRequest(Context context) {
        this.context = context;
    }

    public void querySchoolMajors(String schooId) {
        RequestParams params = new RequestParams();
        // The argument schooId is sent under the key schoolId, and null or empty becomes "".
        params.putChildParam("schoolId", TextUtils.isEmpty(schooId) ? "" : schooId);
        SchoolMajorCmd httpCmd = new SchoolMajorCmd(context, params);
        // Both outcomes go to mListener only when it is non-null, and the body is passed
        // unchanged.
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
