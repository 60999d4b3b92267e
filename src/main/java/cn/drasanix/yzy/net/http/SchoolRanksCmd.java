/*
 * Supplies the base command with a Retrofit call to the API service's getSchoolRanks method,
 * passing the child parameters obtained from buildParams() as its only argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 查询院校排名数据
 *
 */

public class SchoolRanksCmd extends BaseHttpCmdJava {

    public SchoolRanksCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getSchoolRanks(buildParams().getChildParams());
    }
}
