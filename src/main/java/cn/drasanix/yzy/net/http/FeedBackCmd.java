/*
 * Creates the Retrofit call to the API service's submitFeedback, passing the body built by the
 * inherited createRequestBody; context and params go to the base class.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 用户反馈
 *
 */

public class FeedBackCmd extends BaseHttpCmdJava {

    public FeedBackCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().submitFeedback(createRequestBody());
    }
}
