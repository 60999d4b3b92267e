/*
 * Fills one admission-score row per record with the batch, enrollment type, an optional
 * major-group column, lowest score and lowest rank, using '-' for missing values.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SchoolScoreBean;

public class MarkListScoreAdapter extends CommonRecyclerAdapter<SchoolScoreBean> {
    public MarkListScoreAdapter(Context context, int layoutResId) {
        super(context, null, layoutResId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, SchoolScoreBean model) {
        bindScore(holder, (SchoolScoreBean) model);
    }

    public void bindScore(CommonViewHolder holder, SchoolScoreBean data) {
        if (data == null)
            return;
        holder.setText2(R.id.batch, TextUtils.isEmpty(data.getBatchName()) ? "-" : data.getBatchName());
        holder.setText2(R.id.type, TextUtils.isEmpty(data.getEnrollmentType()) ? "-" : data.getEnrollmentType());

        // The group column and its divider are hidden together when the item asks for it; the else
        // branch shows them again so a recycled row does not stay hidden.
        if (data.getHideMajorGroupNameColumn()) {
            holder.setVisible(R.id.group, false);
            holder.setVisible(R.id.group_line, false);
        } else {
            if (TextUtils.isEmpty(data.getMajorGroupName())) {
                holder.setText2(R.id.group, "-");
            } else {
                // Group name and limit are joined directly, so '第1组' and '(物理)' give '第1组(物理)'. An
                // empty limit adds nothing, and an empty name shows '-' even when a limit exists.
                holder.setText2(R.id.group, data.getMajorGroupName() + (TextUtils.isEmpty(data.getMajorGroupLimit()) ? "" : data.getMajorGroupLimit()));
            }
            holder.setVisible(R.id.group, true);
            holder.setVisible(R.id.group_line, true);
        }

        holder.setText2(R.id.score, TextUtils.isEmpty(data.getMinScore()) ? "-" : data.getMinScore());
        holder.setText2(R.id.precedence, TextUtils.isEmpty(data.getMinRank()) ? "-" : data.getMinRank());
    }
}
