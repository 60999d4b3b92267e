/*
 * Renders a list of selectable choices, each row showing the choice's name on a red background
 * when selected and a gray one otherwise. Taps are reported to the adapter's item click listener
 * with the item and its position.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ChooseBean;

public class GradeTypeListAdapter extends CommonRecyclerAdapter<ChooseBean> {

    public GradeTypeListAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, ChooseBean item) {
        ChooseBean bean = (ChooseBean) item;
        if (bean == null) {
            return;
        }
        // Both branches set a drawable, so a recycled row never keeps the highlight of the item it
        // showed before.
        if (bean.isSelected()) {
            SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_choose_item_red, null, holder.getView(R.id.name));
        } else {
            SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_choose_item_gray, null, holder.getView(R.id.name));
        }
        holder.setText2(R.id.name, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        // The listener field is read at click time, so a listener registered after binding still
        // receives taps.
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
