/*
 * Runs BatchesCmd with an empty RequestParams and passes its outcome to mListener through a
 * BaseCallback attached before execute(). Each fetchBatches call builds a new command, so repeated
 * calls run separate requests that report to the same listener.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.BatchesCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class BatchesRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public BatchesRequest(Context context) {
        this.context = context;
    }

    /**
     * Takes no input; the request carries no parameters of its own.
     */
    public void fetchBatches() {
        BatchesCmd cmd = new BatchesCmd(context, new RequestParams());
        // A success passes response.body() on unchanged and a failure passes the message and code;
        // both are skipped when mListener is null.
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
