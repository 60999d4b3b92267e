/*
 * Binds one school card in the simulated application list: the logo, the name, a tag line, an
 * admission-chance badge, a code line, the last cut-off score and rank, the plan quota and the
 * major counts. The batch given to setBatchesBean decides whether the card shows a major-group
 * code with a recruit code or a school code. Taps on the card or on the eligible-major area go to
 * the OnCallBackListener with the school and the current batch, and are ignored while no listener
 * is set.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.GlideLoadUtils;
import cn.drasanix.yzy.utils.SpannableStringUtils;

import java.util.Locale;

/**
 * 模拟填报志愿院校列表适配器
 */
public class SimulatedVolunteeringAdapter extends CommonRecyclerAdapter {

    /**
     * Receiver for both kinds of tap; while it is null, taps do nothing.
     */
    private OnCallBackListener listener;
    /**
     * Batch shared by the whole list; null is treated like any recruit mode other than 1. The
     * click listeners read this field at tap time, so a later setBatchesBean changes what the
     * callbacks receive at once, while the code lines change only on rebind.
     */
    private BatchesBean batchesBean = null;


    public SimulatedVolunteeringAdapter(Context context, int mLayoutId) {
        super(context, null, mLayoutId);
    }


    @Override
    public void bindItem(CommonViewHolder holder, final int position, Object item) {
        // The cast is unchecked, so the list must hold only IndexListBean entries; a null entry
        // returns early and leaves the holder as it was.
        bindSchool(holder, (IndexListBean) item);
    }

    public void bindSchool(CommonViewHolder holder, final IndexListBean sch) {
        if (sch == null) {
            return;
        }
        //院校logo
        ImageView logo = (ImageView) holder.getView(R.id.logo);
        GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(context, sch.getIcon(), logo, R.drawable.app_default_image);
        //学校名字
        holder.setText2(R.id.school_name, TextUtils.isEmpty(sch.getSchoolName()) ? "" : sch.getSchoolName());
        //学校类型、属性
        StringBuilder tag = new StringBuilder();
        // Province, level and nature get a space only between the non-empty ones, and the badges
        // after them use a middle dot. Example: 北京, empty level, 公办, double-first-class 1, 211 1,
        // 985 "1" and type 综合 give "北京 公办·双一流·211·985·综合".
        tag.append(TextUtils.isEmpty(sch.getAtProvince()) ? "" : sch.getAtProvince());
        if (!TextUtils.isEmpty(tag.toString())) {
            tag.append(TextUtils.isEmpty(sch.getLevel()) ? "" : " " + sch.getLevel());
        } else {
            tag.append(TextUtils.isEmpty(sch.getLevel()) ? "" : sch.getLevel());
        }
        if (!TextUtils.isEmpty(tag.toString())) {
            tag.append(TextUtils.isEmpty(sch.getNature()) ? "" : " " + sch.getNature());
        } else {
            tag.append(TextUtils.isEmpty(sch.getNature()) ? "" : sch.getNature());
        }

        // The double-first-class and 211 flags are compared as numbers, but the 985 flag is
        // compared as the text "1".
        if (sch.getFlagDoubleTop() == 1) {
            tag.append("·");
            tag.append("双一流");
        }
        if (sch.getFlag211() == 1) {
            tag.append("·");
            tag.append("211");
        }
        if (TextUtils.equals(sch.getFlag985(), "1")) {
            tag.append("·");
            tag.append("985");
        }
        if (!TextUtils.isEmpty(sch.getType())) {
            tag.append("·");
            tag.append(sch.getType());
        }
        holder.setText2(R.id.school_label, TextUtils.isEmpty(tag.toString()) ? "" : tag.toString());
        TextView rate = ((TextView) holder.getView(R.id.enroll_rate));
        TextView difficulty = (TextView) holder.getView(R.id.enroll_difficulty);
        // A null getEnrollType() is switched on as "" and falls to the default. Codes 1,
        // 2, 3 and 5 map to 冲, 稳, 保 and 难. Any other code, including "4", shows "无法预测".
        switch (sch.getEnrollType() == null ? "" : sch.getEnrollType()) {
            case "1":
                // The pattern %d%% turns a rate of 72 into "72%", which is shown with the 冲 label.
                // The other coded cases differ only in their label, color code and shapes.
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{sch.getEnrollRate()}, rate, difficulty, "冲");
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_blunt_top, null, rate, "#ffff1a1a", difficulty);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_blunt_bttom, null, difficulty);
                break;
            case "2":
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{sch.getEnrollRate()}, rate, difficulty, "稳");
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_steady_top, null, rate, "#189DE9", difficulty);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_steady_bottom, null, difficulty);
                break;
            case "3":
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{sch.getEnrollRate()}, rate, difficulty, "保");
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_bao_top, null, rate, "#43B98F", difficulty);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_bao_bttom, null, difficulty);
                break;
            case "5":
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{sch.getEnrollRate()}, rate, difficulty, "难");
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_difficult_top, null, rate, "#999999", difficulty);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_difficult_bttom, null, difficulty);
                break;
            // Codes without a badge show no rate: the two views read 无法 and 预测 on the neutral
            // shapes.
            default:
                rate.setText("无法");
                difficulty.setText("预测");
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_wu_fa, null, rate, "#FFFFFF", difficulty);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_wu_fa_bottom, null, difficulty);
                break;
        }
        // Only recruit mode 1 shows the group line as 【code】专业组 and labels the code 招生代码; any
        // other mode, or no batch at all, hides the group line and uses 院校代码. An empty code shows
        // "-".
        if (batchesBean != null && batchesBean.getRecruitMode() == 1) {
            holder.setText2(R.id.profession_group, TextUtils.isEmpty(sch.getGroupCode()) ? "" : SchoolCompareUtils.newBuilderWith("【").append(sch.getGroupCode()).append("】专业组").toString());
            holder.setVisible(R.id.profession_group, !TextUtils.isEmpty(sch.getGroupCode()));
            ((TextView) holder.getView(R.id.school_code)).setText(TextUtils.isEmpty(sch.getSchoolRecruitCode()) ? SchoolCompareUtils.concat("招生代码：", "-") : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, SchoolCompareUtils.newBuilderWith("招生代码：").append(sch.getSchoolRecruitCode()).toString(), sch.getSchoolRecruitCode()));
        } else {
            holder.setText2(R.id.profession_group, "");
            holder.setVisible(R.id.profession_group, false);
            ((TextView) holder.getView(R.id.school_code)).setText(TextUtils.isEmpty(sch.getSchoolRecruitCode()) ? SchoolCompareUtils.concat("院校代码：", "-") : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, SchoolCompareUtils.newBuilderWith("院校代码：").append(sch.getSchoolRecruitCode()).toString(), sch.getSchoolRecruitCode()));
        }

        TextView yearMinScore = (TextView) holder.getView(R.id.year_min_score);
        TextView minPrecedence = (TextView) holder.getView(R.id.min_precedence);
        // Score and rank lines need a last-score year, and without one both are hidden; when a
        // year is present they are set visible again, because holders are reused.
        if (TextUtils.isEmpty(sch.getLastScoreYear())) {
            yearMinScore.setVisibility(View.GONE);
            minPrecedence.setVisibility(View.GONE);
        } else {
            // A missing score or rank shows "-" as plain text; otherwise the value itself is
            // passed as the keyword to highlight inside the line.
            yearMinScore.setText(TextUtils.isEmpty(sch.getLowestScore()) ? (sch.getLastScoreYear() + "年最低分：-") : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, sch.getLastScoreYear() + "年最低分：" + sch.getLowestScore(), sch.getLowestScore()));
            minPrecedence.setText(TextUtils.isEmpty(sch.getLowestRank()) ? ("最低位次：" + "-") : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, SchoolCompareUtils.newBuilderWith("最低位次：").append(sch.getLowestRank()).toString(), sch.getLowestRank()));
            yearMinScore.setVisibility(View.VISIBLE);
            minPrecedence.setVisibility(View.VISIBLE);
        }
        TextView planPeople = (TextView) holder.getView(R.id.plan_people);
        if (TextUtils.isEmpty(sch.getYear())) {
            planPeople.setVisibility(View.GONE);
        } else {
            // The plan count is appended as it is, so a planNum of 30 gives "…年计划：30人" with "30人"
            // as the keyword; visibility depends only on the year.
            planPeople.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, sch.getYear() + "年计划：" + sch.getPlanNum() + "人", sch.getPlanNum() + "人"));
            planPeople.setVisibility(View.VISIBLE);
        }

        holder.setText2(R.id.eligible_major, (SchoolCompareUtils.newBuilderWith("可填报专业")).append(sch.getMaxMajorNum()).toString());
        holder.setText2(R.id.registered_major, "(已填报专业 " + sch.getFilledMajorNum() + " 个)");
        // The filled count is hidden when it equals zero, compared against 0L.
        holder.setVisible(R.id.registered_major, sch.getFilledMajorNum() != 0L);

        // Each bind attaches new listeners that capture this row's school, so a reused holder
        // reports the school it currently shows.
        holder.getView(R.id.eligible_major_layout).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                if (listener != null) {
                    listener.onEligibleMajorClick(sch, batchesBean);
                }
            }
        });

        holder.setItemClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (listener != null) {
                    listener.onItemClick(sch, batchesBean);
                }
            }
        });
    }

    /**
     * Call this before loading or refreshing data, since the batch reaches the code lines only
     * during binding.
     */
    public void setBatchesBean(BatchesBean batchesBean) {
        this.batchesBean = batchesBean;
    }

    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the tapped school and the batch current at tap time, which may be
     * null.
     */
    public interface OnCallBackListener {

        void onEligibleMajorClick(IndexListBean schoolbean, BatchesBean batchesBean);

        void onItemClick(IndexListBean schoolbean, BatchesBean batchesBean);
    }
}
