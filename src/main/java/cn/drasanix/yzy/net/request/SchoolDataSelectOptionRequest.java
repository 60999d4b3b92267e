/*
 * Looks up select options for a school, keyed by schoolId and selectType, and passes the response
 * to the listener inherited from BaseHttpRequest. querySelectOptions fills RequestParams and
 * builds a SchoolDataSelectOptionCmd with the stored Context. It then attaches the callback and
 * executes.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.SchoolDataSelectOptionCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class SchoolDataSelectOptionRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolDataSelectOptionRequest(Context context) {
        this.context = context;
    }

    public void querySelectOptions(String schoolId, String selectType) {
        RequestParams params = new RequestParams();
        // Both keys are always sent, and each null or empty argument becomes "" on its own. For
        // example, schoolId "5" with selectType null sends schoolId=5 and selectType="".
        params.putChildParam("schoolId", TextUtils.isEmpty(schoolId) ? "" : schoolId);
        params.putChildParam("selectType", TextUtils.isEmpty(selectType) ? "" : selectType);
        SchoolDataSelectOptionCmd httpCmd = new SchoolDataSelectOptionCmd(context, params);
        // Failures go to onFailed and success to onSuccess(response.body()), but only when a
        // listener is set.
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
