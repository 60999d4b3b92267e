/*
 * Closes whichever CommonDialog it is attached to when the user clicks. It keeps no fields, so the
 * single shared INSTANCE can be reused across any number of dialogs.
 */
package app.acceptancerate.dialog;

import android.view.View;

import cn.drasanix.yzy.business.acceptancerate.TestAcceptanceRateActivity;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;

public final class AcceptanceRateDialogDismissListener implements CommonDialog.OnDialogClickListener {
    public static final AcceptanceRateDialogDismissListener INSTANCE = new AcceptanceRateDialogDismissListener();

    @Override
    public final void onDialogClick(View view, CommonDialog dialog) {
        int defaultFlag = TestAcceptanceRateActivity.DEFAULT_FLAG;
        dialog.dismiss();
    }
}
