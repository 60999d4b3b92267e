/*
 * Handles confirmation of a NewVolunteerDialog on the VelteVia detail screen by showing loading
 * and creating a volunteer entry for the batch chosen in the dialog.
 */
package app.veltevia.volunteer;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.veltevia.VelteViaDetailActivity;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

public final class VelteViaBatchCallback implements NewVolunteerDialog.OnCallBackListener {
    public final VelteViaDetailActivity activity;

    public VelteViaBatchCallback(VelteViaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        activity.showLoading();
        // Reads the request directly from the activity field rather than through a static
        // accessor. The dialog's bean must be non-null.
        activity.volunteerCreateRequest.createVolunteer(bean.getBatchId(), value);
    }
}
