/*
 * Declares only a private tag string for HTTP logging.
 */
package cn.drasanix.yzy.net.retrofit;

public class HttpLog {

    private static final String KEY_TAG  = "httplog";
}
