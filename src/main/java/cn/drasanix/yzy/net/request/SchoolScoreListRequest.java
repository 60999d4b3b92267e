/*
 * Queries a school's admission records using the school fields of a ThresholdBean and reports the
 * outcome to the inherited listener. querySchoolScoreList copies four bean values into request
 * parameters and runs a SchoolScoreListCmd. Its callback relays either the error message and code
 * or the response body.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.ThresholdBean;
import cn.drasanix.yzy.net.http.SchoolScoreListCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 学校录取情况查询
 */
public class SchoolScoreListRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolScoreListRequest(Context context) {
        this.context = context;
    }

    /**
     * thresholdBean must not be null, since the first parameter line calls its getters; each
     * getter is read twice, once for the empty check and once for the value.
     */
    public void querySchoolScoreList(ThresholdBean thresholdBean) {
        RequestParams params = new RequestParams();
        params.putChildParam("schoolId", TextUtils.isEmpty(thresholdBean.getSchoolId()) ? "" : thresholdBean.getSchoolId());
        params.putChildParam("provinceId", TextUtils.isEmpty(thresholdBean.getSchoolProvinceId()) ? "" : thresholdBean.getSchoolProvinceId());
        // For example, getSchoolYear() returning null gives year "".
        params.putChildParam("year", TextUtils.isEmpty(thresholdBean.getSchoolYear()) ? "" : thresholdBean.getSchoolYear());
        params.putChildParam("type", TextUtils.isEmpty(thresholdBean.getSchoolTypeCode()) ? "" : thresholdBean.getSchoolTypeCode());
        SchoolScoreListCmd cmd = new SchoolScoreListCmd(context, params);
        // Without a registered listener, both outcomes are dropped silently.
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String message, int code) {
                if (mListener != null) {
                    mListener.onFailed(message, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }

}
