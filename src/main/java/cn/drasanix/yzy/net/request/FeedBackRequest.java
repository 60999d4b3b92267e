/*
 * Sends a phone number, feedback text and an optional list of image strings through FeedBackCmd
 * and passes the outcome to mListener. sendFeedBack builds the RequestParams first, adds the
 * images only if there are any, then creates the command, attaches a BaseCallback and executes it.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.FeedBackCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import java.util.List;

import org.json.JSONArray;

import retrofit2.Response;

public class FeedBackRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public FeedBackRequest(Context context) {
        this.context = context;
    }

    /**
     * A null or empty phone or content is sent as ""; imgList must be non-null, because isEmpty()
     * is called on it.
     */
    public void sendFeedBack(String phone, String content, List<String> imgList) {
        RequestParams requestParams = new RequestParams()
                .putJsonParam("phone", TextUtils.isEmpty(phone) ? "" : phone)
                .putJsonParam("content", TextUtils.isEmpty(content) ? "" : content);
        // With no images, the "imgList" key is left out of the body entirely, unlike the sort
        // requests, which always send their array even when it is empty.
        if (!imgList.isEmpty()) {
            JSONArray imgArray = new JSONArray();
            // Images keep their list order, e.g. ["p1", "p2"] is sent as ["p1","p2"].
            for (String img : imgList) {
                imgArray.put(img);
            }
            requestParams.putJsonParam("imgList", imgArray);
        }
        FeedBackCmd cmd = new FeedBackCmd(context, requestParams);
        // Set before execute() so the command has a callback when it runs; results are dropped
        // when mListener is null.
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
