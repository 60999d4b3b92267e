/*
 * Sends a card number and card password as JSON parameters through CardBindCmd and passes the
 * outcome to mListener. bindCard builds the RequestParams, attaches a BaseCallback that forwards
 * the body or the error message and code, and then executes the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.CardBindCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class CardBindRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public CardBindRequest(Context context) {
        this.context = context;
    }

    /**
     * A null or empty cardNo or cardPwd is sent as "", so both keys are always present, e.g.
     * bindCard("123", null) sends cardNo "123" and cardPwd "".
     */
    public void bindCard(String cardNo, String cardPwd) {
        CardBindCmd cmd = new CardBindCmd(context, new RequestParams()
                .putJsonParam("cardNo", TextUtils.isEmpty(cardNo) ? "" : cardNo)
                .putJsonParam("cardPwd", TextUtils.isEmpty(cardPwd) ? "" : cardPwd));
        // Set before execute() so the command has a callback when it runs; a result is dropped
        // when mListener is null.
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
