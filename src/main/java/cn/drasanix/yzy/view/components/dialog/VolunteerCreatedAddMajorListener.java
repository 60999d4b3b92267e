/*
 * Callback for the new-table dialog. On confirm, it shows the owning dialog's loading indicator
 * and sends an add-major request carrying the major's two recruit ids and the chosen table name.
 */
package cn.drasanix.yzy.view.components.dialog;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.ProfessionBean;

/**
 * Adds the major held in professionBean once the new-table dialog confirms. The typed name goes
 * with it, so the table is created with this major in it; the info and bean arguments are ignored.
 */
public final class VolunteerCreatedAddMajorListener implements NewVolunteerDialog.OnCallBackListener {
    /**
     * Supplies the loading view and addMajorRequest; the request's reply is handled outside this
     * class.
     */
    private final ProfessionGroupDialog dialog;
    private final ProfessionBean professionBean;

    public VolunteerCreatedAddMajorListener(ProfessionGroupDialog dialog, ProfessionBean professionBean) {
        this.dialog = dialog;
        this.professionBean = professionBean;
    }

    @Override
    public void onCallBackListener(String volunteerName, LoginSmsLoginBean.UserInfo userInfo, BatchesBean bean) {
        dialog.showLoadingDialog();
        // professionBean must be non-null when the dialog confirms, because both ids are read
        // here.
        dialog.addMajorRequest.addMajor(professionBean.getMajorRecruitId(), professionBean.getSchoolRecruitId(), volunteerName);
    }
}
