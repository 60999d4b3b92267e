/*
 * Handles confirmation of a NewVolunteerDialog on the profession detail screen by adding the
 * displayed major to a volunteer entry, with a loading state shown first.
 */
package app.simulated.volunteering;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.simulatedvolunteering.ProfessionDetailActivity;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

public final class ProfessionDetailVolunteerCallback implements NewVolunteerDialog.OnCallBackListener {
    public final ProfessionDetailActivity activity;

    public ProfessionDetailVolunteerCallback(ProfessionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        ProfessionDetailActivity callback = activity;
        callback.showLoading();
        // Both recruit ids are read from the activity's major detail bean at click time rather
        // than captured at construction. They therefore reflect whatever bean the activity holds
        // when the user confirms.
        ProfessionDetailActivity.getAddMajorRequest(callback)
                .addMajor(ProfessionDetailActivity.getMajorDetailBean(callback).getMajorRecruitId(),
                ProfessionDetailActivity.getMajorDetailBean(callback).getSchoolRecruitId(), value);
    }
}
