/*
 * Supplies the base command with a Retrofit call to the API service's queryVolunteerBase method,
 * passing the child parameters obtained from buildParams() as its only argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 志愿基础数据查询
 *
 */

public class VolunteerBaseCmd extends BaseHttpCmdJava {

    public VolunteerBaseCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().queryVolunteerBase(buildParams().getChildParams());
    }
}
