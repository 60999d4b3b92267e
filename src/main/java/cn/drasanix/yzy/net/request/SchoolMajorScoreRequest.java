/*
 * Queries major score data for a school from a ThresholdBean and passes the outcome to the
 * listener inherited from BaseHttpRequest. It sends the same five keys as
 * RecruitmentPlanListRequest but fills them from the Profession-prefixed getters, so one bean can
 * hold separate filters for the two queries.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.ThresholdBean;
import cn.drasanix.yzy.net.http.SchoolMajorScoreCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class SchoolMajorScoreRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolMajorScoreRequest(Context context) {
        this.context = context;
    }

    /**
     * thresholdBean must not be null, or the first getter call throws NullPointerException.
     */
    public void querySchoolMajorScore(ThresholdBean thresholdBean) {
        RequestParams params = new RequestParams();
        // Each value goes through TextUtils.isEmpty, so null or "" becomes "" and all five keys
        // are sent. For example, with only the profession year set, year carries it while
        // provinceId, type and batch are "".
        params.putChildParam("schoolId", TextUtils.isEmpty(thresholdBean.getSchoolId()) ? "":thresholdBean.getSchoolId());
        params.putChildParam("provinceId", TextUtils.isEmpty(thresholdBean.getProfessionProvinceId())?"":thresholdBean.getProfessionProvinceId());
        params.putChildParam("year",TextUtils.isEmpty(thresholdBean.getProfessionYear())?"":thresholdBean.getProfessionYear());
        params.putChildParam("type",TextUtils.isEmpty(thresholdBean.getProfessionTypeCode())?"":thresholdBean.getProfessionTypeCode());
        params.putChildParam("batch",TextUtils.isEmpty(thresholdBean.getProfessionBatchCode())?"":thresholdBean.getProfessionBatchCode());
        SchoolMajorScoreCmd httpCmd = new SchoolMajorScoreCmd(context, params);
        // Callback assigned before execute(). With no listener, success and failure are both
        // ignored.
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
                    // response.body() is forwarded unchanged, without a null check.
                    mListener.onSuccess(response.body());
                }
            }
        };
        httpCmd.execute();
    }

}
