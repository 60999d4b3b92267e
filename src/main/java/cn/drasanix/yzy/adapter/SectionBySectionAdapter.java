/*
 * Binds one row of a score-to-rank table: each ScoreRankQueryListBean fills the score, student
 * count and rank-range cells, and the data list is supplied after construction because the
 * constructor passes null.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ScoreRankQueryListBean;

/**
 * 一分一段适配器
 */
public class SectionBySectionAdapter extends CommonRecyclerAdapter {


    public SectionBySectionAdapter(Context context, int mLayoutId) {
        super(context, null, mLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, Object item) {
        final ScoreRankQueryListBean scoreRankQueryListBean = (ScoreRankQueryListBean) item;
        if (scoreRankQueryListBean == null) {
            return;
        }

        // Only the row at position 0 shows the top line and every later row hides it; both cases
        // are set because holders are reused between positions.
        holder.setVisible(R.id.top_line, position == 0);

        holder.setText2(R.id.score, TextUtils.isEmpty(scoreRankQueryListBean.getScore()) ? "" : scoreRankQueryListBean.getScore());       //分数

        holder.setText2(R.id.number, TextUtils.isEmpty(scoreRankQueryListBean.getStudentNum()) ? "" : scoreRankQueryListBean.getStudentNum());       //人数

        holder.setText2(R.id.ranking, TextUtils.isEmpty(scoreRankQueryListBean.getRankRange()) ? "" : scoreRankQueryListBean.getRankRange());       //排名

    }


}
