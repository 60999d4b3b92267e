/*
 * Sends a list of school apply ids together with one volunteerId to AlterSchoolSortCmd and passes
 * the outcome to mListener. alterSchoolSort copies the list into a JSONArray, puts the array and
 * the id into RequestParams as JSON parameters, attaches a BaseCallback that forwards the body or
 * the error, and then executes the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.AlterSchoolSortCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import java.util.List;

import org.json.JSONArray;

import retrofit2.Response;

public class AlterSchoolSortRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public AlterSchoolSortRequest(Context context) {
        this.context = context;
    }

    /**
     * schoolApplyIds must be non-null, because isEmpty() is called on it; an empty list still
     * sends "schoolApplyIds" as an empty array, and a null or empty volunteerId is sent as "".
     */
    public void alterSchoolSort(List<String> schoolApplyIds, String volunteerId) {
        JSONArray schoolApplyIdArray = new JSONArray();
        // The guard has no effect on the result, since the loop does nothing for an empty list.
        if (!schoolApplyIds.isEmpty()) {
            // Elements are appended in list order, e.g. ["a2", "a1"] becomes ["a2","a1"], so the
            // order the caller sends is the order the server sees.
            for (String schoolApplyId : schoolApplyIds) {
                schoolApplyIdArray.put(schoolApplyId);
            }
        }
        AlterSchoolSortCmd cmd = new AlterSchoolSortCmd(context, new RequestParams()
                .putJsonParam("schoolApplyIds", schoolApplyIdArray)
                .putJsonParam("volunteerId", TextUtils.isEmpty(volunteerId) ? "" : volunteerId));
        // Assigned before execute() so the command has a callback when it runs; nothing is
        // reported when mListener is null.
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
