/*
 * Holds private base URLs for each environment, each ending in a slash for relative API paths; the
 * test and UAT URLs are identical.
 */
package cn.drasanix.yzy.net.api;

public class ServerAddress {
    private static final String APP_BASE_URL = "https://college.host.example/";
    private static final String APP_BASE_URL_TEST = "https://test.host.example/college-api/";
    private static final String APP_BASE_URL_DEV = "http://dev-cn.your-api-server.com/";
    private static final String APP_BASE_URL_UAT = "https://test.host.example/college-api/";

}
