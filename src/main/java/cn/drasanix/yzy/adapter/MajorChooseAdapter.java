/*
 * Binds chosen-item rows. Each row shows a name and a delete icon, and a click on the icon sends
 * the item and its position to the item click listener.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ChooseBean;

public class MajorChooseAdapter extends CommonRecyclerAdapter {
    public MajorChooseAdapter(Context context, int res) {
        super(context, null, res);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, Object item) {
        final ChooseBean bean = (ChooseBean) item;
        if (bean != null) {
            final String name = bean.getName();
            holder.setText2(R.id.name, TextUtils.isEmpty(name) ? "" : name);
            // Only the icon is wired here; a tap elsewhere on the row reaches no listener set by
            // this method. Each bind replaces the icon's previous listener with a new one.
            holder.getView(R.id.delete_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }
}
