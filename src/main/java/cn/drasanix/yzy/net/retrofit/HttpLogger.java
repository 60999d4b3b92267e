/*
 * Receives OkHttp logging lines and discards each one, because log does nothing.
 */
package cn.drasanix.yzy.net.retrofit;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public  void log(String message) {
    }
}
