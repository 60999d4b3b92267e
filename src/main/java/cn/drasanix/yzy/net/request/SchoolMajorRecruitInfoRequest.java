/*
 * Queries major recruitment info for one schoolRecruitId. The StringResult body, or the error
 * message and code, goes to the listener inherited from BaseHttpRequest through a
 * SchoolMajorRecruitInfoCmd built from the stored Context.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.SchoolMajorRecruitInfoCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class SchoolMajorRecruitInfoRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolMajorRecruitInfoRequest(Context context) {
        this.context = context;
    }

    public void querySchoolMajorRecruitInfo(String schoolRecruitId) {
        RequestParams params = new RequestParams();
        // Keyed by schoolRecruitId rather than schoolId. A null or empty value is sent as "", so
        // the key is always present.
        params.putChildParam("schoolRecruitId", TextUtils.isEmpty(schoolRecruitId) ? "" : schoolRecruitId);
        SchoolMajorRecruitInfoCmd httpCmd = new SchoolMajorRecruitInfoCmd(context, params);
        // Assigned before execute(); each branch checks mListener and does nothing without one.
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
