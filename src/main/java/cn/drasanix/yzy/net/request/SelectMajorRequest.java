/*
 * Looks up matching majors for one name and forwards the result to the listener inherited from
 * BaseHttpRequest. selectMajors puts the name into RequestParams and runs a SelectMajorsCmd. Its
 * callback relays either the error message and code or the response body.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.SelectMajorsCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 查询匹配专业信息
 */
public class SelectMajorRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SelectMajorRequest(Context context) {
        this.context = context;
    }

    public void selectMajors(String professionName) {
        RequestParams params = new RequestParams();
        // The argument is sent under the key batchName; null or empty becomes "", and other values
        // pass unchanged.
        params.putChildParam("batchName", TextUtils.isEmpty(professionName) ? "" : professionName);
        SelectMajorsCmd cmd = new SelectMajorsCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String message, int code) {
                // Without a listener, the error is discarded.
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
