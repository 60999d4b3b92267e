/*
 * Creates the Retrofit call to the API service's getDrasanixSchedule, which takes no arguments;
 * context and params are handed to the base class.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 高考日程
 *
 */

public class DrasaNixScheduleCmd extends BaseHttpCmdJava {

    public DrasaNixScheduleCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getDrasanixSchedule();
    }
}
