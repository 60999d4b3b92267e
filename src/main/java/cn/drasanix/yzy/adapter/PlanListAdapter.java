/*
 * Fills one enrollment-plan row per major, reusing view ids from the score table: group holds the
 * major name, choose the study length, score the yearly fee and precedence the planned number.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.RecruitmentPlanBean;

public class PlanListAdapter extends CommonRecyclerAdapter {
    public PlanListAdapter(Context context, int layoutResId) {
        super(context, null, layoutResId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object model) {
        // Each item is cast to RecruitmentPlanBean, so an item of another type throws
        // ClassCastException.
        bindPlan(holder, (RecruitmentPlanBean) model);
    }

    public void bindPlan(CommonViewHolder holder, RecruitmentPlanBean data) {
        if (data == null)
            return;

        holder.setText2(R.id.group, TextUtils.isEmpty(data.getMajorName()) ? "-" : data.getMajorName());
        // Missing values show '-', except the subject limit, which shows '选科：不限'; a cost of 5000
        // is shown as '5000元/年'.
        holder.setText2(R.id.subject, TextUtils.isEmpty(data.getSubjectLimit()) ? "选科：不限" : SchoolCompareUtils.newBuilderWith("选科：").append(data.getSubjectLimit()).toString());
        holder.setText2(R.id.choose, TextUtils.isEmpty(data.getStudyYear()) ? "-" : data.getStudyYear());
        holder.setText2(R.id.score, TextUtils.isEmpty(data.getStudyCost()) ? "-" : data.getStudyCost() + "元/年");
        holder.setText2(R.id.precedence, TextUtils.isEmpty(data.getPlanNum()) ? "-" : data.getPlanNum());
    }
}
