/*
 * Sends five fields of a ThresholdBean through QuerySameRankScoresCmd and relays the reply or
 * error to the inherited listener. querySameRankScores maps the fields to the server's keys,
 * attaches the callback and then executes the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.ThresholdBean;
import cn.drasanix.yzy.net.http.QuerySameRankScoresCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class QuerySameRankScoresRequest extends BaseHttpRequest<StringResult> {
    private final Context context;
    public QuerySameRankScoresRequest(Context context) {
        this.context = context;
    }

    /**
     * bean must not be null, since its getters are called directly, each of them twice.
     */
    public void querySameRankScores(ThresholdBean bean) {
        final Context mContext = this.context;
        RequestParams requestParams = new RequestParams();
        // 参数赋值 如果属于基本类型的参数，则不传值给空字符串
        requestParams.putChildParam("provinceId", TextUtils.isEmpty(bean.getProfessionProvinceId()) ? "" : bean.getProfessionProvinceId());
        requestParams.putChildParam("year", TextUtils.isEmpty(bean.getProfessionYear()) ? "" : bean.getProfessionYear());
        requestParams.putChildParam("type", TextUtils.isEmpty(bean.getProfessionTypeCode()) ? "" : bean.getProfessionTypeCode());
        requestParams.putChildParam("scoreType", TextUtils.isEmpty(bean.getProfessionBatchCode()) ? "" : bean.getProfessionBatchCode());
        requestParams.putChildParam("score", TextUtils.isEmpty(bean.getPositionScore()) ? "" : bean.getPositionScore());
        QuerySameRankScoresCmd querySameRankScoresCmd = new QuerySameRankScoresCmd(mContext, requestParams);
        // 执行请求
        querySameRankScoresCmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onError(String errMsg, int errCode) {
                // 请求失败回调
                if (mListener != null) {
                    mListener.onFailed(errMsg, errCode);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                // The reply body is forwarded without any checks; if no listener is set when the
                // callback runs, the reply is lost.
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        querySameRankScoresCmd.execute();
    }

}
