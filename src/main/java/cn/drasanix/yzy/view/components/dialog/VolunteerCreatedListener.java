/*
 * Callback for the new-table dialog. It shows the owning dialog's loading indicator and asks
 * volunteerCreateRequest to create a table.
 */
package cn.drasanix.yzy.view.components.dialog;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;

/**
 * Creates an empty volunteer table for the batch the new-table dialog shows, under the typed name.
 */
public final class VolunteerCreatedListener implements NewVolunteerDialog.OnCallBackListener {
    private final ProfessionGroupDialog dialog;

    public VolunteerCreatedListener(ProfessionGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCallBackListener(String volunteerName, LoginSmsLoginBean.UserInfo userInfo, BatchesBean bean) {
        dialog.showLoadingDialog();
        // Only the batch id and the name are sent, and userInfo is ignored. bean must be non-null
        // here.
        dialog.volunteerCreateRequest.createVolunteer(bean.getBatchId(), volunteerName);
    }
}
