/*
 * Sends a recruitment-plan list query built from a ThresholdBean and passes the outcome to the
 * listener inherited from BaseHttpRequest. queryRecruitmentPlanList copies five bean values into
 * RequestParams and wraps them in a RecruitmentPlanListCmd with the stored Context. It then
 * attaches a callback and calls execute().
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.ThresholdBean;
import cn.drasanix.yzy.net.http.RecruitmentPlanListCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class RecruitmentPlanListRequest extends BaseHttpRequest<StringResult> {

    /**
     * Context handed to each command this instance creates; it is held for the object's lifetime.
     */
    private final Context context;

    public RecruitmentPlanListRequest(Context context) {
        this.context = context;
    }

    public void queryRecruitmentPlanList(ThresholdBean thresholdBean) {
        RequestParams params = new RequestParams();
        // thresholdBean must not be null, or the first getter call throws NullPointerException.
        // Each value goes through TextUtils.isEmpty, so null and "" both become "" and all five
        // keys are always sent. Only the Plan-prefixed getters are read here.
        params.putChildParam("schoolId", TextUtils.isEmpty(thresholdBean.getSchoolId()) ? "":thresholdBean.getSchoolId());
        params.putChildParam("provinceId", TextUtils.isEmpty(thresholdBean.getPlanProvinceId())?"":thresholdBean.getPlanProvinceId());
        params.putChildParam("year",TextUtils.isEmpty(thresholdBean.getPlanYear())?"":thresholdBean.getPlanYear());
        params.putChildParam("type",TextUtils.isEmpty(thresholdBean.getPlanTypeCode())?"":thresholdBean.getPlanTypeCode());
        params.putChildParam("batch",TextUtils.isEmpty(thresholdBean.getPlanBatchCode())?"":thresholdBean.getPlanBatchCode());
        RecruitmentPlanListCmd httpCmd = new RecruitmentPlanListCmd(context, params);
        // The callback is assigned before execute() so the command has it when it reports back.
        // Both branches check mListener first, so with no listener set the result or error is
        // dropped silently.
        httpCmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onError(String errorMessage, int code) {
                if (mListener != null) {
                    mListener.onFailed(errorMessage, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    // response.body() is passed on unchanged, with no status or null check at this
                    // point.
                    mListener.onSuccess(response.body());
                }
            }
        };
        httpCmd.execute();
    }

}
