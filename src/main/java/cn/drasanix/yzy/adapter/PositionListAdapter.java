/*
 * Binds same-rank score rows into a recycler list: bindItem casts each item to SameRankScoresBean
 * and passes it to fillScoreItem, which writes the year, score and rank range into the row and
 * shows "--" for any field that is null or empty.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SameRankScoresBean;

public class PositionListAdapter extends CommonRecyclerAdapter {

    public PositionListAdapter(Context context, int id) {
        super(context, null, id);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        SameRankScoresBean bean = (SameRankScoresBean) item;
        fillScoreItem(holder, bean);
    }

    /**
     * A null bean returns before any view is written, so a recycled row keeps the text from its
     * previous bind.
     */
    public void fillScoreItem(CommonViewHolder holder, SameRankScoresBean bean) {
        if (null == bean) {
            return;
        }

        holder.setText2(R.id.year, TextUtils.isEmpty(bean.getYear()) ? "--" : bean.getYear());
        // The unit is appended only to a present score, so "580" shows as "580分" while an empty
        // score stays "--".
        holder.setText2(R.id.score, TextUtils.isEmpty(bean.getScore()) ? "--" : (bean.getScore() + "分"));
        holder.setText2(R.id.rank, TextUtils.isEmpty(bean.getRankRange()) ? "--" : bean.getRankRange());
    }
}
