/*
 * Supplies the base command with a Retrofit call to the API service's getVolunteerDetail method,
 * passing the child parameters obtained from buildParams() as its only argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 志愿详情
 *
 */

public class VolunteerDetailCmd extends BaseHttpCmdJava {

    public VolunteerDetailCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getVolunteerDetail(buildParams().getChildParams());
    }
}
