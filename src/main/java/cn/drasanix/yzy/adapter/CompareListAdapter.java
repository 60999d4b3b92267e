/*
 * Lists the schools picked for comparison, each showing an icon over a default placeholder and a
 * name. Only the row's clear view reports the bean and position to the item click listener. Taps
 * elsewhere on the row are not forwarded.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.AssociateBean;
import cn.drasanix.yzy.utils.GlideLoadUtils;

/**
 * @description 学校比较页面比较学校列表
 */
public class CompareListAdapter extends CommonRecyclerAdapter {

    public CompareListAdapter(Context context, int resId) {
        super(context, null, resId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        AssociateBean bean = (AssociateBean) o;
        if (bean == null) {
            return;
        }
        ImageView icon = ((ImageView) holder.getView(R.id.image));
        GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(
                context, bean.getIcon(), icon, R.drawable.app_default_image);
        ((TextView) holder.getView(R.id.name))
                .setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());

        // The listener is replaced on every bind and captures the position at bind time. A later
        // change to the list without a rebind would therefore report a stale position.
        holder.getView(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }
}
