/*
 * Creates the Retrofit call to the API service's getCommonInfo, which takes no arguments; context
 * and params are handed to the base class.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 基础信息
 *
 */

public class InfoCmd extends BaseHttpCmdJava {

    public InfoCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getCommonInfo();
    }
}
