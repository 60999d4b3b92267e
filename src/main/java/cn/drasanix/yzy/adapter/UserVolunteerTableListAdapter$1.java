package cn.drasanix.yzy.adapter;

import android.view.View;

import cn.drasanix.yzy.bean.VolunteerListBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

/**
 * Row click calls onSelect with the bound data and position. The listener is read at click time,
 * and the click is ignored if none is set.
 */
public class UserVolunteerTableListAdapter$1 extends BanRecycleClickListener {
    public final UserVolunteerTableListAdapter adapter;
    public final VolunteerListBean data;
    public final int position;

    public UserVolunteerTableListAdapter$1(UserVolunteerTableListAdapter adapter, VolunteerListBean data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void banRecycleClickListener(View v) {
        if (UserVolunteerTableListAdapter.getListener(adapter) != null) {
            UserVolunteerTableListAdapter.getListener(adapter).onSelect(data, position);
        }
    }
}
