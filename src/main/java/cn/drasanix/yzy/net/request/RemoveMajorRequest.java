/*
 * Sends a list of major recruit ids plus a volunteer id through a RemoveMajorCmd and passes the
 * outcome to the listener inherited from BaseHttpRequest. removeMajors turns the id list into a
 * JSONArray with getJsonIds, adds the volunteer id and builds the command with the stored Context.
 * It then runs the command. Unlike the query requests in this package, values go in through
 * putJsonParam rather than putChildParam.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.net.http.RemoveMajorCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import java.util.List;

import org.json.JSONArray;

import retrofit2.Response;

public class RemoveMajorRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public RemoveMajorRequest(Context context) {
        this.context = context;
    }

    public void removeMajors(List<String> ids, String volunteerId) {
        RequestParams params = new RequestParams();
        params.putJsonParam("majorRecruitIds", getJsonIds(ids));
        // A null or empty volunteerId is sent as "", so the key is always present.
        params.putJsonParam("volunteerId", TextUtils.isEmpty(volunteerId) ? "" : volunteerId);
        RemoveMajorCmd httpCmd = new RemoveMajorCmd(context, params);
        // Set before execute(); each branch skips delivery when mListener is null.
        httpCmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onError(String errorMessage, int code) {
                if (mListener != null) {
                    mListener.onFailed(errorMessage, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        httpCmd.execute();
    }

    /**
     * Copies ids into a new JSONArray in list order, keeping duplicates. A null or empty list
     * gives an empty array rather than null. For example, ["12","40"] becomes ["12","40"] and null
     * becomes [].
     */
    private JSONArray getJsonIds(List<String> ids) {
        JSONArray ja = new JSONArray();
        if (ids != null && !ids.isEmpty()) {
            for (String siteStr : ids) {
                ja.put(siteStr);
            }
        }
        return ja;
    }

}
