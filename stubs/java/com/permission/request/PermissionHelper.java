/*
 * Stand-in for com.permission.request.PermissionHelper of a renamed XXPermissions-style permission
 * library that is not on Maven Central. Only the members the app calls.
 */
package com.permission.request;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * The Activity behind the context (unwrapping ContextWrappers), or null.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The app's system settings page, where every permission of the app can be switched on.
     */
    public static Intent getSettingsIntent(Context context, List<String> permissions) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }
}
