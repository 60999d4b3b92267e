/*
 * Handles confirmation of a NewVolunteerDialog on the simulated-volunteering screen by creating a
 * volunteer entry. The batch used is the one currently selected in the activity, not the one the
 * dialog reports.
 */
package app.simulated.volunteering;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringActivity;
import cn.drasanix.yzy.net.request.VolunteerCreateRequest;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

public final class SimulatedVolunteeringBatchCallback implements NewVolunteerDialog.OnCallBackListener {
    public final SimulatedVolunteeringActivity activity;

    public SimulatedVolunteeringBatchCallback(SimulatedVolunteeringActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        SimulatedVolunteeringActivity callback = activity;
        callback.showLoading();
        VolunteerCreateRequest request = SimulatedVolunteeringActivity.getVolunteerCreateRequest(callback);
        SimulatedVolunteeringActivity volunteeringActivity = callback;
        // The dialog's bean argument is ignored. The batch is instead resolved by passing the
        // activity's batch list to findSelectedBatch, and the result must be non-null for
        // getBatchId to succeed.
        request.createVolunteer(volunteeringActivity.findSelectedBatch(SimulatedVolunteeringActivity.getBatchesBeanList(volunteeringActivity)).getBatchId(), value);
    }
}
