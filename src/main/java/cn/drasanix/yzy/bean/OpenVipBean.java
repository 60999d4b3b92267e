/*
 * Carries the fields of one payment result: amount, order number, status code and message, timing,
 * a QR code string and the xcxurl string. All ten fields are Strings with plain getters and
 * setters and no parsing, so a caller that needs the fee as a number or the date as a time value
 * must convert it itself, handling null for any field the source left out.
 */
package cn.drasanix.yzy.bean;

public class OpenVipBean {
    private String payDate;
    /**
     * payFee is text; new BigDecimal(payFee) keeps a decimal amount exact, while
     * Double.parseDouble may not, and either throws on null or non-numeric input.
     */
    private String payFee;
    private String payOrderNo;
    private String payRandomStr;
    private String payReservedFYtraceNo;
    private String payResultCode;
    private String payResultMsg;
    private String payStatus;
    private String qrCode;
    private String xcxurl;

    public String getPayDate() {
        return payDate;
    }

    public String getPayFee() {
        return payFee;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getPayRandomStr() {
        return payRandomStr;
    }

    public String getPayReservedFYtraceNo() {
        return payReservedFYtraceNo;
    }

    public String getPayResultCode() {
        return payResultCode;
    }

    public String getPayResultMsg() {
        return payResultMsg;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getXcxurl() {
        return xcxurl;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPayRandomStr(String payRandomStr) {
        this.payRandomStr = payRandomStr;
    }

    public void setPayReservedFYtraceNo(String payReservedFYtraceNo) {
        this.payReservedFYtraceNo = payReservedFYtraceNo;
    }

    public void setPayResultCode(String payResultCode) {
        this.payResultCode = payResultCode;
    }

    public void setPayResultMsg(String payResultMsg) {
        this.payResultMsg = payResultMsg;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setXcxurl(String xcxurl) {
        this.xcxurl = xcxurl;
    }
}
