/*
 * Collects host names and fixed web page URLs as compile-time constants. Java inlines these into
 * their callers, so any change needs those callers rebuilt.
 */
package cn.drasanix.yzy.net.api;

public class ConstUrl {
    public static final String URL_BASE_HOST = "https://college.host.example";
    public static final String URL_BASE_HOST_TEST = "https://test.host.example";
    public static final String URL_BASE_HOST_DEV = "https://dev.host.example";
    /**
     * UAT reuses the test host rather than having a host of its own.
     */
    public static final String URL_BASE_HOST_UAT = URL_BASE_HOST_TEST;
      //用户协议与隐私保护说明
    public static final String URL_REGISTER_NOTICE = URL_BASE_HOST+"/h5/college-app/agreement/user.html";
    /**
     * The agreement page URLs are built from the production host only, not from the test or dev
     * hosts.
     */
    public static final String URL_REGISTER_PRIVACY_POLICY = URL_BASE_HOST+"/h5/college-app/agreement/privincy.html";

    public static final String URL_INTRODUCE = URL_BASE_HOST+"/h5/college-app/agreement/introduce.html";
    public static final String URL_OPEN_VIP = URL_BASE_HOST+"/h5/college-app/agreement/userserviceprivincy.html";

    /**
     * HTML snippets with red links to the agreement pages; they render as links only in an
     * HTML-aware text view.
     */
    public static final String SEND_CODE_LOGIN_AGREE_HTML ="<span>"+"已阅读并同意<a href='"+URL_REGISTER_NOTICE+"' style='color:red'>《用户协议》</a>及<a href='"+URL_REGISTER_PRIVACY_POLICY + "' style='color:red'>《隐私保护说明》</a></span>";
    public static final String SEND_CODE_LOGIN_AGREE_HTML_DIALOG ="<span>"+"为了更好的保护您的合法权益，请您阅读并同意以下协议：<a href='"+URL_REGISTER_NOTICE+"' style='color:red'>《用户协议》</a>及<a href='"+URL_REGISTER_PRIVACY_POLICY + "' style='color:red'>《隐私保护说明》</a></span>";

    public static final String OPEN_VIP_AGREE_HTML ="<span>"+"已阅读并同意<a href='"+URL_OPEN_VIP+"' style='color:red'>《会员服务协议》</a></span>";



}
