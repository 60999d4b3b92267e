/*
 * Binds each service entry to a cell: it writes the name, sizes and places the icon and title
 * according to the entry's type string, and forwards taps to the base adapter's item listener. No
 * list is passed to the base constructor here. Cells are recycled, so each of the three type
 * branches writes the same set of values: icon width, height, top and right margin, and title top
 * margin. Nothing set for one type therefore lingers when the view is rebound to another.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.UserServiceBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.GlideLoadUtils;

public class ChannelRecyclerAdapter extends CommonRecyclerAdapter<UserServiceBean> {

    public ChannelRecyclerAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    /**
     * A null item writes nothing, so the recycled cell keeps the text, icon and click listener
     * from its previous binding.
     */
    @Override
    public void bindItem(CommonViewHolder holder, final int position, UserServiceBean item) {
        UserServiceBean userServiceBean = item;
        if (userServiceBean != null) {
            TextView title = (TextView) holder.getView(R.id.name);
            // A null or empty name becomes an empty string, which clears any text left by an
            // earlier binding.
            title.setText(TextUtils.isEmpty(userServiceBean.getName()) ? "" : userServiceBean.getName());

            ImageView image = (ImageView) holder.getView(R.id.image);
            // TextUtils.equals accepts null, so an entry without a type falls through to the last
            // branch.
            if (TextUtils.equals(userServiceBean.getType(), "6")) {
                // 自定义类型,我的模拟志愿自适应间距
                ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
                // Type 6 gets a 60dp icon pushed 20dp past its right constraint by a negative
                // margin, and it shows a bundled drawable rather than the entry's own icon.
                imageParams.width = DimensUtils.dp2px(context, 60f);
                imageParams.height = DimensUtils.dp2px(context, 60f);
                imageParams.rightMargin = -DimensUtils.dp2px(context, 20f);
                imageParams.topMargin = DimensUtils.dp2px(context, 0f);
                image.setLayoutParams(imageParams);
                GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadResourceWithError(context, R.drawable.icon_mo_ni_zhi_yuan, image, R.drawable.app_default_image);

                ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) title.getLayoutParams();
                // The negative margin lifts the title 5dp closer to the larger icon.
                titleParams.topMargin = -DimensUtils.dp2px(context, 5f);
                title.setLayoutParams(titleParams);
            } else if (TextUtils.equals(userServiceBean.getType(), "5") || TextUtils.equals(userServiceBean.getType(), "7") || TextUtils.equals(userServiceBean.getType(), "8")) {
                // 类型5、7、8自适应间距
                ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
                // This branch matches the default branch except for the 15dp top margin on the
                // icon.
                imageParams.width = DimensUtils.dp2px(context, 36f);
                imageParams.height = DimensUtils.dp2px(context, 36f);
                imageParams.topMargin = DimensUtils.dp2px(context, 15f);
                // Resetting to 0 removes the negative right margin that a type-6 binding may have
                // left on this view.
                imageParams.rightMargin = 0;
                image.setLayoutParams(imageParams);
                image.setImageDrawable(userServiceBean.getIcon());

                ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) title.getLayoutParams();
                titleParams.topMargin = DimensUtils.dp2px(context, 4f);
                title.setLayoutParams(titleParams);
            } else {
                ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
                imageParams.width = DimensUtils.dp2px(context, 36f);
                imageParams.height = DimensUtils.dp2px(context, 36f);
                imageParams.topMargin = DimensUtils.dp2px(context, 0f);
                imageParams.rightMargin = 0;
                image.setLayoutParams(imageParams);
                image.setImageDrawable(userServiceBean.getIcon());

                ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) title.getLayoutParams();
                titleParams.topMargin = DimensUtils.dp2px(context, 4f);
                title.setLayoutParams(titleParams);
            }

            // The listener is replaced on every call, so a click reports this cell's current item
            // and the position it had at bind time. Nothing happens until a listener is set on the
            // base adapter.
            holder.setItemClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(userServiceBean, position);
                    }
                }
            });
        }
    }
}
