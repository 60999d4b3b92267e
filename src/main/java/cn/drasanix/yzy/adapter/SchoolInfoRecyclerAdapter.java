/*
 * Binds category cards. Each of the first six positions gets its own coloured rounded background
 * through setViewDrawable, and the card's image, title and subtitle then come from the
 * CategoryBean.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.CategoryBean;

public class SchoolInfoRecyclerAdapter extends CommonRecyclerAdapter {

    public SchoolInfoRecyclerAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        CategoryBean CategoryBean = (CategoryBean) o;
        if (CategoryBean != null) {
            // The colour is chosen by position, not by the item, so reordering the list recolours
            // the cards; positions 6 and above get no background here and keep whatever the item
            // view already has.
            if (position == 0) {
                View view = holder.getItemView();
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_school_info_blue, null, view);
            } else if (position == 1) {
                View view = holder.getItemView();
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_school_info_yellow, null, view);
            } else if (position == 2) {
                View view = holder.getItemView();
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_school_info_green, null, view);
            } else if (position == 3) {
                View view = holder.getItemView();
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_school_info_purple, null, view);
            } else if (position == 4) {
                View view = holder.getItemView();
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_school_info_red, null, view);
            } else if (position == 5) {
                View view = holder.getItemView();
                SchoolCompareUtils.setViewDrawable(context, R.drawable.shape_school_info_cyan, null, view);
            }


            ((ImageView) holder.getView(R.id.image)).setImageDrawable(CategoryBean.getDrawable());
            // Empty titles and subtitles are written as empty strings, so a reused view does not
            // keep the text of an earlier item.
            holder.setText2(R.id.title, TextUtils.isEmpty(CategoryBean.getTitle()) ? "" : CategoryBean.getTitle());
            holder.setText2(R.id.sub_title, TextUtils.isEmpty(CategoryBean.getSubTitle()) ? "" : CategoryBean.getSubTitle());
        }
    }

}
