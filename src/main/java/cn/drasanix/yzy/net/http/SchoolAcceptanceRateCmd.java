/*
 * Supplies the base command with a Retrofit call to the API service's getSchoolAcceptanceRate
 * method, passing the child parameters obtained from buildParams() as the single argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 学校录取率接口
 *
 */

public class SchoolAcceptanceRateCmd extends BaseHttpCmdJava {
    public SchoolAcceptanceRateCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getSchoolAcceptanceRate(buildParams().getChildParams());
    }
}
