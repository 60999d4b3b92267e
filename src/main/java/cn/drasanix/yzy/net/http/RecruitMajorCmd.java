/*
 * Supplies the base command with a Retrofit call to the API service's getRecruitMajors method,
 * passing the child parameters obtained from buildParams() as its only argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 招生专业列表
 *
 */

public class RecruitMajorCmd extends BaseHttpCmdJava {

    public RecruitMajorCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getRecruitMajors(buildParams().getChildParams());
    }
}
