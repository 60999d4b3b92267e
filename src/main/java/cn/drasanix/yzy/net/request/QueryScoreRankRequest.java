/*
 * Sends a province, score type, optional subject selection and score through QueryScoreRankCmd and
 * forwards the reply or error to the inherited listener. Which keys are sent depends on scoreType.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.QueryScoreRankCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class QueryScoreRankRequest extends BaseHttpRequest<StringResult> {
    private final Context context;
    public QueryScoreRankRequest(Context context) {
        this.context = context;
    }

    public void queryScoreRank(String provinceId, String selectSubject, String scoreType, Integer score) {
        final Context mContext = this.context;
        RequestParams requestParams = new RequestParams();
        // 参数赋值 如果属于基本类型的参数，则不传值给空字符串
        requestParams.putChildParam("provinceId", TextUtils.isEmpty(provinceId) ? "" : provinceId);
        requestParams.putChildParam("scoreType", TextUtils.isEmpty(scoreType) ? "" : scoreType);

        // TextUtils.equals is null-safe, so only a scoreType of exactly "2" skips selectSubject.
        // With scoreType "1" or null the key is sent, as "" if selectSubject is empty.
        if (!TextUtils.equals(scoreType,"2")) {
            requestParams.putChildParam("selectSubject", TextUtils.isEmpty(selectSubject) ? "" : selectSubject);
        }

        // score is an Integer. A null score goes out as "", while any other value goes as the
        // Integer itself, e.g. 620 rather than "620".
        requestParams.putChildParam("score", score == null ? "" : score);
        QueryScoreRankCmd queryScoreRankCmd = new QueryScoreRankCmd(mContext, requestParams);
        // 执行请求
        queryScoreRankCmd.mCallback = new BaseCallback<StringResult>() {
            // Failures pass straight through as the command reports them, with no retry and no
            // changed message.
            @Override
            public void onError(String errMsg, int errCode) {
                // 请求失败回调
                if (mListener != null) {
                    mListener.onFailed(errMsg, errCode);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        queryScoreRankCmd.execute();
    }

}
