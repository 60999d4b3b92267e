/*
 * Dialog click listener: the right button schedules the activity to finish 100 ms later on the
 * shared handler, and a click on any button dismisses the dialog.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import android.view.View;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;

public class SimulatedVolunteeringActivity$32 implements CommonDialog.OnDialogClickListener {
    public final SimulatedVolunteeringActivity outer;

    public SimulatedVolunteeringActivity$32(SimulatedVolunteeringActivity simulatedvolunteeringactivity) {
        this.outer = simulatedvolunteeringactivity;
    }

    @Override
    public void onDialogClick(View v, CommonDialog dialog) {
        if (v.getId() == R.id.right_tv) {
            // The delay lets the dismiss call below complete before finish runs.
            SimulatedVolunteeringActivity.getHandler().postDelayed(new SimulatedVolunteeringActivity$32$1(this), 100L);
        }
        dialog.dismiss();
    }
}
