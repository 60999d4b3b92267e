/*
 * Binds user service entries: each UserServiceBean shows its name and its icon drawable, and a tap
 * reports the bean and its position to the inherited item listener.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.UserServiceBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

/**
 * 用户服务列表适配器
 */
public class UserServiceAdapter extends CommonRecyclerAdapter {

    public UserServiceAdapter(Context context, int mLayoutId) {
        super(context, null, mLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, Object item) {
        final UserServiceBean bean = (UserServiceBean) item;
        // A null bean leaves the text, the icon and the click listener from whatever the holder
        // last bound.
        if (bean != null) {
            holder.setText2(R.id.name,TextUtils.isEmpty(bean.getName())?"":bean.getName());
            ImageView icon = (ImageView) holder.getView(R.id.icon);
            // The bean supplies a ready Drawable rather than a resource id, and it is set on the
            // view directly.
            icon.setImageDrawable(bean.getIcon());

            holder.setItemClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View v) {
                    if(mItemClickListener != null)
                        mItemClickListener.onItemClick(bean, position);
                }
            });
        }
    }
}
