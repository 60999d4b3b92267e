/*
 * Sends a school-ranking query built from three optional text filters and hands the result to the
 * listener inherited from BaseHttpRequest. Each call to querySchoolRanks builds fresh parameters
 * and a new SchoolRanksCmd. That command's callback forwards errors to onFailed and the response
 * body to onSuccess, so repeated calls all report to one listener.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.SchoolRanksCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

/**
 * 学校排名查询
 */
public class SchoolRanksRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolRanksRequest(Context context) {
        this.context = context;
    }

    public void querySchoolRanks(String rankName , String schoolType, String schoolName) {
        RequestParams params = new RequestParams();
        // TextUtils.isEmpty is true for null or "", so a null filter is sent as "" and any
        // non-empty value, even " ", is sent unchanged.
        params.putChildParam("rankName",TextUtils.isEmpty(rankName) ? "" : rankName);
        params.putChildParam("schoolType", TextUtils.isEmpty(schoolType) ? "" : schoolType);
        params.putChildParam("schoolName", TextUtils.isEmpty(schoolName) ? "" : schoolName);
        SchoolRanksCmd cmd = new SchoolRanksCmd(context, params);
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
