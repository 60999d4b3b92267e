/*
 * Binds selectable choice rows. Each row shows a name and an icon, both styled from the
 * ChooseBean's selected flag. Tapping a row sends the bean and its position to the item click
 * listener.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ChooseBean;

public class MajorItemAdapter extends CommonRecyclerAdapter<ChooseBean> {

    public MajorItemAdapter(Context context, int res) {
        super(context, null, res);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, ChooseBean item) {
        final ChooseBean bean = (ChooseBean) item;
        if (bean != null) {
            TextView name = (TextView) holder.getView(R.id.name);
            name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());

            ImageView imageView = (ImageView) holder.getView(R.id.image);

            // Selected rows get #E92F2D text and the icon_city_select drawable; others get #666666
            // text and icon_city_unselect. Both drawables are set through SchoolCompareUtils with
            // null as the third argument.
            if (bean.isSelected()) {//选中
                name.setTextColor(Color.parseColor("#E92F2D"));
                SchoolCompareUtils.setImageViewDrawable(context, R.drawable.icon_city_select, null, imageView);
            } else {//未选
                name.setTextColor(Color.parseColor("#666666"));
                SchoolCompareUtils.setImageViewDrawable(context, R.drawable.icon_city_unselect, null, imageView);
            }

            // The click handler does not toggle the selection, so a new state appears only after
            // the bean is updated and the row is bound again.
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
