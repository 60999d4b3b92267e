/*
 * Queries score lines for the profession-side filters held in a ThresholdBean and reports the
 * result through the inherited listener. queryScoreLines maps province, year, type and batch from
 * the bean into parameters. It then runs a ScoreLineQueryCmd and relays either the failure or the
 * response body.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.ThresholdBean;
import cn.drasanix.yzy.net.http.ScoreLineQueryCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 查询分数线
 */
public class ScoreLineQueryRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public ScoreLineQueryRequest(Context context) {
        this.context = context;
    }

    /**
     * thresholdBean must be non-null; it is dereferenced on the first parameter line, before any
     * command is created.
     */
    public void queryScoreLines(ThresholdBean thresholdBean) {
        RequestParams params = new RequestParams();
        // Null or empty bean values become "", so all four keys are always present; for example, a
        // null province id is sent as provinceId "".
        params.putChildParam("provinceId", TextUtils.isEmpty(thresholdBean.getProfessionProvinceId()) ? "" : thresholdBean.getProfessionProvinceId());
        params.putChildParam("year", TextUtils.isEmpty(thresholdBean.getProfessionYear()) ? "" : thresholdBean.getProfessionYear());
        params.putChildParam("type", TextUtils.isEmpty(thresholdBean.getProfessionTypeCode()) ? "" : thresholdBean.getProfessionTypeCode());
        params.putChildParam("batch", TextUtils.isEmpty(thresholdBean.getProfessionBatchCode()) ? "" : thresholdBean.getProfessionBatchCode());
        ScoreLineQueryCmd cmd = new ScoreLineQueryCmd(context, params);
        // Each call gets its own callback, so overlapping queries each report separately to the
        // same mListener.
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
