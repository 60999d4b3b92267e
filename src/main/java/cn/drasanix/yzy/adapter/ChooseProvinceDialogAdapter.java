/*
 * Renders ChooseBean names as selectable entries. A selected bean gets red text, a red background
 * shape and a visible icon; an unselected one gets gray text, a gray shape and a hidden icon.
 * Selection is stored in each bean and only read here, so changing it means updating the beans and
 * rebinding.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ChooseBean;

import java.util.List;

public class ChooseProvinceDialogAdapter extends CommonRecyclerAdapter<ChooseBean> {

    /**
     * Takes the list first, while the base constructor takes the context first.
     */
    public ChooseProvinceDialogAdapter(List<ChooseBean> data, Context context, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    public ChooseProvinceDialogAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, ChooseBean item) {
        final ChooseBean chooseBean = item;
        if (chooseBean != null) {
            TextView name = (TextView) holder.getView(R.id.name);
            name.setText(TextUtils.isEmpty(chooseBean.getName()) ? "" : chooseBean.getName());
            // Both branches set color, background and icon visibility, so a recycled cell never
            // mixes the two states.
            if (chooseBean.isSelected()) {
                name.setTextColor(Color.parseColor("#E92F2D"));
                name.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_province_red, null));
                holder.setVisible(R.id.icon, true);
            } else {
                name.setTextColor(Color.parseColor("#333333"));
                name.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_province_gray, null));
                holder.setVisible(R.id.icon, false);
            }

            // Reports the bean and its bind-time position. Taps are ignored while no item listener
            // is set on the base adapter.
            holder.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(chooseBean, position);
                    }
                }
            });
        }
    }
}
