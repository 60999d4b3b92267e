/*
 * Command that keeps a context and request parameters, builds a Call through the subclass's
 * createCall and enqueues it with the inherited mCallback. execute stores the shared Retrofit
 * before it calls createCall, so getApiService works from inside createCall.
 */
package cn.drasanix.yzy.net.retrofit.base;

import android.content.Context;

import cn.drasanix.yzy.net.api.ApiService;
import cn.drasanix.yzy.net.retrofit.RequestParams;
import cn.drasanix.yzy.net.retrofit.retrofit_client.JavaRetrofitClient;

import retrofit2.Call;

public class BaseHttpCmd extends HttpCommand {
    public Context context;
    public RequestParams params;
    public ApiService apiService;

    public BaseHttpCmd(Context context, RequestParams params) {
        this.context = context;
        this.params = params;
    }

    /**
     * mCallback must be set before this runs, because it is handed straight to enqueue.
     */
    public void execute() {
        retrofit = JavaRetrofitClient.getRetrofit(context);
        Call<?> repairCall = createCall();
        repairCall.enqueue(mCallback);
    }

    public ApiService getApiService() {
        // Each call creates a new ApiService proxy from the current retrofit.
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }

    /**
     * 需要子类实现的执行接口
     */
    public Call<?> createCall() {
        return null;
    }

}
