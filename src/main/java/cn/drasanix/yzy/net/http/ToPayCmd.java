/*
 * Supplies the base command with a Retrofit call to toPay whose single argument comes from
 * createRequestBody() rather than from the child parameters.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 *
 *功能描述 : 生成订单接口
 */
public class ToPayCmd extends BaseHttpCmdJava {

    public ToPayCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().toPay(createRequestBody());
    }
}
