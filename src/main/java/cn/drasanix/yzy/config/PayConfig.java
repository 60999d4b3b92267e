package cn.drasanix.yzy.config;

/**
 * 支付参数配置类
 */

public class PayConfig {
    /**
     * 微信支付的appId
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
