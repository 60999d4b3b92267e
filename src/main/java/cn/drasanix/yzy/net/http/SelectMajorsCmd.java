/*
 * Supplies the base command with a Retrofit call to the API service's selectRecommendMajors
 * method, passing the child parameters obtained from buildParams() as its only argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 *  提交专业接口
 *
 */

public class SelectMajorsCmd extends BaseHttpCmdJava {

    public SelectMajorsCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().selectRecommendMajors(buildParams().getChildParams());
    }
}
