/*
 * Supplies the base command with a Retrofit call to toWxPay whose single argument comes from
 * createRequestBody(), unlike the query commands that pass child parameters.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 微信APP支付 调起支付
 *
 */

public class WxAppToPayCmd extends BaseHttpCmdJava {
    public WxAppToPayCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().toWxPay(createRequestBody());
    }
}
