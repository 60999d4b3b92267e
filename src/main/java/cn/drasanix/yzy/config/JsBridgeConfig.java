package cn.drasanix.yzy.config;

/**
 * 与js交互的配置
 */

public class JsBridgeConfig {

    //判断网页端是否已经注册完成，变量名
    public static final String NAME_IS_READY = "isReady";
    //注册名
    public static final String registerHandler = "registerHDBridgeHandler";
    //调用名
    public static final String callHandler = "callHDBridgeHandler";

}
