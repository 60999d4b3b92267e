/*
 * Holds a payment result as two Strings, a code and a message, each read and written directly with
 * no checks and null until set.
 */
package cn.drasanix.yzy.bean;

public class WxPayStatusBean {
    private String payResultCode;
    private String payResultMsg;

    public String getPayResultCode() {
        return payResultCode;
    }

    public String getPayResultMsg() {
        return payResultMsg;
    }

    public void setPayResultCode(String payResultCode) {
        this.payResultCode = payResultCode;
    }

    public void setPayResultMsg(String payResultMsg) {
        this.payResultMsg = payResultMsg;
    }
}
