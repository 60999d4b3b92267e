/*
 * Queries acceptance-rate data for one school and hands the StringResult body, or the error
 * message and code, to the listener inherited from BaseHttpRequest. The single schoolId parameter
 * is wrapped in a SchoolAcceptanceRateCmd built with the stored Context, then executed.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.SchoolAcceptanceRateCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class SchoolAcceptanceRateRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolAcceptanceRateRequest(Context context) {
        this.context = context;
    }

    public void querySchoolAcceptanceRate(String shcoolId) {
        RequestParams params = new RequestParams();
        // The argument shcoolId is sent under the key schoolId. Null or empty becomes "", so a
        // missing id still sends the key with an empty value instead of omitting it.
        params.putChildParam("schoolId", TextUtils.isEmpty(shcoolId) ? "" : shcoolId);
        SchoolAcceptanceRateCmd httpCmd = new SchoolAcceptanceRateCmd(context, params);
        // mListener is checked in each branch; without a listener the outcome is discarded.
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
