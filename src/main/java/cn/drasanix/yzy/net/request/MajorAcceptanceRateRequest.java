/*
 * Queries acceptance rates for majors, filtered by the values a MajorAcceptanceRateHolder carries,
 * and relays the reply to the listener on the base request. queryAcceptanceRate copies eleven
 * holder fields into the parameters, turning each into an empty string when it is null or empty.
 * It hands them, with the stored Context, to a MajorAcceptanceRateCmd whose callback forwards the
 * error message and code or the response body, then runs the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.MajorAcceptanceRateHolder;
import cn.drasanix.yzy.net.http.MajorAcceptanceRateCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class MajorAcceptanceRateRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public MajorAcceptanceRateRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * 查询专业录取率
     */
    public void queryAcceptanceRate(MajorAcceptanceRateHolder holder) {
        // The holder must not be null: the first getter call on it would throw a
        // NullPointerException before any command is built.
        RequestParams params = new RequestParams();
        params.putChildParam("majorNames", TextUtils.isEmpty(holder.getMajorNames()) ? "": holder.getMajorNames());
        params.putChildParam("level", TextUtils.isEmpty(holder.getLevel()) ? "": holder.getLevel());
        params.putChildParam("cities", TextUtils.isEmpty(holder.getCities()) ? "": holder.getCities());
        params.putChildParam("natures", TextUtils.isEmpty(holder.getNatures()) ? "": holder.getNatures());
        params.putChildParam("features", TextUtils.isEmpty(holder.getFeatures()) ? "": holder.getFeatures());
        params.putChildParam("schoolTypes", TextUtils.isEmpty(holder.getSchoolTypes()) ? "": holder.getSchoolTypes());
        params.putChildParam("flag985", TextUtils.isEmpty(holder.getFlag985()) ? "": holder.getFlag985());
        params.putChildParam("flag211", TextUtils.isEmpty(holder.getFlag211()) ? "": holder.getFlag211());
        params.putChildParam("flagDoubleTop", TextUtils.isEmpty(holder.getFlagDoubleTop()) ? "": holder.getFlagDoubleTop());
        // Paging values also go through the empty check, so a missing page number or size is sent
        // as an empty string rather than a default. For example, pageNum null with pageSize "20"
        // sends pageNum as "" and pageSize as "20".
        params.putChildParam("pageNum", TextUtils.isEmpty(holder.getPageNum()) ? "": holder.getPageNum());
        params.putChildParam("pageSize", TextUtils.isEmpty(holder.getPageSize()) ? "": holder.getPageSize());

        MajorAcceptanceRateCmd cmd = new MajorAcceptanceRateCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String msg, int code) {
                if (MajorAcceptanceRateRequest.this.mListener != null) {
                    MajorAcceptanceRateRequest.this.mListener.onFailed(msg, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (MajorAcceptanceRateRequest.this.mListener != null) {
                    MajorAcceptanceRateRequest.this.mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }
}
