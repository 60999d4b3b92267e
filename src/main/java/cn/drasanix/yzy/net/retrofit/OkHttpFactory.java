/*
 * Builds one shared OkHttpClient lazily: getClient creates it on first use under a class lock and
 * returns that same instance afterwards. The client has 30-second timeouts, a logging interceptor
 * set to NONE, and an interceptor that buffers each whole response body. When isPlaintext judges
 * the body to be text, that interceptor decodes a copy in the body's charset. The response itself
 * is always returned unchanged.
 */
package cn.drasanix.yzy.net.retrofit;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

public class OkHttpFactory {

    private static OkHttpClient okHttpClient;

    public static void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new HttpLogger());
        // Level NONE makes the logging interceptor pass calls through without sending anything to
        // HttpLogger.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addNetworkInterceptor(loggingInterceptor);

        //设置超时
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);

        //缓冲完整响应体，若为文本则按其字符集解码
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response;
                try {
                    response = chain.proceed(chain.request());

                } catch (Exception e) {

                    throw e;
                }

                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return response;
                }

                BufferedSource source = responseBody.source();
                // Filling the source's own buffer means later readers of the body still see every
                // byte.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.getBuffer();

                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        // Uses UTF-8 when the content type names no charset; an unsupported
                        // charset returns the response untouched.
                        charset = contentType.charset(Charset.forName("UTF-8"));
                    } catch (UnsupportedCharsetException e) {

                        return response;
                    }
                }

                if (!isPlaintext(buffer)) {
                    return response;
                }

                // An unknown length of -1 still passes this check; only a declared empty body is
                // skipped. The clone keeps the original buffer from being drained.
                if (responseBody.contentLength() != 0) {

                    buffer.clone().readString(charset);
                }

                return response;
            }
        });

        okHttpClient = builder.build();


    }

    public static OkHttpClient getClient(Context context) {
        if (okHttpClient == null) {
            // The second null test inside the lock stops two threads that both saw null from each
            // building a client.
            synchronized (OkHttpFactory.class) {
                if (okHttpClient == null) {
                    context = context.getApplicationContext();
                    initClient();
                }
            }
        }
        return okHttpClient;
    }

    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Looks at no more than the first 64 bytes; for example, a 10-byte body copies all 10.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Checks up to 16 code points. A newline or tab among them counts as an ISO control
            // and makes the result false.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    return true;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
