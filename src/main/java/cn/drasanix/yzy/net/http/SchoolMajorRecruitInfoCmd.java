/*
 * Supplies the base command with a Retrofit call to the API service's querySchoolMajorRecruitInfo
 * method, passing the child parameters obtained from buildParams() as the single argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 学校专业招生信息
 *
 */

public class SchoolMajorRecruitInfoCmd extends BaseHttpCmdJava {

    public SchoolMajorRecruitInfoCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().querySchoolMajorRecruitInfo(buildParams().getChildParams());
    }
}
