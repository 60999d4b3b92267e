/*
 * Read-only set of payment-call parameters, all of them strings, plus the payOrderNo of the order.
 * There are no setters, so callers can only read the values.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;

/**
 * 微信支付下单参数
 */
public class WxAppToPayBean implements Serializable {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String payOrderNo;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }
}
