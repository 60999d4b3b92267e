/*
 * Creates the Retrofit call to the API service's getMajorBasicSchools, passing getChildParams of
 * the inherited buildParams; context and params go to the base class.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 开设专业的院校
 *
 */

public class MajorBasicSchoolsCmd extends BaseHttpCmdJava {

    public MajorBasicSchoolsCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getMajorBasicSchools(buildParams().getChildParams());
    }
}
