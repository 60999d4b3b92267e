/*
 * Fetches score-rank option data without parameters and forwards the outcome to the listener
 * inherited from BaseHttpRequest. queryScoreRankOptions creates a ScoreRankOptionCmd with an empty
 * RequestParams, attaches a callback that relays errors to onFailed and the body to onSuccess, and
 * executes it.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.ScoreRankOptionCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 查询分数排名选项
 */
public class ScoreRankOptionRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public ScoreRankOptionRequest(Context context) {
        this.context = context;
    }

    public void queryScoreRankOptions() {
        ScoreRankOptionCmd cmd = new ScoreRankOptionCmd(context, new RequestParams());
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String message, int code) {
                if (mListener != null) {
                    mListener.onFailed(message, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                // The body from Retrofit's Response is passed as is; Retrofit returns null there
                // for a non-2xx response.
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }

}
