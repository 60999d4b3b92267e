/*
 * Supplies the base command with a Retrofit call to the API service's listVolunteers method, built
 * with no arguments, so createCall reads no request parameters.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 志愿列表
 *
 */

public class VolunteerListCmd extends BaseHttpCmdJava {

    public VolunteerListCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().listVolunteers();
    }


}
