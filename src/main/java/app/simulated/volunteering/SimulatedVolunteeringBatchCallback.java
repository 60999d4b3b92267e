package app.simulated.volunteering;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringActivity$17;
import cn.drasanix.yzy.net.request.VolunteerCreateRequest;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

/**
 * Creates a volunteer entry; unlike the other batch callbacks, the dialog's bean argument is
 * ignored.
 */
public final class SimulatedVolunteeringBatchCallback implements NewVolunteerDialog.OnCallBackListener {
    public final SimulatedVolunteeringActivity$17 activity;

    public SimulatedVolunteeringBatchCallback(SimulatedVolunteeringActivity$17 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        BanRecycleClickListener callback = activity;
        callback.this$0.showLoading();
        VolunteerCreateRequest request = SimulatedVolunteeringActivity.getVolunteerCreateRequest(callback.this$0);
        SimulatedVolunteeringActivity volunteeringActivity = callback.this$0;
        // Batch id comes from the activity's currently selected batch; findSelectedBatch must not
        // return null, as its result is dereferenced directly.
        request.createVolunteer(volunteeringActivity.findSelectedBatch(SimulatedVolunteeringActivity.getBatchesBeanList(volunteeringActivity)).getBatchId(), value);
    }
}
