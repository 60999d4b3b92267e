/*
 * Stand-in for com.permission.request.PermissionCallback, the result callback of a renamed
 * XXPermissions-style permission library that is not on Maven Central. Written from the app's callers.
 */
package com.permission.request;

import java.util.List;

public interface PermissionCallback {

    /**
     * @param permissions   the permissions the user refused
     * @param doNotAskAgain true when at least one of them can no longer be asked for
     */
    void onDenied(List<String> permissions, boolean doNotAskAgain);

    /**
     * @param permissions the permissions that are granted
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);
}
