/*
 * Retrofit callback base that turns every HTTP result into one outcome: onSuccess when the body's
 * code is 1, a forced logout to LoginActivity when it is 401, or onError for everything else.
 * Transport failures, responses that are not a plain 200 and empty bodies all reach onError with
 * ERROR_DESC and -1001. Subclasses supply only onError and onSuccess; on the 401 path neither of
 * them is called.
 */
package cn.drasanix.yzy.net.retrofit.base;

import android.content.Intent;

import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.business.login.LoginActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.result.BaseHttpResult;
import cn.drasanix.yzy.utils.ActivityUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T extends BaseHttpResult> implements Callback<T> {

    /**
     * Generic user-facing text, always paired with code -1001 whenever the server gave no
     * description of its own.
     */
    public final static String ERROR_DESC = "亲，程序似乎在变魔术，稍等片刻！";

    public abstract void onError(String errorDesc, int errorId);

    public abstract void onSuccess(Response<T> response);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The throwable's message is read, but subclasses still get the generic text, so a network
        // failure looks the same to them as a bad HTTP status.
        String error = t.getMessage();
        onError(ERROR_DESC, -1001);
    }

    /**
     * Compared with the code field inside the response body, not the HTTP status, which must
     * already be 200 to get this far.
     */
    public final static int FAILED_CODE_NO_LOGIN = 401;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        response.code();
        response.isSuccessful();
        // Only exactly 200 passes; another 2xx such as 204 goes to the else branch and reports
        // -1001.
        if (response.code() == 200 && response.isSuccessful()) {
            if (response.body() == null) {
                //接口请求失败
                onError(ERROR_DESC, -1001);
            } else {
                int errCode = response.body().getCode();
                String errDesc = response.body().getDesc();
                // For example, a body code of 1 calls onSuccess, 401 logs out, and 500 calls
                // onError with the server's own desc and 500.
                switch (errCode) {
                    case 1:
                        onSuccess(response);
                        break;
                    case FAILED_CODE_NO_LOGIN:
                        // Local session data is cleared first, then LoginActivity starts with
                        // NEW_TASK because the application context is not an activity, and finally
                        // every other activity is finished.
                        AppConfig.getInstance(BaseApplication.getAppContext()).logout();//清除掉本地缓存信息
                        Intent it = new Intent(BaseApplication.getAppContext(), LoginActivity.class);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getAppContext().startActivity(it);
                        ActivityUtil.getInstance().finishAllExcept(LoginActivity.class);
                        break;
                    default:
                        onError(errDesc, errCode);
                }
            }
        } else {
            onError(ERROR_DESC, -1001);
        }
    }
}
