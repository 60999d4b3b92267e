/*
 * Copies the filter and paging fields of a NumInfosRequestHolder into RequestParams as child
 * parameters, runs IndexListCmd, and passes the outcome to mListener. fetchIndexList builds every
 * parameter in one chained expression, attaches a BaseCallback that forwards the body or the error
 * message and code, and then executes the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.NumInfosRequestHolder;
import cn.drasanix.yzy.net.http.IndexListCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class IndexListRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public IndexListRequest(Context context) {
        this.context = context;
    }

    /**
     * numInfosRequestHolder must be non-null because its getters are called directly. Ten text
     * fields, from batchId through flagDoubleTop, go through TextUtils.isEmpty and become "" when
     * null or empty. schoolRecommendType, pageNum and pageSize are passed as the getters return
     * them, with no substitution.
     */
    public void fetchIndexList(NumInfosRequestHolder numInfosRequestHolder) {
        // Every key is added on every call, even when it is empty. For example, a holder with only
        // batchId "b1", pageNum 1 and pageSize 20 set sends batchId "b1", the nine other text keys
        // as "", and the paging values as given. The empty values therefore still reach the
        // command as explicit blanks rather than missing keys.
        IndexListCmd cmd = new IndexListCmd(context, new RequestParams()
                .putChildParam("batchId", TextUtils.isEmpty(numInfosRequestHolder.getBatchId()) ? "" : numInfosRequestHolder.getBatchId())
                .putChildParam("schoolName", TextUtils.isEmpty(numInfosRequestHolder.getSchoolName()) ? "" : numInfosRequestHolder.getSchoolName())
                .putChildParam("level", TextUtils.isEmpty(numInfosRequestHolder.getLevel()) ? "" : numInfosRequestHolder.getLevel())
                .putChildParam("cities", TextUtils.isEmpty(numInfosRequestHolder.getCities()) ? "" : numInfosRequestHolder.getCities())
                .putChildParam("natures", TextUtils.isEmpty(numInfosRequestHolder.getNatures()) ? "" : numInfosRequestHolder.getNatures())
                .putChildParam("features", TextUtils.isEmpty(numInfosRequestHolder.getFeatures()) ? "" : numInfosRequestHolder.getFeatures())
                .putChildParam("schoolTypes", TextUtils.isEmpty(numInfosRequestHolder.getSchoolTypes()) ? "" : numInfosRequestHolder.getSchoolTypes())
                .putChildParam("flag985", TextUtils.isEmpty(numInfosRequestHolder.getFlag985()) ? "" : numInfosRequestHolder.getFlag985())
                .putChildParam("flag211", TextUtils.isEmpty(numInfosRequestHolder.getFlag211()) ? "" : numInfosRequestHolder.getFlag211())
                .putChildParam("flagDoubleTop", TextUtils.isEmpty(numInfosRequestHolder.getFlagDoubleTop()) ? "" : numInfosRequestHolder.getFlagDoubleTop())
                .putChildParam("schoolRecommendType", numInfosRequestHolder.getSchoolRecommendType())
                .putChildParam("pageNum", numInfosRequestHolder.getPageNum())
                .putChildParam("pageSize", numInfosRequestHolder.getPageSize()));
        // Set before execute() so the command has a callback when it runs; a success passes
        // response.body() on unchanged, and both outcomes are skipped when mListener is null.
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
