/*
 * Closes whichever CommonDialog it is attached to when clicked. With no per-instance state, one
 * shared INSTANCE can serve every dialog on the simulated-volunteering screen.
 */
package app.simulated.volunteering;

import android.view.View;

import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringActivity;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;

public final class SimulatedVolunteeringDialogDismissListener implements CommonDialog.OnDialogClickListener {
    public static final SimulatedVolunteeringDialogDismissListener INSTANCE = new SimulatedVolunteeringDialogDismissListener();

    @Override
    public final void onDialogClick(View view, CommonDialog dialog) {
        String batchId = SimulatedVolunteeringActivity.BATCH_ID;
        dialog.dismiss();
    }
}
