/*
 * Handles confirmation of a NewVolunteerDialog on the simulated-volunteering school detail screen
 * by adding one profession to a volunteer entry. The profession is bound when the callback is
 * created, so each list item needs its own instance.
 */
package app.simulated.volunteering;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.ProfessionBean;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringSchoolDetailActivity;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

public final class SimulatedSchoolDetailMajorCallback implements NewVolunteerDialog.OnCallBackListener {
    public final SimulatedVolunteeringSchoolDetailActivity activity;
    /**
     * Source of the major and school recruit ids sent with the add-major request.
     */
    public final ProfessionBean professionBean;

    public SimulatedSchoolDetailMajorCallback(SimulatedVolunteeringSchoolDetailActivity activity, ProfessionBean professionBean) {
        this.activity = activity;
        this.professionBean = professionBean;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        SimulatedVolunteeringSchoolDetailActivity callback = activity;
        ProfessionBean profession = professionBean;
        callback.showLoading();
        // Loading is shown before the request is issued; the dialog's batch bean and user info
        // play no part in this call.
        SimulatedVolunteeringSchoolDetailActivity.getAddMajorRequest(callback).addMajor(profession.getMajorRecruitId(), profession.getSchoolRecruitId(), value);
    }
}
