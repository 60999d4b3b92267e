/*
 * Supplies the base command with a Retrofit call to queryWxPayStatus whose single argument comes
 * from createRequestBody(), unlike the query commands that pass child parameters.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 微信支付状态查询
 *
 */

public class WxPayStatusCmd extends BaseHttpCmdJava {


    public WxPayStatusCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().queryWxPayStatus(createRequestBody());
    }
}
