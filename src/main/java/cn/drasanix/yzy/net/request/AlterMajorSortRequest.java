/*
 * Sends a list of major recruit ids together with one schoolApplyId to AlterMajorSortCmd and
 * passes the outcome to mListener. alterMajorSort copies the list into a JSONArray, puts the array
 * and the id into RequestParams as JSON parameters, installs a BaseCallback that forwards the body
 * or the error, and then executes the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.AlterMajorSortCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import java.util.List;

import org.json.JSONArray;

import retrofit2.Response;

public class AlterMajorSortRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public AlterMajorSortRequest(Context context) {
        this.context = context;
    }

    /**
     * majorRecruitIds must be non-null, because isEmpty() is called on it; an empty list still
     * sends "majorRecruitIds" as an empty array, and a null or empty schoolApplyId is sent as "".
     */
    public void alterMajorSort(List<String> majorRecruitIds, String schoolApplyId) {
        JSONArray majorRecruitIdArray = new JSONArray();
        // The guard changes nothing, since the loop body never runs for an empty list; either way
        // the array is built.
        if (!majorRecruitIds.isEmpty()) {
            // The list order is kept in the array, e.g. ["m3", "m1", "m2"] is sent as
            // ["m3","m1","m2"], so the caller's order is the order the server receives.
            for (String majorRecruitId : majorRecruitIds) {
                majorRecruitIdArray.put(majorRecruitId);
            }
        }
        AlterMajorSortCmd cmd = new AlterMajorSortCmd(context, new RequestParams()
                .putJsonParam("majorRecruitIds", majorRecruitIdArray)
                .putJsonParam("schoolApplyId", TextUtils.isEmpty(schoolApplyId) ? "" : schoolApplyId));
        // Set before execute() so the command has a callback when it runs; results are dropped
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
