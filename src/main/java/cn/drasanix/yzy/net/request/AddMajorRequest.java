/*
 * Sends majorRecruitId, schoolRecruitId and volunteerName as JSON parameters through AddMajorCmd
 * and passes the outcome on to mListener. addMajor builds the RequestParams, creates the command,
 * attaches a BaseCallback that forwards either the response body or an error message and code, and
 * only then calls execute().
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.AddMajorCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class AddMajorRequest extends BaseHttpRequest<StringResult> {
    /**
     * Kept for the life of this object and handed to each command that addMajor creates.
     */
    private final Context context;

    public AddMajorRequest(Context context) {
        this.context = context;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing argument is sent as "" and all
     * three keys are always present, e.g. addMajor(null, "s1", "") sends majorRecruitId "",
     * schoolRecruitId "s1", volunteerName "".
     */
    public void addMajor(String majorRecruitId, String schoolRecruitId, String volunteerName) {
        AddMajorCmd cmd = new AddMajorCmd(context, new RequestParams()
                .putJsonParam("majorRecruitId", TextUtils.isEmpty(majorRecruitId) ? "" : majorRecruitId)
                .putJsonParam("schoolRecruitId", TextUtils.isEmpty(schoolRecruitId) ? "" : schoolRecruitId)
                .putJsonParam("volunteerName", TextUtils.isEmpty(volunteerName) ? "" : volunteerName));
        // The callback is assigned before execute() so the command already has it when it runs;
        // both branches drop the result when mListener is null.
        cmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }

            @Override
            public void onError(String message, int code) {
                if (mListener != null) {
                    mListener.onFailed(message, code);
                }
            }
        };
        cmd.execute();
    }
}
