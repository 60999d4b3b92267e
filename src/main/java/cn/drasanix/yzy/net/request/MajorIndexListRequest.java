/*
 * Loads the list for the major recommendation home page, filtered and paged by the values in a
 * NumInfosRequestHolder, and relays the reply to the listener on the base request. queryIndexList
 * copies fourteen holder fields into the parameters and builds a MajorIndexListCmd with the stored
 * Context. It attaches a callback that forwards the error message and code, or the response body,
 * and starts the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.NumInfosRequestHolder;
import cn.drasanix.yzy.net.http.MajorIndexListCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class MajorIndexListRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public MajorIndexListRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * 专业推荐首页列表
     */
    public void queryIndexList(NumInfosRequestHolder holder) {
        // The holder must be non-null, since its getters are called before any command exists.
        RequestParams params = new RequestParams();
        // The eleven text filters are each turned into an empty string when null or empty,
        // matching MajorGetNumberIfoRequest field for field.
        params.putChildParam("batchId", TextUtils.isEmpty(holder.getBatchId()) ? "": holder.getBatchId());
        params.putChildParam("majorNames", TextUtils.isEmpty(holder.getMajorNames()) ? "": holder.getMajorNames());
        params.putChildParam("schoolName", TextUtils.isEmpty(holder.getSchoolName()) ? "": holder.getSchoolName());
        params.putChildParam("level", TextUtils.isEmpty(holder.getLevel()) ? "": holder.getLevel());
        params.putChildParam("cities", TextUtils.isEmpty(holder.getCities()) ? "": holder.getCities());
        params.putChildParam("natures", TextUtils.isEmpty(holder.getNatures()) ? "": holder.getNatures());
        params.putChildParam("features", TextUtils.isEmpty(holder.getFeatures()) ? "": holder.getFeatures());
        params.putChildParam("schoolTypes", TextUtils.isEmpty(holder.getSchoolTypes()) ? "": holder.getSchoolTypes());
        params.putChildParam("flag985", TextUtils.isEmpty(holder.getFlag985()) ? "": holder.getFlag985());
        params.putChildParam("flag211", TextUtils.isEmpty(holder.getFlag211()) ? "": holder.getFlag211());
        params.putChildParam("flagDoubleTop", TextUtils.isEmpty(holder.getFlagDoubleTop()) ? "": holder.getFlagDoubleTop());
        // The recommend type and paging values skip that check and go in exactly as the holder
        // returns them, so their types and any defaults come from the holder.
        params.putChildParam("schoolRecommendType", holder.getSchoolRecommendType());
        params.putChildParam("pageNum", holder.getPageNum());
        params.putChildParam("pageSize", holder.getPageSize());

        MajorIndexListCmd cmd = new MajorIndexListCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String msg, int code) {
                if (MajorIndexListRequest.this.mListener != null) {
                    MajorIndexListRequest.this.mListener.onFailed(msg, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (MajorIndexListRequest.this.mListener != null) {
                    MajorIndexListRequest.this.mListener.onSuccess(response.body());
                }
            }
        };
        // Runs last so the callback above is already in place.
        cmd.execute();
    }
}
