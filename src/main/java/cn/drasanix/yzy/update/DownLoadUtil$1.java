package cn.drasanix.yzy.update;

import android.os.Build;

import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.retrofit.retrofit_client.JavaRetrofitClient;
import cn.drasanix.yzy.utils.AppUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class DownLoadUtil$1 implements Interceptor {
    public final DownLoadUtil downLoadUtil;

    public DownLoadUtil$1(DownLoadUtil util) {
        this.downLoadUtil = util;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.addHeader("Content-Type", "application/json;charset=UTF-8");
        builder.addHeader("Connection", "keep-alive");
        HttpUrl apiUrl = JavaRetrofitClient.getRetrofit(DownLoadUtil.getContext(this.downLoadUtil)).baseUrl();
        if (request.url().scheme().equals(apiUrl.scheme()) && request.url().host().equalsIgnoreCase(apiUrl.host())) {
            builder.addHeader("token", AppConfig.getInstance(DownLoadUtil.getContext(this.downLoadUtil)).getToken());
        }
        builder.addHeader("packageName", DownLoadUtil.getContext(this.downLoadUtil).getPackageName());
        builder.addHeader("appStore", AppConfig.getInstance(DownLoadUtil.getContext(this.downLoadUtil)).getChannel());
        builder.addHeader("mobileType", "0");
        builder.addHeader("appVersion", AppUtils.getVersionName(DownLoadUtil.getContext(this.downLoadUtil)).replace(".", ""));
        builder.addHeader("realVersion", "1.0.0".replace(".", ""));
        String oaId = "";
        if (AppConfig.getInstance(DownLoadUtil.getContext(this.downLoadUtil)).isAppAgree()) {
            oaId = AppConfig.getInstance(DownLoadUtil.getContext(this.downLoadUtil)).getOaId();
        }

        builder.addHeader("deviceId", oaId);
        builder.addHeader("phoneModel", Build.MODEL);
        builder.addHeader("productId", "college_yzy");
        builder.method(request.method(), request.body());

        return chain.proceed(builder.build());
    }
}
