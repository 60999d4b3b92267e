/*
 * Binds ranking categories as a title and a subtitle, showing empty values as empty strings.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.CategoryBean;

public class SchoolRankingAdapter extends CommonRecyclerAdapter {
    public SchoolRankingAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        bindCategory(holder, (CategoryBean) o);
    }

    /**
     * Public so other code holding a view holder can reuse the same binding; a null bean leaves
     * the holder untouched.
     */
    public void bindCategory(CommonViewHolder holder, CategoryBean bean) {
        if (bean == null) return;
        holder.setText2(R.id.title, TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        holder.setText2(R.id.sub_title, TextUtils.isEmpty(bean.getSubTitle()) ? "" : bean.getSubTitle());

    }
}
