/*
 * Sends ten filter fields from a NumInfosRequestHolder through NumInfosCmd and passes the server's
 * reply or error to the inherited listener. queryNumInfos copies each holder getter into the
 * parameters with putChildParam and attaches the callback before executing.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.NumInfosRequestHolder;
import cn.drasanix.yzy.net.http.NumInfosCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class NumInfosRequest extends BaseHttpRequest<StringResult> {
    private final Context context;
    public NumInfosRequest(Context context) {
        this.context = context;
    }

    /**
     * holder must not be null, because every getter is called on it directly. Each getter is read
     * twice: once for the empty test and once for the value.
     */
    public void queryNumInfos(NumInfosRequestHolder holder) {
        final Context mContext = this.context;
        RequestParams requestParams = new RequestParams();
        // 参数赋值 如果属于基本类型的参数，则不传值给空字符串
        requestParams.putChildParam("batchId", TextUtils.isEmpty(holder.getBatchId()) ? "" : holder.getBatchId());
        requestParams.putChildParam("schoolName", TextUtils.isEmpty(holder.getSchoolName()) ? "" : holder.getSchoolName());
        requestParams.putChildParam("level", TextUtils.isEmpty(holder.getLevel()) ? "" : holder.getLevel());
        requestParams.putChildParam("cities", TextUtils.isEmpty(holder.getCities()) ? "" : holder.getCities());
        requestParams.putChildParam("natures", TextUtils.isEmpty(holder.getNatures()) ? "" : holder.getNatures());
        requestParams.putChildParam("features", TextUtils.isEmpty(holder.getFeatures()) ? "" : holder.getFeatures());
        requestParams.putChildParam("schoolTypes", TextUtils.isEmpty(holder.getSchoolTypes()) ? "" : holder.getSchoolTypes());
        requestParams.putChildParam("flag985", TextUtils.isEmpty(holder.getFlag985()) ? "" : holder.getFlag985());
        requestParams.putChildParam("flag211", TextUtils.isEmpty(holder.getFlag211()) ? "" : holder.getFlag211());
        requestParams.putChildParam("flagDoubleTop", TextUtils.isEmpty(holder.getFlagDoubleTop()) ? "" : holder.getFlagDoubleTop());
        NumInfosCmd numInfosCmd = new NumInfosCmd(mContext, requestParams);
        // 执行请求
        numInfosCmd.mCallback = new BaseCallback<StringResult>() {
            @Override
            public void onError(String errMsg, int errCode) {
                // 请求失败回调
                if (mListener != null) {
                    mListener.onFailed(errMsg, errCode);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                // The body is handed over without checks, so parsing it and handling a null body
                // are left to the listener.
                if (mListener != null) {
                    mListener.onSuccess(response.body());
                }
            }
        };
        numInfosCmd.execute();
    }

}
