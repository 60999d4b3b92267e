/*
 * Supplies the base command with a Retrofit call to the API service's queryAllSchoolMajors method,
 * passing the child parameters obtained from buildParams() as its only argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 校-专业列表
 *
 */

public class SchoolMajorCmd extends BaseHttpCmdJava {
    public SchoolMajorCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().queryAllSchoolMajors(buildParams().getChildParams());
    }
}
