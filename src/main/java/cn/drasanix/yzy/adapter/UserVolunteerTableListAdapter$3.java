package cn.drasanix.yzy.adapter;

import android.view.View;

import cn.drasanix.yzy.bean.VolunteerListBean;

/**
 * Use click calls onUse with the bound data and position. It is a plain OnClickListener, and
 * nothing happens without a listener.
 */
public class UserVolunteerTableListAdapter$3 implements View.OnClickListener {
    public final UserVolunteerTableListAdapter adapter;
    public final VolunteerListBean data;
    public final int position;

    public UserVolunteerTableListAdapter$3(UserVolunteerTableListAdapter adapter, VolunteerListBean data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (UserVolunteerTableListAdapter.getListener(adapter) != null) {
            UserVolunteerTableListAdapter.getListener(adapter).onUse(data, position);
        }
    }
}
