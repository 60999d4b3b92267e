/*
 * Holds one lazily created IWXAPI for the app, built with PayConfig.APP_ID and registered once;
 * init only forces it to be created.
 */
package cn.drasanix.yzy.utils;

import android.content.Context;

import cn.drasanix.yzy.config.PayConfig;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 用户同意隐私协议后的第三方初始化
 */
public class AppInit {

    private static AppInit instance;
    private final Context context;
    private IWXAPI api;

    private AppInit(Context context) {
        // Keeps the application context, so the singleton never holds an activity passed in by its
        // first caller.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppInit getInstance(Context context) {
        if (instance == null) {
            instance = new AppInit(context);
        }
        return instance;
    }

    public void init() {
        getApi();
    }

    /**
     * 微信支付接口
     */
    public IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, PayConfig.APP_ID, true);
            api.registerApp(PayConfig.APP_ID);
        }
        return api;
    }
}
