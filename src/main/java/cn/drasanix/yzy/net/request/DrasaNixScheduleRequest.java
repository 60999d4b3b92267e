/*
 * Each fetchDrasaNixSchedule call creates a new DrasaNixScheduleCmd with an empty RequestParams,
 * attaches a BaseCallback, and executes it. Repeated calls therefore run independent requests that
 * all report to the same listener.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.DrasaNixScheduleCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * Fetches the drasanix schedule with no request parameters; the result reaches mListener.
 */
public class DrasaNixScheduleRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public DrasaNixScheduleRequest(Context context) {
        this.context = context;
    }

    /**
     * The command is given the Context held since construction; the body carries no parameters.
     */
    public void fetchDrasaNixSchedule() {
        DrasaNixScheduleCmd cmd=new DrasaNixScheduleCmd(context,new RequestParams());
        // Must be assigned before execute() so the command has it when it runs; a success passes
        // response.body() on unchanged, and a failure passes the message and code, both only when
        // mListener is non-null.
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
