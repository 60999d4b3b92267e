/*
 * Handles confirmation of a NewVolunteerDialog on the simulated-volunteering screen by adding one
 * major to a volunteer entry. It shows loading first, then calls the activity's add-major request.
 */
package app.simulated.volunteering;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringActivity;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

public final class SimulatedVolunteeringMajorCallback implements NewVolunteerDialog.OnCallBackListener {
    public final SimulatedVolunteeringActivity activity;
    /**
     * Bound at construction; supplies the major and school recruit ids, so each list entry needs
     * its own callback instance.
     */
    public final IndexListBean indexBean;

    public SimulatedVolunteeringMajorCallback(SimulatedVolunteeringActivity activity, IndexListBean indexBean) {
        this.activity = activity;
        this.indexBean = indexBean;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        SimulatedVolunteeringActivity callback = activity;
        IndexListBean index = indexBean;
        callback.showLoading();
        // Only the dialog's value string is forwarded; the batch bean and user info arguments are
        // not read.
        SimulatedVolunteeringActivity.getAddMajorRequest(callback).addMajor(index.getMajorRecruitId(), index.getSchoolRecruitId(), value);
    }
}
