/*
 * Creates the Retrofit call to the API service's getRecommendSchoolIndex, passing getChildParams
 * of the inherited buildParams; context and params go to the base class.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 推荐院校列表
 *
 */

public class IndexListCmd extends BaseHttpCmdJava {

    public IndexListCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getRecommendSchoolIndex(buildParams().getChildParams());
    }
}
