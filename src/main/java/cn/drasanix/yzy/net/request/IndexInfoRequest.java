/*
 * Sends one batchId through IndexInfoCmd and passes the outcome to mListener. fetchIndexInfo puts
 * the id into RequestParams, attaches a BaseCallback that forwards the body or the error, and then
 * executes the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.IndexInfoCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class IndexInfoRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public IndexInfoRequest(Context context) {
        this.context = context;
    }

    /**
     * A null or empty batchId is sent as "". The value is added with putChildParam rather than the
     * putJsonParam used by the body-based requests, so it goes through a different RequestParams
     * path.
     */
    public void fetchIndexInfo(String batchId){
        IndexInfoCmd cmd=new IndexInfoCmd(context,new RequestParams()
                .putChildParam("batchId", TextUtils.isEmpty(batchId) ? "" : batchId));
        // Assigned before execute() so the command has a callback when it runs; nothing is
        // reported when mListener is null.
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
