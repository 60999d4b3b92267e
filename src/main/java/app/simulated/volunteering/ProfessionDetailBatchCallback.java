/*
 * Handles confirmation of a NewVolunteerDialog on the profession detail screen. It shows loading
 * and then creates a volunteer entry through the activity's volunteer-create request.
 */
package app.simulated.volunteering;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.simulatedvolunteering.ProfessionDetailActivity;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

public final class ProfessionDetailBatchCallback implements NewVolunteerDialog.OnCallBackListener {
    public final ProfessionDetailActivity activity;

    public ProfessionDetailBatchCallback(ProfessionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        ProfessionDetailActivity callback = activity;
        callback.showLoading();
        // The batch comes from the dialog's bean argument, which must be non-null; the dialog's
        // value string is passed alongside it.
        ProfessionDetailActivity.getVolunteerCreateRequest(callback).createVolunteer(bean.getBatchId(), value);
    }
}
