/*
 * Sends the filters held in a NumInfosRequestHolder to a MajorGetNumberIfoCmd and relays the reply
 * to the listener on the base request. queryNumberInfo copies eleven holder fields into the
 * parameters, replacing each with an empty string when it is null or empty. It hands them to the
 * command together with the stored Context, attaches a forwarding callback and runs the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.NumInfosRequestHolder;
import cn.drasanix.yzy.net.http.MajorGetNumberIfoCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class MajorGetNumberIfoRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public MajorGetNumberIfoRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * 各个条件下院校的录取与人数情况
     */
    public void queryNumberInfo(NumInfosRequestHolder holder) {
        RequestParams params = new RequestParams();
        // The holder must be non-null; its first getter would otherwise throw before the command
        // is created.
        params.putChildParam("batchId", TextUtils.isEmpty(holder.getBatchId()) ? "": holder.getBatchId());
        params.putChildParam("majorNames", TextUtils.isEmpty(holder.getMajorNames()) ? "": holder.getMajorNames());
        params.putChildParam("schoolName", TextUtils.isEmpty(holder.getSchoolName()) ? "": holder.getSchoolName());
        params.putChildParam("level", TextUtils.isEmpty(holder.getLevel()) ? "": holder.getLevel());
        params.putChildParam("cities", TextUtils.isEmpty(holder.getCities()) ? "": holder.getCities());
        params.putChildParam("natures", TextUtils.isEmpty(holder.getNatures()) ? "": holder.getNatures());
        params.putChildParam("features", TextUtils.isEmpty(holder.getFeatures()) ? "": holder.getFeatures());
        params.putChildParam("schoolTypes", TextUtils.isEmpty(holder.getSchoolTypes()) ? "": holder.getSchoolTypes());
        // For example, a holder whose getFlag985 returns null sends flag985 as "", the same as one
        // returning "".
        params.putChildParam("flag985", TextUtils.isEmpty(holder.getFlag985()) ? "": holder.getFlag985());
        params.putChildParam("flag211", TextUtils.isEmpty(holder.getFlag211()) ? "": holder.getFlag211());
        // MajorIndexListRequest sends these same eleven fields from the same holder type and adds
        // a recommend type and paging. This query sends no paging values at all, so any page
        // settings in the holder are ignored here.
        params.putChildParam("flagDoubleTop", TextUtils.isEmpty(holder.getFlagDoubleTop()) ? "": holder.getFlagDoubleTop());

        MajorGetNumberIfoCmd cmd = new MajorGetNumberIfoCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String msg, int code) {
                if (MajorGetNumberIfoRequest.this.mListener != null) {
                    MajorGetNumberIfoRequest.this.mListener.onFailed(msg, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (MajorGetNumberIfoRequest.this.mListener != null) {
                    MajorGetNumberIfoRequest.this.mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }
}
