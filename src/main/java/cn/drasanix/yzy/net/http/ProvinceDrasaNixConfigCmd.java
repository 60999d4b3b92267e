/*
 * Supplies the base command with a Retrofit call to the API service's getProvinceDrasanixConfig
 * method, built with no arguments, so createCall reads none of the constructor's request
 * parameters.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 获取省份高考配置
 *
 */

public class ProvinceDrasaNixConfigCmd extends BaseHttpCmdJava {

    public ProvinceDrasaNixConfigCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getProvinceDrasanixConfig();
    }
}
