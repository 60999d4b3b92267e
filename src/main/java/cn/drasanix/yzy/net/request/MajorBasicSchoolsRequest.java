/*
 * Lists schools that offer a given major, filtered by level and cities and paged, using the values
 * in a SchoolListInfoHolder. queryBasicSchools copies five holder fields into the parameters and
 * builds a MajorBasicSchoolsCmd with the stored Context. It attaches a callback that forwards
 * failure or the response body to the base request's listener, then runs the command.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.bean.SchoolListInfoHolder;
import cn.drasanix.yzy.net.http.MajorBasicSchoolsCmd;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;

import retrofit2.Response;

public class MajorBasicSchoolsRequest extends BaseHttpRequest<StringResult> {
    private final Context context;

    public MajorBasicSchoolsRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * 查询与专业有关的院校列表
     */
    public void queryBasicSchools(SchoolListInfoHolder holder) {
        // A null holder fails here with a NullPointerException, before any command exists.
        RequestParams params = new RequestParams();
        params.putChildParam("majorCode", TextUtils.isEmpty(holder.getMajorCode()) ? "": holder.getMajorCode());
        params.putChildParam("level", TextUtils.isEmpty(holder.getLevel()) ? "": holder.getLevel());
        params.putChildParam("cities", TextUtils.isEmpty(holder.getCities()) ? "": holder.getCities());
        // Unlike the text fields above, the paging values skip the empty-string substitution and
        // are passed exactly as the holder returns them.
        params.putChildParam("pageNum", holder.getPageNum());
        params.putChildParam("pageSize", holder.getPageSize());

        MajorBasicSchoolsCmd cmd = new MajorBasicSchoolsCmd(context, params);
        cmd.mCallback = new BaseCallback<StringResult>() {

            @Override
            public void onError(String msg, int code) {
                if (MajorBasicSchoolsRequest.this.mListener != null) {
                    MajorBasicSchoolsRequest.this.mListener.onFailed(msg, code);
                }
            }

            @Override
            public void onSuccess(Response<StringResult> response) {
                if (MajorBasicSchoolsRequest.this.mListener != null) {
                    MajorBasicSchoolsRequest.this.mListener.onSuccess(response.body());
                }
            }
        };
        cmd.execute();
    }
}
