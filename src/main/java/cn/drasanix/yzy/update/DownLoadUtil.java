/*
 * Download helper shared through a singleton that keeps the most recently supplied context.
 * HeaderInterceptor adds the same app headers as JavaRetrofitClient, but adds the token only for
 * requests whose scheme and host match the API base URL. SaveFileCallback writes an OkHttp
 * response body to destFileDir/destFileName and reports sizes in whole MiB to an
 * OnDownloadListener. Both nested classes read the context through getContext at request time, so
 * they follow whichever context the singleton was last given.
 */
package cn.drasanix.yzy.update;

import android.content.Context;
import android.os.Build;

import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.retrofit.retrofit_client.JavaRetrofitClient;
import cn.drasanix.yzy.utils.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownLoadUtil {

    private static DownLoadUtil downLoadUtil;
    private Context context;

    /**
     * Static accessor that lets the static nested classes read the private context.
     */
    public static Context getContext(DownLoadUtil util) {
        return util.context;
    }

    public static DownLoadUtil getInstance(Context context) {
        if (downLoadUtil == null) {
            synchronized (DownLoadUtil.class) {
                if (downLoadUtil == null) {
                    downLoadUtil = new DownLoadUtil();
                }
            }
        }
        // Overwritten on every call, even when the instance already exists, so the last caller's
        // context is the one all interceptors and callbacks use.
        downLoadUtil.context = context;
        return downLoadUtil;
    }

    public interface OnDownloadListener {

        /**
         * 下载成功
         */
        void onSuccess(File file);

        /**
         * 下载进度
         */
        void onProgress(int progress);

        /**
         * 下载总大小
         */
        void onTotalSize(int totalSize);

        /**
         * 下载异常
         */
        void onError(Exception e);
    }

    public static class HeaderInterceptor implements Interceptor {
        public final DownLoadUtil downLoadUtil;

        public HeaderInterceptor(DownLoadUtil util) {
            this.downLoadUtil = util;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            builder.addHeader("Content-Type", "application/json;charset=UTF-8");
            builder.addHeader("Connection", "keep-alive");
            // Builds the shared Retrofit, using this context, if it does not exist yet.
            HttpUrl apiUrl = JavaRetrofitClient.getRetrofit(DownLoadUtil.getContext(this.downLoadUtil)).baseUrl();
            // Host is compared case-insensitively and the port is ignored. With an https base URL,
            // a request to http on the same host gets no token.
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

    public static class SaveFileCallback implements Callback {
        public final String destFileDir;
        public final String destFileName;
        public final DownLoadUtil.OnDownloadListener listener;
        public final DownLoadUtil downLoadUtil;

        public SaveFileCallback(DownLoadUtil util, DownLoadUtil.OnDownloadListener listener, String destFileDir, String destFileName) {
            this.downLoadUtil = util;
            this.listener = listener;
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            this.listener.onError(e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            int len;
            byte[] buf = new byte[2048];
            File dir = new File(this.destFileDir);
            // The result of mkdirs is not checked; if the directory is missing, FileOutputStream
            // throws and the catch block reports it through onError.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, this.destFileName);
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                is = response.body().byteStream();
                // The stream is opened before the status check, so on an error status, for example
                // "HTTP 404", the finally block still closes it.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // Long division truncates: 5.5 MiB reports 5, anything under 1 MiB reports 0, and
                // an unknown length of -1 also gives 0.
                int total = (int) (response.body().contentLength() / 1024L / 1024L);
                if (this.listener != null) {
                    this.listener.onTotalSize(total);
                }

                fos = new FileOutputStream(file);
                long sum = 0L;

                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += (long) len;
                    // Progress is cumulative MiB, not a percentage, and is reported after each
                    // read of up to 2048 bytes, so the same value repeats many times.
                    int progress = (int) (sum / 1024L / 1024L);
                    if (this.listener != null) {
                        this.listener.onProgress(progress);
                    }
                }

                fos.flush();
                // Called after flush but before the stream is closed in finally.
                this.listener.onSuccess(file);
            } catch (Exception e) {
                this.listener.onError(e);
            } finally {
                // Close errors are swallowed on their own so that the output stream is still
                // closed when closing the input fails.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ignored) {
                }

                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException ignored) {
                }

            }

        }
    }
}
