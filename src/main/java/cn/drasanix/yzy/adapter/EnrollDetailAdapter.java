/*
 * Shows the batch and time of each enrollment detail, with a null or empty field shown blank. A
 * null element is skipped and the row is left as it was.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.DrasaNixScheduleBean;

public class EnrollDetailAdapter extends CommonRecyclerAdapter {

    public EnrollDetailAdapter(Context context, int resId) {
        super(context, null, resId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        DrasaNixScheduleBean.EnrollDetail detail = (DrasaNixScheduleBean.EnrollDetail) o;
        bindDetail(holder, detail);
    }

    public void bindDetail(CommonViewHolder holder, DrasaNixScheduleBean.EnrollDetail detail) {
        if (detail == null) {
            return;
        }
        holder.setText2(R.id.batch, TextUtils.isEmpty(detail.getBatch()) ? "" : detail.getBatch());
        holder.setText2(R.id.time, TextUtils.isEmpty(detail.getTime()) ? "" : detail.getTime());
    }
}
