/*
 * Stand-in for com.permission.request.PermissionRequest of a renamed XXPermissions-style permission
 * library that is not on Maven Central. Only the members the app calls, built on
 * ContextCompat.checkSelfPermission and a headless Fragment's requestPermissions.
 */
package com.permission.request;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    public PermissionRequest(Context context) {
        this.context = context;
    }

    public PermissionRequest permission(String... permissions) {
        if (permissions == null) {
            return this;
        }
        for (String permission : permissions) {
            // Before Android 13 there is no READ_MEDIA_IMAGES; reading pictures needs READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT < 33 && "android.permission.READ_MEDIA_IMAGES".equals(permission)) {
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    /**
     * Reports at once when everything is granted already; otherwise asks the system and reports
     * the answer. Without a FragmentActivity nothing can be asked, so the missing ones count as denied.
     */
    public void request(PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = PermissionHelper.findActivity(context);
        if (!(activity instanceof FragmentActivity)) {
            callback.onDenied(denied, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * Headless fragment that asks for the permissions once and removes itself with the answer.
     */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1024;
        private String[] permissions;
        private PermissionCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system after the request was lost: nobody waits for an answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < this.permissions.length; i++) {
                String permission = this.permissions[i];
                boolean ok = i < permissions.length && i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                (ok ? granted : denied).add(permission);
            }
            boolean doNotAskAgain = false;
            for (String permission : denied) {
                if (!shouldShowRequestPermissionRationale(permission)) {
                    doNotAskAgain = true;
                }
            }
            PermissionCallback callback = this.callback;
            this.callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, doNotAskAgain);
            }
        }
    }
}
