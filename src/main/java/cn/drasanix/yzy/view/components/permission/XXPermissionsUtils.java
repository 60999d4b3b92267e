/*
 * Wraps a permission request library in a shared singleton that can also show a top-anchored
 * explanation dialog while a request is pending. getInstance swaps in the caller's Context on
 * every call, and the dialog methods cast that Context to Activity. The titled requestPermission
 * builds the dialog, schedules one delayed message to the caller's Handler, then starts the
 * request. Its callback dismisses the dialog, cancels the timer in the cases noted below and
 * passes the result to the listener. showPermissionDialog is a separate static helper that offers
 * to open the system settings screen for the given permissions.
 */
package cn.drasanix.yzy.view.components.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.permission.request.PermissionCallback;
import com.permission.request.PermissionHelper;
import com.permission.request.PermissionRequest;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;
import cn.drasanix.yzy.view.components.dialog.PermissionsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class XXPermissionsUtils {

    /**
     * Put into Message.what of the delayed message, so the receiving Handler can tell this message
     * apart from its others.
     */
    public static final int PERMISSION_CODE = 11000;
    /**
     * Single instance shared by all callers, so mContext, the dialog and the timer are shared too,
     * and a second titled request replaces the dialog and timer of the first.
     */
    private static XXPermissionsUtils ourInstance;
    private Context mContext;
    private PermissionsDialog permissionsDialog;
    private Timer timer;

    /**
     * Creates the instance once under the class lock, then replaces the stored Context on every
     * call, so later methods use the most recent caller's Context.
     */
    public static XXPermissionsUtils getInstance(Context context) {
        if (ourInstance == null) {
            synchronized (XXPermissionsUtils.class) {
                if (ourInstance == null) {
                    ourInstance = new XXPermissionsUtils();
                }
            }
        }
        ourInstance.setContext(context);
        return ourInstance;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Shows the dialog prepared by the last titled requestPermission call and pins it to the top
     * of the window; it does nothing before such a call, and mContext must be an Activity.
     */
    public void showTopTipAlertDialog() {
        if (permissionsDialog != null) {
            permissionsDialog.show((Activity) mContext);
            permissionsDialog.getWindow().setGravity(Gravity.TOP);
        }
    }

    /**
     * Prepares the dialog but does not show it. A Timer thread then sends one PERMISSION_CODE
     * message to messageHandler after 300 ms, and the Handler delivers it on its own thread.
     */
    private void initTopTipAlertDialog(String title, String content, final Handler messageHandler) {
        permissionsDialog = null;
        permissionsDialog = new PermissionsDialog(mContext, R.style.Custom_Progress);
        permissionsDialog.setTitleStr(title);
        permissionsDialog.setContentStr(content);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = messageHandler.obtainMessage();
                message.what = PERMISSION_CODE;
                messageHandler.sendMessage(message);
            }
        }, 300);
    }

    public void requestPermission(String title, String content, Handler messageHandler,
                                  final XXPermissionsListener xxPermissionsListener, String... permissions) {
        initTopTipAlertDialog(title, content, messageHandler);
        PermissionRequest permissionRequest = new PermissionRequest(mContext);
        permissionRequest.permission(permissions);
        permissionRequest.request(new PermissionCallback() {
            @Override
            public void onDenied(List<String> permissionList, boolean doNotAskAgain) {
                // On denial the timer is cancelled only when doNotAskAgain is true, so in other
                // cases the message can still arrive if the 300 ms have not yet passed.
                if (doNotAskAgain && timer != null) {
                    timer.cancel();
                }
                if (permissionsDialog != null) {
                    permissionsDialog.dismiss((Activity) mContext);
                }
                if (xxPermissionsListener != null) {
                    xxPermissionsListener.onDenied(permissionList, doNotAskAgain);
                }
            }

            @Override
            public void onGranted(List<String> permissionList, boolean doNotAskAgain) {
                if (permissionsDialog != null) {
                    permissionsDialog.dismiss((Activity) mContext);
                }
                // On grant the timer is cancelled whatever the flag, so a grant within 300 ms
                // stops the delayed message.
                if (timer != null) {
                    timer.cancel();
                }
                if (xxPermissionsListener != null) {
                    xxPermissionsListener.onGranted(permissionList, doNotAskAgain);
                }
            }
        });
    }

    /**
     * Static and independent of the singleton. A click on R.id.right_tv opens the library's
     * settings intent for the permissions, and any click then dismisses the dialog.
     */
    public static void showPermissionDialog(final Context activity, String subTitle, final String... permissions) {
        new DialogComponent.Builder(activity)
                .setTitle(activity.getString(R.string.common_permission_alert))
                .setCancelTouchout(false)
                .setSubTitle(subTitle)
                .setRightBtnText(activity.getString(R.string.common_permission_goto))
                .setLeftBtnText(activity.getString(R.string.common_permission_denied))
                .addListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View v, CommonDialog dialog) {
                        if (v.getId() == R.id.right_tv) {
                            // Copies the varargs into a list, or passes null when no permissions
                            // were given.
                            List<String> permissionList = permissions != null && permissions.length != 0 ?
                                    new ArrayList<>(permissions.length) : null;
                            if (permissionList != null) {
                                for (String permission : permissions) {
                                    permissionList.add(permission);
                                }
                            }
                            // When an Activity can be found from the context, settings are opened
                            // for a result with request code 1025 so that Activity's
                            // onActivityResult can react; otherwise a plain start is used.
                            Activity activityX = PermissionHelper.findActivity(activity);
                            if (activityX != null) {
                                activityX.startActivityForResult(PermissionHelper.getSettingsIntent(activityX, permissionList), 1025);
                            } else {
                                Intent intent = PermissionHelper.getSettingsIntent(activity, permissionList);
                                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an
                                // activity.
                                if (!(activity instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                activity.startActivity(intent);
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .bulid()
                .showCustomDialog();
    }


    /**
     * Same request without dialog, timer or Handler, forwarding the library result straight to the
     * listener; it relies on mContext having been set through getInstance.
     */
    public void requestPermission(final XXPermissionsListener xxPermissionsListener, String... permissions) {
        PermissionRequest permissionRequest = new PermissionRequest(mContext);
        permissionRequest.permission(permissions);
        permissionRequest.request(new PermissionCallback() {
            @Override
            public void onDenied(List<String> permissionList, boolean doNotAskAgain) {
                if (xxPermissionsListener != null) {
                    xxPermissionsListener.onDenied(permissionList, doNotAskAgain);
                }
            }

            @Override
            public void onGranted(List<String> permissionList, boolean doNotAskAgain) {
                if (xxPermissionsListener != null) {
                    xxPermissionsListener.onGranted(permissionList, doNotAskAgain);
                }
            }
        });
    }

    /**
     * Receives the library's permission list and doNotAskAgain flag unchanged from either
     * requestPermission.
     */
    public interface XXPermissionsListener {

        void onDenied(List<String> permissionList, boolean doNotAskAgain);
        void onGranted(List<String> permissionList, boolean doNotAskAgain);
    }
}
