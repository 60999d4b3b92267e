/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which is not on Maven Central.
 * No analytics are collected: every method is a no-op.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Called before the app kills its own process; the real SDK flushes its cache here. */
    public static void onKillProcess(Context context) {
    }
}
