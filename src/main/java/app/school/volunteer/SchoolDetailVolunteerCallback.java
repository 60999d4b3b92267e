package app.school.volunteer;

import cn.drasanix.yzy.adapter.SchoolRateAdapter;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.MajorRateBean;
import cn.drasanix.yzy.business.school.SchoolDetailActivity;
import cn.drasanix.yzy.business.school.SchoolDetailActivity$17;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

/**
 * Adds the major held in rateBean once the volunteer dialog confirms; the info and bean arguments
 * are ignored.
 */
public final class SchoolDetailVolunteerCallback implements NewVolunteerDialog.OnCallBackListener {
    public final SchoolDetailActivity$17 activity;
    public final MajorRateBean rateBean;

    public SchoolDetailVolunteerCallback(SchoolDetailActivity$17 activity, MajorRateBean rateBean) {
        this.activity = activity;
        this.rateBean = rateBean;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        SchoolRateAdapter.OnCallBackListener callback = activity;
        MajorRateBean rate = rateBean;
        // Loading is shown before the request starts; nothing in this callback hides it again.
        callback.this$0.showLoading();
        // Both recruit ids come from the rateBean captured at construction, with the dialog's
        // value last.
        SchoolDetailActivity.getAddMajorRequest(callback.this$0).addMajor(rate.getMajorRecruitId(), rate.getSchoolRecruitId(), value);
    }
}
