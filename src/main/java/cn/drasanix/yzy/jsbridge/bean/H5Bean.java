/*
 * Holds the fields parsed from a web page's bridge message, mostly as strings, including payment
 * and sender-address data. Only name, title, value, randomKey and two flags can be read back here.
 * toString prints just six fields, so every other field stays out of reach and out of logs for
 * callers of this class.
 */
package cn.drasanix.yzy.jsbridge.bean;

public class H5Bean {


    private String type;
    private String value;
    private String status;
    private String name;
    private String title;
    private String id;
    private String addressCode;
    private String categoryCode;
    private String supplierCode;
    private String orderSourceSysCode;
    private String randomKey;
    /**
     * Scroll offsets are kept as strings, so any numeric use needs parsing; both appear in
     * toString.
     */
    private String scrollY;
    private String scrollX;
    private String searchPageType;

    private  String secondCategoryId;
    private  String thirdCategoryId;
    /**
     * Both flags default to false when they are not set. isShowShare reads the second flag, and
     * isHideTitleBar has no getter here.
     */
    private boolean isHideTitleBar;
    private boolean isShowShare;
    //禁用返回
    private boolean disableReturn;

    //预览链接
    private String previewUrl;

    private String billId;
    private String bussId;
    private String url;
    private String path;

    //支付相关数据
    private String orderCode;
    private String prepayid;
    private String sign;
    private String partnerid;
    private String packagestr;
    private String noncestr;
    private String timestamp;
    private String appid;
    private String dict;

    private String keyword;
    private String source;
    private String callback;

    private String processInstanceId;
    private String taskId;
    private String userName;
    private String approveType;
    //发件人姓名
    private String sendUserName;
    //发件人手机号
    private String sendMobile;
    //发件人省
    private String sendProvince;
    //发件人市
    private String sendCity;
    //发件人区
    private String sendRegion;
    //发件人街道
    private String sendStreet;
    //发件人省code
    private  String sendProvinceCode;
    //发件人市code
    private  String sendCityCode;
    //发件人区code
    private  String sendRegionCode;
    //发件人街道code
    private  String sendStreetCode;
    //详细地址
    private String sendAddress;
    //品牌名称
    private String brandName;
    //品牌code
    private String brandCode;
    //电话号码
    private String phoneNum;
    //公司名称
    private String companyName;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getRandomKey() {
        return randomKey;
    }

    public boolean isDisableReturn(){return disableReturn;}
    public boolean isShowShare(){return isShowShare;}

    /**
     * Non-static inner class, so each Dict needs an enclosing H5Bean instance; its three fields
     * have no accessors here.
     */
    public class Dict {
        private String title;
        private String subtitle;
        private String shareImg;
    }

    /**
     * Leaves out the payment and address fields, so logging a bean prints only these six values.
     */
    @Override
    public String toString() {
        return "H5Bean{" +
                "name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", randomKey='" + randomKey + '\'' +
                ", scrollX='" + scrollX + '\'' +
                ", scrollY='" + scrollY + '\'' +
                '}';
    }
}
