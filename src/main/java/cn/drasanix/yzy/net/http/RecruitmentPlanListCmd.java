/*
 * Supplies the base command with a Retrofit call to the API service's getRecruitmentPlanList
 * method, passing the child parameters obtained from buildParams() as the single argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 招生计划列表
 *
 */

public class RecruitmentPlanListCmd extends BaseHttpCmdJava {

    public RecruitmentPlanListCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getRecruitmentPlanList(buildParams().getChildParams());
    }
}
