/*
 * Supplies the base command with a Retrofit call to the API service's getSchoolDataOptions method,
 * passing the child parameters obtained from buildParams() as the single argument.
 */
package cn.drasanix.yzy.net.http;

import android.content.Context;

import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseHttpCmdJava;

import retrofit2.Call;

/**
 * 校数据库筛选选项
 *
 */

public class SchoolDataSelectOptionCmd extends BaseHttpCmdJava {

    public SchoolDataSelectOptionCmd(Context context, RequestParams params) {
        super(context, params);
    }

    @Override
    public Call<?> createCall() {
        return getApiService().getSchoolDataOptions(buildParams().getChildParams());
    }
}
