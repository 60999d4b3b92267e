/*
 * Creates the Retrofit call to the API service's confirmScore, passing the body built by the
 * inherited createRequestBody; context and params go to the base class.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 确认成绩
 *
 */

public class ConfirmScoreCmd extends BaseHttpCmdJava {

    public ConfirmScoreCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().confirmScore(createRequestBody());
    }
}
