/*
 * Reads five fields from a ConfirmScoreBean, sends them as JSON parameters through
 * ConfirmScoreCmd, and passes the outcome to mListener. confirmScore builds the RequestParams,
 * attaches a BaseCallback that forwards the response body or the error message and code, and then
 * executes the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.ConfirmScoreBean;
import cn.drasanix.yzy.net.http.ConfirmScoreCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class ConfirmScoreRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public ConfirmScoreRequest(Context context) {
        this.context = context;
    }

    /**
     * confirmScoreBean must be non-null because its getters are called directly. provinceId,
     * scoreType and selectSubject go through TextUtils.isEmpty, so null or empty values become "".
     * score and rankNum are passed exactly as the getters return them, with no such substitution.
     */
    public void confirmScore(ConfirmScoreBean confirmScoreBean) {
        ConfirmScoreCmd cmd = new ConfirmScoreCmd(context, new RequestParams()
                .putJsonParam("provinceId", TextUtils.isEmpty(confirmScoreBean.getProvinceId()) ? "" : confirmScoreBean.getProvinceId())
                .putJsonParam("scoreType", TextUtils.isEmpty(confirmScoreBean.getScoreType()) ? "" : confirmScoreBean.getScoreType())
                .putJsonParam("selectSubject", TextUtils.isEmpty(confirmScoreBean.getSelectSubject()) ? "" : confirmScoreBean.getSelectSubject())
                .putJsonParam("score", confirmScoreBean.getScore())
                .putJsonParam("rankNum", confirmScoreBean.getRankNum()));
        // Attached before execute() so the command has a callback when it runs; both outcomes are
        // dropped when mListener is null.
        cmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }

            @Override
            public void onError(String message, int code) {
                if (mListener != null) {
                    mListener.onFailed(message, code);
                }
            }
        };
        cmd.execute();
    }
}
