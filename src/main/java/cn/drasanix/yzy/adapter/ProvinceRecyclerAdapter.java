/*
 * Renders a selectable province list: each row shows the province name and styles itself from the
 * bean's select flag, and a row tap reports the bean and position to mItemClickListener. Nothing
 * here changes isSelect, so a new selection appears only after the flag is updated and the row is
 * bound again.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ProvinceCityBean;

public class ProvinceRecyclerAdapter extends CommonRecyclerAdapter<ProvinceCityBean> {

    public ProvinceRecyclerAdapter(Context context, int id) {
        super(context, null, id);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, ProvinceCityBean item) {
        ProvinceCityBean bean = (ProvinceCityBean) item;
        // A null item skips all binding, and the recycled row keeps its earlier styling and click
        // handler.
        if (null != bean) {
            TextView name = (TextView) holder.getView(R.id.name);
            name.setText(TextUtils.isEmpty(bean.getProvinceName()) ? "" : bean.getProvinceName());
            // Selected rows get red text on white and unselected rows grey text on a grey
            // background; both branches set the line view too, so recycled rows never carry over
            // the other state.
            if (bean.isSelect()) {
                name.setTextColor(Color.parseColor("#E92F2D"));
                holder.getItemView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.setInvisible(R.id.line, true);
            } else {
                name.setTextColor(Color.parseColor("#333333"));
                holder.getItemView().setBackgroundColor(Color.parseColor("#F2F2F2"));
                holder.setInvisible(R.id.line, false);
            }
            holder.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mItemClickListener) {
                        mItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }
}
