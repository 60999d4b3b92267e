/*
 * Binds each category item into a row with a title, a subtitle and an image. Empty text fields are
 * shown blank, and the image drawable is taken from the bean as it is.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.CategoryBean;

public class IntroduceInfoAdapter extends CommonRecyclerAdapter {

    public IntroduceInfoAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        bindInfo(holder, (CategoryBean) item);
    }

    public void bindInfo(CommonViewHolder holder, CategoryBean data) {
        if (data == null) {
            return;
        }
        // A null item returns before any view is set, so the row keeps the title, subtitle and
        // image it showed before.
        holder.setText2(R.id.title, TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        holder.setText2(R.id.sub_title, TextUtils.isEmpty(data.getSubTitle()) ? "" : data.getSubTitle());
        ((ImageView) holder.getView(R.id.image)).setImageDrawable(data.getDrawable());
    }
}
