/*
 * Keeps the application context in a static field for code that has no context of its own, and
 * runs AppInit's init only when AppConfig reports that the user has agreed. It also holds two
 * process-wide statics: the H5 memory map and the info-request flag.
 */
package cn.drasanix.yzy;

import android.app.Application;
import android.content.Context;

import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.utils.AppInit;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：保存全局Context，用户同意隐私协议后初始化第三方服务
 */
public class BaseApplication extends Application {

    private static Context appContext;

    /**
     * H5通过getDataForMemory/setDataForMemory读写的内存数据，登出时清空
     */
    public static Map<String, Object> dataMemory = new HashMap<>();

    /**
     * 基础信息(basics_info)与启动配置(start_up)是否已请求，登出后重置
     */
    public static boolean isInitInfo = false;

    /**
     * Null until onCreate has run, so callers built before that get no context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        if (AppConfig.getInstance(this).isAppAgree()) {
            AppInit.getInstance(this).init();
        }
    }
}
