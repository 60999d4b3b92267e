package app.simulated.volunteering;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.simulatedvolunteering.ProfessionDetailActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.ProfessionDetailActivity$4;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

/**
 * Adds the activity's current major once the volunteer dialog confirms; info and bean are ignored.
 */
public final class ProfessionDetailVolunteerCallback implements NewVolunteerDialog.OnCallBackListener {
    public final ProfessionDetailActivity$4 activity;

    public ProfessionDetailVolunteerCallback(ProfessionDetailActivity$4 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        BanRecycleClickListener callback = activity;
        callback.this$0.showLoading();
        // Recruit ids are read from the activity's major detail bean at click time, not captured
        // at construction; both calls must return a non-null bean.
        ProfessionDetailActivity.getAddMajorRequest(callback.this$0)
                .addMajor(ProfessionDetailActivity.getMajorDetailBean(callback.this$0).getMajorRecruitId(),
                ProfessionDetailActivity.getMajorDetailBean(callback.this$0).getSchoolRecruitId(), value);
    }
}
