/*
 * Binds category rows with an icon drawable, title and subtitle taken directly from each
 * CategoryBean. This adapter adds no click handling.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.CategoryBean;

public class CategoryRecyclerAdapter extends CommonRecyclerAdapter<CategoryBean> {

    public CategoryRecyclerAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, CategoryBean data) {

        CategoryBean categoryBean  = data;
        if(categoryBean != null){
            // The divider is visible on every row except the first.
            holder.setVisible(R.id.line,position == 0 ? false:true);
            ImageView imageView = (ImageView) holder.getView(R.id.image);
            imageView.setImageDrawable(categoryBean.getDrawable());

            // An empty title or subtitle is shown as blank.
            holder.setText2(R.id.title, TextUtils.isEmpty(categoryBean.getTitle()) ? "" : categoryBean.getTitle());
            holder.setText2(R.id.sub_title, TextUtils.isEmpty(categoryBean.getSubTitle()) ? "" : categoryBean.getSubTitle());
        }

    }
}
