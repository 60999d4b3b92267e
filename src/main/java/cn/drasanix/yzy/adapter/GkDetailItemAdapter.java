/*
 * Binds each schedule detail item into a row by casting it and writing its time and subject into
 * two text views. Each field is blanked when its value is null or empty.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.DrasaNixScheduleBean;

public class GkDetailItemAdapter extends CommonRecyclerAdapter {

    public GkDetailItemAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        bindDetail(holder, (DrasaNixScheduleBean.GkDetail) item);
    }

    public void bindDetail(CommonViewHolder holder, DrasaNixScheduleBean.GkDetail data) {
        // A null item returns without touching the views, so the row keeps whatever text it last
        // showed.
        if (data == null) {
            return;
        }
        holder.setText2(R.id.time, TextUtils.isEmpty(data.getGkTime()) ? "" : data.getGkTime());
        holder.setText2(R.id.subject, TextUtils.isEmpty(data.getSubject()) ? "" : data.getSubject());
    }
}
