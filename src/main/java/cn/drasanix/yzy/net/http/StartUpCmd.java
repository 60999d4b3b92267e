/*
 * Supplies the base command with a Retrofit call to the API service's startUp method, which is
 * invoked here with no arguments at all.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 启动数据
 *
 */

public class StartUpCmd extends BaseHttpCmdJava {

    public StartUpCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().startUp();
    }
}
