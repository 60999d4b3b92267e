/*
 * Runs a paged, filtered school list query from a SchoolListInfoHolder and delivers the response
 * to the listener inherited from BaseHttpRequest. querySchoolList copies six text filters and two
 * paging values into RequestParams and wraps them in a SchoolListInfoCmd with the stored Context.
 * It then attaches the callback and executes. The callback forwards the raw StringResult body, so
 * parsing is left to the listener.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.SchoolListInfoHolder;
import cn.drasanix.yzy.net.http.SchoolListInfoCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class SchoolListInfoRequest extends BaseHttpRequest<StringResult> {

    private final Context context;

    public SchoolListInfoRequest(Context context) {
        this.context = context;
    }

    /**
     * schoolListInfoHolder must not be null, or the first getter throws NullPointerException.
     */
    public void querySchoolList(SchoolListInfoHolder schoolListInfoHolder) {
        RequestParams params = new RequestParams();
        // Each text filter maps null or empty to "", so all six filter keys are always sent. For
        // example, a holder with only level set sends level plus five empty strings. Values such
        // as cities are sent as single strings and are not split here.
        params.putChildParam("schoolId",TextUtils.isEmpty(schoolListInfoHolder.getSchoolId())?"":schoolListInfoHolder.getSchoolId());
        params.putChildParam("level", TextUtils.isEmpty(schoolListInfoHolder.getLevel()) ? "" : schoolListInfoHolder.getLevel());
        params.putChildParam("cities", TextUtils.isEmpty(schoolListInfoHolder.getCities()) ? "" : schoolListInfoHolder.getCities());
        params.putChildParam("schoolTypes", TextUtils.isEmpty(schoolListInfoHolder.getSchoolTypes()) ? "" : schoolListInfoHolder.getSchoolTypes());
        params.putChildParam("features", TextUtils.isEmpty(schoolListInfoHolder.getFeatures()) ? "" : schoolListInfoHolder.getFeatures());
        params.putChildParam("natures", TextUtils.isEmpty(schoolListInfoHolder.getNatures()) ? "" : schoolListInfoHolder.getNatures());
        // Paging values are passed exactly as the holder returns them, with no empty check or
        // default, unlike the filters above.
        params.putChildParam("pageNum", schoolListInfoHolder.getPageNum());
        params.putChildParam("pageSize", schoolListInfoHolder.getPageSize());
        SchoolListInfoCmd httpCmd = new SchoolListInfoCmd(context, params);
        // Set before execute(). With mListener null, both outcomes are dropped.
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

}
