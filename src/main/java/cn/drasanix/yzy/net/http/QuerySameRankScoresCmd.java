/*
 * Supplies the base command with a Retrofit call to the API service's querySameRankScores method,
 * passing the child parameters obtained from buildParams() as its only argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 同分位次查询
 */

public class QuerySameRankScoresCmd extends BaseHttpCmdJava {


    public QuerySameRankScoresCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().querySameRankScores(buildParams().getChildParams());
    }
}
