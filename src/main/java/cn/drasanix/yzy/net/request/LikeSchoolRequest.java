/*
 * Sends a schoolId and a schoolName as JSON parameters through LikeSchoolCmd and passes the
 * outcome to mListener. likeSchool builds the RequestParams, attaches a BaseCallback that forwards
 * the response body or the error message and code, and then executes the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.LikeSchoolCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class LikeSchoolRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public LikeSchoolRequest(Context context) {
        this.context = context;
    }

    /**
     * Both arguments go through TextUtils.isEmpty, so null or empty values are sent as "", e.g.
     * likeSchool("s9", null) sends schoolId "s9" and schoolName "".
     */
    public void likeSchool(String schoolId, String schoolName) {
        LikeSchoolCmd cmd=new LikeSchoolCmd(context,new RequestParams()
                .putJsonParam("schoolId",TextUtils.isEmpty(schoolId)?"":schoolId)
                .putJsonParam("schoolName",TextUtils.isEmpty(schoolName)?"":schoolName));
        // Set before execute() so the command has a callback when it runs; both outcomes are
        // dropped when mListener is null.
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
