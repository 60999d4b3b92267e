/*
 * Creates the Retrofit call to the API service's deleteLikedMajors, passing the body built by the
 * inherited createRequestBody; context and params go to the base class.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 取消收藏专业
 *
 */

public class MajorsDeleteCmd extends BaseHttpCmdJava {

    public MajorsDeleteCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().deleteLikedMajors(createRequestBody());
    }
}
