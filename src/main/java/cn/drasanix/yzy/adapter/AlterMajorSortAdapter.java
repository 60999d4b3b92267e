/*
 * Shows volunteer majors as sort rows, each with its sort number and a bracketed code and name.
 * The rows have no click handling.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.VolunteerDetailBean;

public class AlterMajorSortAdapter extends CommonRecyclerAdapter<VolunteerDetailBean.VolunteerMajor> {

    public AlterMajorSortAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, final VolunteerDetailBean.VolunteerMajor major) {
        bindMajor(holder, major);
    }


    public void bindMajor(CommonViewHolder holder, VolunteerDetailBean.VolunteerMajor major) {
        if (major == null) {
            return;
        }
        holder.setText2(R.id.serial, String.valueOf(major.getSortNo()));
        // Empty parts become blank; for example, code "080901" with an empty name gives "[080901]
        // ".
        holder.setText2(R.id.name, "[" + (TextUtils.isEmpty(major.getMajorCode()) ? "" : major.getMajorCode()) + "] " + (TextUtils.isEmpty(major.getMajorName()) ? "" : major.getMajorName()));
        TextView label = (TextView) holder.getView(R.id.label);
        // The label view is always hidden by this adapter.
        label.setVisibility(View.GONE);
    }


}
