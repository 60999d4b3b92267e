package cn.drasanix.yzy.adapter;

import android.view.View;

import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

/**
 * Forwards a row click with the data and position captured at bind time. It is ignored when the
 * adapter has no mItemClickListener.
 */
public class UserVolunteerTableItemAdapter$2 extends BanRecycleClickListener {
    public final UserVolunteerTableItemAdapter adapter;
    public final VolunteerDetailBean.VolunteerMajor data;
    public final int position;

    public UserVolunteerTableItemAdapter$2(UserVolunteerTableItemAdapter adapter,
            VolunteerDetailBean.VolunteerMajor data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void banRecycleClickListener(View v) {
        if (adapter.mItemClickListener != null) {
            adapter.mItemClickListener.onItemClick(data, position);
        }
    }
}
