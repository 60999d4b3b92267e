/*
 * Supplies the base command with a Retrofit call to the API service's getAllSchoolNames method,
 * built with no arguments, so createCall reads no request parameters.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 获取所有的学校名字
 *
 */

public class SchoolAllNameCmd extends BaseHttpCmdJava {

    public SchoolAllNameCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getAllSchoolNames();
    }
}
