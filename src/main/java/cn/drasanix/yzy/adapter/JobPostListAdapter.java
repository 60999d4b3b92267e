/*
 * Binds occupation rows in a recycler list: each OccupationDetails item shows its occupation name
 * and a rate with a percent sign, and the row's position decides the line view's visibility.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.MajorBasicJobBean;

public class JobPostListAdapter extends CommonRecyclerAdapter {

    public JobPostListAdapter(Context context, int res) {
        super(context, null, res);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object bean2) {
        final MajorBasicJobBean.OccupationDetails bean = (MajorBasicJobBean.OccupationDetails) bean2;
        if (bean != null) {
            // The flag is false only for position 0, so the first row's line view is set
            // differently from every later row's.
            holder.setVisible(R.id.line, position != 0);
            holder.setText2(R.id.name , TextUtils.isEmpty(bean.getOccupation()) ? "" : bean.getOccupation());
            // A null or empty rate prints as 0%; otherwise a percent sign is appended, so 75
            // becomes 75%.
            holder.setText2(R.id.rate, TextUtils.isEmpty(bean.getRate()) ? "0%" : bean.getRate() + "%");
        }
    }
}
