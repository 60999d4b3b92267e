/*
 * Shows choice items in a pop-up list by name. A selected item is drawn in the highlight color
 * with fake-bold paint, and a tap on a row reports the bean and position to the item click
 * listener.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ChooseBean;

public class ControlLinePopAdapter extends CommonRecyclerAdapter {

    public ControlLinePopAdapter(Context context, int resId) {
        super(context, null, resId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        ChooseBean bean = (ChooseBean) o;
        if (bean == null) {
            return;
        }
        TextView textView = (TextView) holder.getView(R.id.name);
        textView.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());

        // The unselected branch resets both the color and the bold flag, because a recycled row
        // may have been drawn as selected before.
        if (bean.isSelected()) {
            textView.setTextColor(Color.parseColor("#E92F2D"));
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
            textView.getPaint().setFakeBoldText(false);
        }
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
