/*
 * Handles confirmation of a NewVolunteerDialog on the VelteVia detail screen by adding the major
 * held in rateBean to a volunteer entry. Loading is shown before the request is sent.
 */
package app.veltevia.volunteer;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.MajorRateBean;
import cn.drasanix.yzy.business.veltevia.VelteViaDetailActivity;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

public final class VelteViaVolunteerCallback implements NewVolunteerDialog.OnCallBackListener {
    public final VelteViaDetailActivity activity;
    /**
     * Captured at construction; provides both recruit ids, so the dialog's batch bean is not
     * needed.
     */
    public final MajorRateBean rateBean;

    public VelteViaVolunteerCallback(VelteViaDetailActivity activity, MajorRateBean rateBean) {
        this.activity = activity;
        this.rateBean = rateBean;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        MajorRateBean rate = rateBean;
        activity.showLoading();
        // Uses the activity's addMajorRequest field directly, forwarding only the dialog's value
        // string besides the two ids.
        activity.addMajorRequest.addMajor(rate.getMajorRecruitId(), rate.getSchoolRecruitId(), value);
    }
}
