/*
 * Supplies the base command with a Retrofit call to the API service's queryScoreLine method,
 * passing the child parameters obtained from buildParams() as its only argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 分数查询分数线接口
 *
 */

public class ScoreLineQueryCmd extends BaseHttpCmdJava {




    public ScoreLineQueryCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().queryScoreLine(buildParams().getChildParams());
    }
}
