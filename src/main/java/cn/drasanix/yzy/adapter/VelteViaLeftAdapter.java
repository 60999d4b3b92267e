/*
 * Binds the left column of major types. Each MajorTypes item shows its name and is styled by its
 * select flag. A row click sends the item and its position to the item click listener.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.BasicsInfoBean;

public class VelteViaLeftAdapter extends CommonRecyclerAdapter {


    public VelteViaLeftAdapter(Context context, int res) {
        super(context, null, res);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, Object item) {
        // Items must be BasicsInfoBean.MajorTypes; any other type throws ClassCastException at
        // this cast.
        final BasicsInfoBean.MajorTypes bean = (BasicsInfoBean.MajorTypes) item;
        if (bean != null) {
            TextView name = (TextView) holder.getView(R.id.name);
            name.setText(TextUtils.isEmpty(bean.getMajorType()) ? "" : bean.getMajorType());
            // Selected rows set the line invisible and use #E92F2D text on #FFF2F2. Other rows
            // show the line and use #666666 text on #FFFFFF. This method only reads the flag and
            // never changes it.
            if (bean.isSelect()) {
                holder.setInvisible(R.id.line, true);
                name.setTextColor(Color.parseColor("#E92F2D"));
                holder.getItemView().setBackgroundColor(Color.parseColor("#FFF2F2"));
            } else {
                holder.setInvisible(R.id.line, false);
                name.setTextColor(Color.parseColor("#666666"));
                holder.getItemView().setBackgroundColor(Color.parseColor("#FFFFFF"));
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
}
