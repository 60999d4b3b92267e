/*
 * Queries a score-rank list for the profession-side filters of a ThresholdBean, optionally
 * narrowed to a score range, and reports the result to the inherited listener. queryScoreRankList
 * fills four fixed keys and adds maxScore and minScore only when a score string is present. It
 * then runs a ScoreRankQueryListCmd that relays failure or the body.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.ThresholdBean;
import cn.drasanix.yzy.net.http.ScoreRankQueryListCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 查询分数排名列表
 */
public class ScoreRankQueryListRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public ScoreRankQueryListRequest(Context context) {
        this.context = context;
    }

    public void queryScoreRankList(ThresholdBean thresholdBean) {
        RequestParams params = new RequestParams();
        params.putChildParam("provinceId", TextUtils.isEmpty(thresholdBean.getProfessionProvinceId()) ? "" : thresholdBean.getProfessionProvinceId());
        params.putChildParam("year", TextUtils.isEmpty(thresholdBean.getProfessionYear()) ? "" : thresholdBean.getProfessionYear());
        // The scoreType key takes its value from getProfessionBatchCode.
        params.putChildParam("scoreType", TextUtils.isEmpty(thresholdBean.getProfessionBatchCode()) ? "" : thresholdBean.getProfessionBatchCode());
        params.putChildParam("type", TextUtils.isEmpty(thresholdBean.getProfessionTypeCode()) ? "" : thresholdBean.getProfessionTypeCode());
        // When the score is null or empty, maxScore and minScore are left out entirely rather than
        // sent as "".
        if (!TextUtils.isEmpty(thresholdBean.getScore())) {//分数范围 "max-min"
            // "600-550" splits into ["600", "550"], giving maxScore 600 and minScore 550. Any
            // parts after the second are ignored. A value with no hyphen yields one element, so
            // reading sss[1] throws ArrayIndexOutOfBoundsException.
            String[] sss = thresholdBean.getScore().split("-");
            params.putChildParam("maxScore", sss[0]);
            params.putChildParam("minScore", sss[1]);
        }
        ScoreRankQueryListCmd cmd = new ScoreRankQueryListCmd(context, params);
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
