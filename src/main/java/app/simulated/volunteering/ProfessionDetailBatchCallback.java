package app.simulated.volunteering;

import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.simulatedvolunteering.ProfessionDetailActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.ProfessionDetailActivity$7;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.view.components.dialog.NewVolunteerDialog;

/**
 * Creates a volunteer entry for the batch chosen in the dialog; value is forwarded unchanged.
 */
public final class ProfessionDetailBatchCallback implements NewVolunteerDialog.OnCallBackListener {
    public final ProfessionDetailActivity$7 activity;

    public ProfessionDetailBatchCallback(ProfessionDetailActivity$7 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBackListener(String value, LoginSmsLoginBean.UserInfo info, BatchesBean bean) {
        BanRecycleClickListener callback = activity;
        callback.this$0.showLoading();
        // bean is dereferenced without a null check, so the dialog must always supply a batch.
        ProfessionDetailActivity.getVolunteerCreateRequest(callback.this$0).createVolunteer(bean.getBatchId(), value);
    }
}
