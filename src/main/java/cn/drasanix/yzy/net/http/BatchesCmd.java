/*
 * Creates the Retrofit call to the API service's getRecommendBatches, which takes no arguments;
 * context and params are handed to the base class.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 推荐批次
 *
 */

public class BatchesCmd extends BaseHttpCmdJava {

    public BatchesCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getRecommendBatches();
    }
}
