/*
 * Gives each request subclass a public listener that receives either an error with code or a
 * result.
 */
package cn.drasanix.yzy.net.retrofit;

public class BaseHttpRequest<T> {

    public IRequestListener<T> mListener;

    public interface IRequestListener<T> {

        void onFailed(String err, int code);

        void onSuccess(T result);

    }
}
