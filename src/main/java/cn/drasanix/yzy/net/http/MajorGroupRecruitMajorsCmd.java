/*
 * Creates the Retrofit call to the API service's getMajorGroupRecruitMajors, passing
 * getChildParams of the inherited buildParams; context and params go to the base class.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 专业组招生专业
 *
 */

public class MajorGroupRecruitMajorsCmd extends BaseHttpCmdJava {

    public MajorGroupRecruitMajorsCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getMajorGroupRecruitMajors(buildParams().getChildParams());
    }
}
