/*
 * Uses DialogComponent.showNewVolunteerDialog to ask for a volunteer table name. It prefills the
 * name from the user's province, score and the current date, and writes a summary of batch,
 * province, subjects, score and rank. The verify button checks the name and hands it back through
 * OnCallBackListener. The listener is read at click time, so setListener may be called before or
 * after showing.
 */
package cn.drasanix.yzy.view.components.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.ToastUtils;

import java.util.Calendar;
import java.util.Map;

public class NewVolunteerDialog {
    private Context context;
    private CommonDialog dialog;
    private EditText edit;
    private TextView alert;
    private OnCallBackListener listener;

    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    public NewVolunteerDialog(Context context) {
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void showNewVolunteerDialog(LoginSmsLoginBean.UserInfo userInfo, BatchesBean bean) {
        // The lambda reads this.dialog, which is only assigned once the show call returns; the
        // close click comes later, so the field is set by then.
        this.dialog = (CommonDialog) (new DialogComponent.Builder(context)).setCancelTouchout(true).addListener((view, dialog) -> {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }).bulid().showNewVolunteerDialog();
        this.edit = (EditText) dialog.builder.getView(R.id.edit);
        StringBuilder stringBuilder = new StringBuilder();
        // With a user, the name looks like the province name, the score in parentheses, a dash,
        // then the date digits; without a user, the field is left empty.
        if (userInfo != null) {
            Map<?, ?> map = AppConfig.getInstance(this.context).getProvinceMap();
            // The map value is cast to String. If the province id has no entry, StringBuilder
            // appends the text "null".
            stringBuilder.append((String) map.get(userInfo.getProvinceId()));
            stringBuilder.append("(");
            stringBuilder.append(userInfo.getUseScore());
            stringBuilder.append(")");
            stringBuilder.append("-");
            Calendar calendar = Calendar.getInstance();
            // Month and day are appended with no zero padding, so month 1 day 12 and month 11 day
            // 2 both end in 112 after the year.
            stringBuilder.append(calendar.get(Calendar.YEAR) + "" + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DAY_OF_MONTH));
        }
        this.edit.setText(TextUtils.isEmpty((CharSequence) stringBuilder.toString()) ? "" : stringBuilder.toString());
        StringBuilder alertBuilder = new StringBuilder();
        // The summary needs both userInfo and bean; if either is null, the alert text is empty.
        if (userInfo != null && bean != null) {
            alertBuilder.append(TextUtils.isEmpty((CharSequence) bean.getBatchName()) ? "" : bean.getBatchName());
            alertBuilder.append(" ");
            String provinceName = (String) AppConfig.getInstance(this.context).getProvinceMap().get(userInfo.getProvinceId());
            alertBuilder.append(TextUtils.isEmpty((CharSequence) provinceName) ? "" : provinceName);
            alertBuilder.append(" ");
            // When no subject selection is present, the fixed fallback text is used instead.
            alertBuilder.append(TextUtils.isEmpty((CharSequence) userInfo.getSimpleSelectSubjects()) ? "专科" : userInfo.getSimpleSelectSubjects());
            alertBuilder.append(" ");
            alertBuilder.append(userInfo.getUseScore());
            alertBuilder.append("分");
            alertBuilder.append(" ");
            alertBuilder.append(userInfo.getRankNum());
            alertBuilder.append("名");
        }
        this.alert = (TextView) dialog.builder.getView(R.id.alert);
        this.alert.setText(TextUtils.isEmpty((CharSequence) alertBuilder.toString()) ? "" : alertBuilder.toString());
        dialog.builder.getView(R.id.verify).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                // Reads the field as it is now, so a name the user edited replaces the prefill.
                // Only emptiness is checked, so a name of spaces is accepted.
                String edit = NewVolunteerDialog.this.edit.getText().toString();
                if (TextUtils.isEmpty(edit)) {
                    ToastUtils.showToast("请输入志愿表名称");
                    return;
                }
                // The dialog is dismissed before the callback runs; an empty name leaves it open
                // after the toast.
                if (NewVolunteerDialog.this.dialog != null) {
                    NewVolunteerDialog.this.dialog.dismiss();
                }
                if (NewVolunteerDialog.this.listener != null) {
                    NewVolunteerDialog.this.listener.onCallBackListener(edit, userInfo, bean);
                }

            }
        });
    }

    public interface OnCallBackListener {
        void onCallBackListener(String edit, LoginSmsLoginBean.UserInfo userInfo, BatchesBean bean);
    }
}
