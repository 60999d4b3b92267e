/*
 * Fetches the question list and relays the result to the listener set on the base request. Each
 * call builds a new empty RequestParams and ListQuestionsCmd, so repeated calls share nothing but
 * that one listener field, which receives every reply.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;

import cn.drasanix.yzy.net.http.ListQuestionsCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class ListQuestionsRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public ListQuestionsRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * 请求问题列表
     */
    public void requestListQuestions() {
        RequestParams params = new RequestParams();
        ListQuestionsCmd cmd = new ListQuestionsCmd(context, params);
        // Set before execute, so the command already holds its callback when it starts.
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String msg, int code) {
                if (ListQuestionsRequest.this.mListener != null) {
                    ListQuestionsRequest.this.mListener.onFailed(msg, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (ListQuestionsRequest.this.mListener != null) {
                    ListQuestionsRequest.this.mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }
}
