/*
 * Binds search suggestion rows. Each row loads the item's icon with Glide, passing the default
 * image along, and shows the name with the current keyword highlighted. Taps go to the shared item
 * click listener with the item and its position.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.AssociateBean;
import cn.drasanix.yzy.utils.GlideLoadUtils;
import cn.drasanix.yzy.utils.SpannableStringUtils;

public class AssociateListAdapter extends CommonRecyclerAdapter<AssociateBean> {

    /**
     * Starts empty and is read at bind time, so call setKeyWord before refreshing the list for the
     * new text to be highlighted.
     */
    private String keyWord = "";

    public AssociateListAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }


    @Override
    public void bindItem(CommonViewHolder holder, final int position, final AssociateBean associateBean) {
        if(associateBean != null){
            ImageView imageView = (ImageView) holder.getView(R.id.image);
            GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlCenterCrop(context, associateBean.getIcon(), imageView, R.drawable.app_default_image);

            TextView name = (TextView) holder.getView(R.id.name);
            if(TextUtils.isEmpty(associateBean.getName())){
                // An empty name clears the text rather than going to the highlighter.
                name.setText("");
            }else{
                // SpannableStringUtils highlights keyWord inside the name in red at size 16.
                name.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#E92F2D"),16,associateBean.getName(),keyWord));
            }

            holder.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(associateBean, position);
                    }
                }
            });
        }

    }


    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
