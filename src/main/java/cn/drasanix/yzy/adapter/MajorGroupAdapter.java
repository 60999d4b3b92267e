/*
 * Binds major type details as selectable rows. The bean's selected flag decides the text color,
 * the background and the line visibility. A row click sends the bean and its position to the item
 * click listener.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SelectMajorBean;

public class MajorGroupAdapter extends CommonRecyclerAdapter<SelectMajorBean.MajorTypeDetail> {


    public MajorGroupAdapter(Context context, int res) {
        super(context, null, res);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, SelectMajorBean.MajorTypeDetail item) {
        final SelectMajorBean.MajorTypeDetail bean = (SelectMajorBean.MajorTypeDetail) item;
        if (bean != null) {
            TextView name = (TextView) holder.getView(R.id.name);
            name.setText(TextUtils.isEmpty(bean.getTypeDetail()) ? "" : bean.getTypeDetail());
            // Selected rows use #E92F2D text on a #FFFFFF background and call setInvisible on the
            // line with true. Other rows use #333333 text on #F2F2F2 and pass false.
            if (bean.isSelected()) {//选中
                name.setTextColor(Color.parseColor("#E92F2D"));
                holder.getItemView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.setInvisible(R.id.line, true);
            } else {//未选
                name.setTextColor(Color.parseColor("#333333"));
                holder.getItemView().setBackgroundColor(Color.parseColor("#F2F2F2"));
                holder.setInvisible(R.id.line, false);
            }
            // The adapter never changes isSelected itself, so a row changes its look only after
            // its bean's flag is changed and the row is bound again.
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
