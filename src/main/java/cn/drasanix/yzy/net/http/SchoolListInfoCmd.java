/*
 * Supplies the base command with a Retrofit call to the API service's getSchoolListInfo method,
 * passing the child parameters obtained from buildParams() as its only argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 获取学校列表的相关信息
 *
 */

public class SchoolListInfoCmd extends BaseHttpCmdJava {

    public SchoolListInfoCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getSchoolListInfo(buildParams().getChildParams());
    }
}
