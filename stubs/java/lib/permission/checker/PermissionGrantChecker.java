/*
 * Stand-in for lib.permission.checker.PermissionGrantChecker, a renamed permission-check library
 * that is not on Maven Central. Only the member the app calls, over ContextCompat.checkSelfPermission.
 */
package lib.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Reports a permission as granted only when the context is non-null.
 */
public final class PermissionGrantChecker {

    private PermissionGrantChecker() {
    }

    public static boolean isGranted(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
