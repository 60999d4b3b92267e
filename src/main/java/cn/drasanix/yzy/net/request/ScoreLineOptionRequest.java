/*
 * Fetches the score-line option data with no query parameters and forwards the result to the
 * listener inherited from BaseHttpRequest. queryScoreLineOptions builds a ScoreLineOptionCmd with
 * an empty RequestParams, attaches a callback that relays errors to onFailed and the response body
 * to onSuccess, then executes it.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.ScoreLineOptionCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 查询分数线选项
 */
public class ScoreLineOptionRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public ScoreLineOptionRequest(Context context) {
        this.context = context;
    }

    public void queryScoreLineOptions() {
        ScoreLineOptionCmd cmd = new ScoreLineOptionCmd(context, new RequestParams());
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String message, int code) {
                if (mListener != null) {
                    // If mListener is null, the failure is dropped with no other report.
                    mListener.onFailed(message, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }

}
