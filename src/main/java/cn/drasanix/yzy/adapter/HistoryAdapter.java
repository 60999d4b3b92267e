/*
 * Binds each school item's name into a row, blank when the name is null or empty. Taps are
 * forwarded with the item and its position to the adapter's item click listener.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SchoolHotBean;

public class HistoryAdapter extends CommonRecyclerAdapter {

    public HistoryAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        SchoolHotBean bean = (SchoolHotBean) item;
        // A null item is skipped, so the row keeps its previous text and click listener.
        if (bean != null) {
            holder.setText2(R.id.name, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            holder.setItemClickListener(new View.OnClickListener() {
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
