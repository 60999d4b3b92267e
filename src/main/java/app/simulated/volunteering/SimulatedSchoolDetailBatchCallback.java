/*
 * Handles confirmation of a NewVolunteerDialog on the simulated-volunteering school detail screen.
 * It shows loading and then creates a volunteer entry for the batch chosen in the dialog.
 */
package app.simulated.volunteering;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringSchoolDetailActivity;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

public final class SimulatedSchoolDetailBatchCallback implements NewVolunteerDialog.OnCallBackListener {
    public final SimulatedVolunteeringSchoolDetailActivity activity;

    public SimulatedSchoolDetailBatchCallback(SimulatedVolunteeringSchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        SimulatedVolunteeringSchoolDetailActivity callback = activity;
        callback.showLoading();
        // The batch id comes from the dialog's bean, which must be non-null; the user info
        // argument is ignored and the value string is forwarded unchanged.
        SimulatedVolunteeringSchoolDetailActivity.getVolunteerCreateRequest(callback).createVolunteer(bean.getBatchId(), value);
    }
}
