/*
 * Stand-in for Umeng's debug log helper (com.umeng.commonsdk.debug.UMLogUtils), which is not on
 * Maven Central. Nothing is logged: makeUrl hands the URL back as it is.
 */
package com.umeng.commonsdk.debug;

public class UMLogUtils {

    public static String makeUrl(String url) {
        return url;
    }
}
