/*
 * Lazily builds one process-wide Retrofit on the first getRetrofit call. It wraps the
 * OkHttpFactory client with an interceptor that adds app headers, delivers callbacks on the main
 * thread and converts bodies with Gson. The context from the first call is kept by the interceptor
 * for all later requests. Headers are read fresh on each request, so a new token after login
 * applies without a rebuild.
 */
package cn.drasanix.yzy.net.retrofit.retrofit_client;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.retrofit.OkHttpFactory;
import cn.drasanix.yzy.utils.AppUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JavaRetrofitClient {
    private static Retrofit retrofit;
    private Context context;

    public static void initRetrofit(Context context) {
        OkHttpClient okHttpClient = OkHttpFactory.getClient(context);
        OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
        // addHeader appends, so a request that already carries one of these names is sent with two
        // values for it.
        clientBuilder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            builder.addHeader("Content-Type", "application/json;charset=UTF-8");
            builder.addHeader("Connection", "keep-alive");
            builder.addHeader("token", AppConfig.getInstance(context).getToken());
            builder.addHeader("packageName", context.getPackageName());
            builder.addHeader("appStore", AppConfig.getInstance(context).getChannel());
            builder.addHeader("mobileType", "0");
            // Dots are removed, so a version name of 2.3.1 is sent as 231; realVersion becomes 100
            // the same way.
            builder.addHeader("appVersion", AppUtils.getVersionName(context).replace(".", ""));
            builder.addHeader("realVersion", "1.0.0".replace(".", ""));
            String oaId = "";
            // deviceId stays an empty string until the user has agreed.
            if (AppConfig.getInstance(context).isAppAgree()) {
                oaId = AppConfig.getInstance(context).getOaId();
            }
            builder.addHeader("deviceId", oaId);
            builder.addHeader("phoneModel", Build.MODEL);
            builder.addHeader("productId", "college_yzy");
            // Sets the original method and body again so the rebuilt request sends the same
            // payload.
            builder.method(request.method(), request.body());
            return chain.proceed(builder.build());
        });

        retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .baseUrl(System.getProperty("yzy.api.base", "https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static Retrofit getRetrofit(Context context) {
        // The outer check skips locking once the client exists; the inner check stops two racing
        // threads from both building it.
        if (retrofit == null) {
            synchronized (JavaRetrofitClient.class) {
                if (retrofit == null) {
                    initRetrofit(context);
                }
            }
        }
        return retrofit;
    }
}
