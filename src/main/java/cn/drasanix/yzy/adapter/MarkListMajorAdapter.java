/*
 * Fills one score-table row per major with its name, subject limit, lowest score and lowest rank,
 * writing '-' for any missing value.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SchoolMajorScoreBean;

/**
 * This is the raw base type: bindItem casts each item to SchoolMajorScoreBean, so an item of any
 * other type throws ClassCastException.
 */
public class MarkListMajorAdapter extends CommonRecyclerAdapter {
    public MarkListMajorAdapter(Context context, int layoutResId) {
        super(context, null, layoutResId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object model) {
        bindMajor(holder, (SchoolMajorScoreBean) model);
    }

    public void bindMajor(CommonViewHolder holder, SchoolMajorScoreBean data) {
        if (data == null)
            return;

        holder.setText2(R.id.group, TextUtils.isEmpty(data.getMajorName()) ? "-" : data.getMajorName());
        holder.setText2(R.id.choose, TextUtils.isEmpty(data.getSubjectLimit()) ? "-" : data.getSubjectLimit());
        holder.setText2(R.id.score, TextUtils.isEmpty(data.getMinScore()) ? "-" : data.getMinScore());
        holder.setText2(R.id.precedence, TextUtils.isEmpty(data.getMinRank()) ? "-" : data.getMinRank());
    }
}
