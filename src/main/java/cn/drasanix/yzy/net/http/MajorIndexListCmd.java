/*
 * Creates the Retrofit call to the API service's getRecommendMajorIndex, passing getChildParams of
 * the inherited buildParams; context and params go to the base class.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 推荐专业列表
 *
 */

public class MajorIndexListCmd extends BaseHttpCmdJava {

    public MajorIndexListCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getRecommendMajorIndex(buildParams().getChildParams());
    }
}
