package cn.drasanix.yzy.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

/**
 * Sends the user to OpenVipActivity only while the label reads "概率预测", which bindItem sets for
 * non-VIP users. Clicks on rate labels do nothing.
 */
public class UserVolunteerTableItemAdapter$1 extends BanRecycleClickListener {
    public final UserVolunteerTableItemAdapter adapter;
    public final TextView label;

    public UserVolunteerTableItemAdapter$1(UserVolunteerTableItemAdapter adapter, TextView label) {
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public void banRecycleClickListener(View v) {
        if (TextUtils.equals(label.getText(), "概率预测")) {
            Intent intent = new Intent(adapter.context, OpenVipActivity.class);
            adapter.context.startActivity(intent);
        }


    }
}
