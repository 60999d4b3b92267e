/*
 * Fetches the majors a group recruits for, keyed by a school recruit id, and passes the reply to
 * the listener on the base request. It works through a MajorGroupRecruitMajorsCmd built from the
 * stored Context.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.MajorGroupRecruitMajorsCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class MajorGroupRecruitMajorsRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public MajorGroupRecruitMajorsRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * 专业组的具体招生专业
     */
    public void queryGroupRecruitMajors(String schoolRecruitId) {
        RequestParams params = new RequestParams();
        // A null or empty id becomes an empty string, so the command runs even without a usable
        // id.
        params.putChildParam("schoolRecruitId", TextUtils.isEmpty(schoolRecruitId) ? "": schoolRecruitId);
        MajorGroupRecruitMajorsCmd cmd = new MajorGroupRecruitMajorsCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String msg, int code) {
                if (MajorGroupRecruitMajorsRequest.this.mListener != null) {
                    MajorGroupRecruitMajorsRequest.this.mListener.onFailed(msg, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (MajorGroupRecruitMajorsRequest.this.mListener != null) {
                    // The listener receives response.body() directly. mListener is read at reply
                    // time, so whichever listener is in place then, not at the call, gets the
                    // result.
                    MajorGroupRecruitMajorsRequest.this.mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }
}
