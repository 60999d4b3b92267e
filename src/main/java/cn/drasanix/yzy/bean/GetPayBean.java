/*
 * Carries the payment offer for one membership product: product and membership ids and names, a
 * status string and an expiry string, a day count, the mobile number, a list of pay type strings
 * and several prices. It is a plain data holder with getters and setters only, so nothing depends
 * on call order. Unlike BasicsInfoBean, it does not implement Serializable.
 */
package cn.drasanix.yzy.bean;

import java.util.List;

/**
 * @Description 获取支付所需要的支付渠道和订单信息
 */
public class GetPayBean {

    /**
     * All prices are longs with no unit stated here. The price fields (price and originalPrice,
     * channelPrice, applePrice and appleOriginalPrice, channelApplePrice) are stored
     * independently, and nothing checks that a current price stays at or below its original.
     */
    private long appleOriginalPrice;
    private long applePrice;
    private String applePurchaseId;
    private long channelApplePrice;
    private String channelCode;
    private String channelName;
    private long channelPrice;
    /**
     * days is a long count and overDate a separate string; nothing here computes one from the
     * other.
     */
    private long days;
    private String m;
    /**
     * Stored as a String, so leading zeros or a plus sign stay as given.
     */
    private String mobileNo;
    private String n;
    private long originalPrice;
    private String overDate;
    private long price;
    private String productId;
    private String productName;
    private String vipId;
    private String vipName;
    /**
     * Free text rather than a boolean or enum, so any check against it compares strings.
     */
    private String vipStatus;
    /**
     * getPayTypes returns this list itself, so a caller that edits it changes the bean; it stays
     * null until setPayTypes is called.
     */
    private List<String> payTypes;

    public long getAppleOriginalPrice() {
        return appleOriginalPrice;
    }

    public long getApplePrice() {
        return applePrice;
    }

    public String getApplePurchaseId() {
        return applePurchaseId;
    }

    public long getChannelApplePrice() {
        return channelApplePrice;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public long getChannelPrice() {
        return channelPrice;
    }

    public long getDays() {
        return days;
    }

    public String getM() {
        return m;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getN() {
        return n;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public String getOverDate() {
        return overDate;
    }

    public List<String> getPayTypes() {
        return payTypes;
    }

    public long getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getVipId() {
        return vipId;
    }

    public String getVipName() {
        return vipName;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setAppleOriginalPrice(long appleOriginalPrice) {
        this.appleOriginalPrice = appleOriginalPrice;
    }

    public void setApplePrice(long applePrice) {
        this.applePrice = applePrice;
    }

    public void setApplePurchaseId(String applePurchaseId) {
        this.applePurchaseId = applePurchaseId;
    }

    public void setChannelApplePrice(long channelApplePrice) {
        this.channelApplePrice = channelApplePrice;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelPrice(long channelPrice) {
        this.channelPrice = channelPrice;
    }

    public void setDays(long days) {
        this.days = days;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOverDate(String overDate) {
        this.overDate = overDate;
    }

    public void setPayTypes(List<String> payTypes) {
        this.payTypes = payTypes;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }
}
