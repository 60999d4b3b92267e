/*
 * Supplies the base command with a Retrofit call to the API service's queryUserScoreRank method,
 * passing the child parameters obtained from buildParams() as its only argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 分数-位次
 *
 */

public class QueryScoreRankCmd extends BaseHttpCmdJava {

    public QueryScoreRankCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().queryUserScoreRank(buildParams().getChildParams());
    }
}
