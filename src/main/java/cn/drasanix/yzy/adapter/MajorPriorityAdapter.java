/*
 * Renders one recommended school-and-major entry per row and hands taps back to a single callback
 * object. bindItem forwards to bindSchoolItem, which fills in the school title, a tag line built
 * from the school's attributes, the admission-chance badge, the major code, study length and fee,
 * the last cut-off score and rank, the subject requirement, the plan count and the add-to-table
 * button. The batch set through setBatchesBean is shared by all rows: it decides whether titles
 * carry the group code, and it is passed with the row's item to every callback. Call
 * setBatchesBean before rows are bound, because titles read it only at bind time, while taps read
 * the listener and batch again when they happen.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.SpannableStringUtils;

import java.util.Locale;

public class MajorPriorityAdapter extends CommonRecyclerAdapter<IndexListBean> {
    /**
     * Stays null until setBatchesBean is called; a null batch gives plain school titles and is
     * passed on as null to the callbacks.
     */
    private BatchesBean batchesBean = null;

    /**
     * Read when a tap happens, not when the row is bound, so it can be set after binding; while it
     * is null, taps do nothing.
     */
    private OnCallBackListener listener;


    /**
     * Only stores the batch: rows already on screen keep their titles until they are bound again.
     */
    public void setBatchesBean(BatchesBean batchesBean) {
        this.batchesBean = batchesBean;
    }

    /**
     * Each method gets the tapped row's item and the batch held at the moment of the tap;
     * onSchoolClick and onTopLayoutClick are each fired from two different views.
     */
    public interface OnCallBackListener {
        void onAddVolunteerClick(IndexListBean data, BatchesBean batchesBean);

        void onTopLayoutClick(IndexListBean data, BatchesBean batchesBean);

        void onSchoolClick(IndexListBean data, BatchesBean batchesBean);

        void onOtherMajorClick(IndexListBean data, BatchesBean batchesBean);
    }

    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }


    public MajorPriorityAdapter(Context context, int layoutResId) {
        super(context, null, layoutResId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, IndexListBean model) {
        // position is not used by the binding.
        bindSchoolItem(holder, (IndexListBean) model);
    }

    /**
     * A null item returns before any view is touched, so the holder keeps whatever it showed
     * before.
     */
    public void bindSchoolItem(CommonViewHolder holder, final IndexListBean data) {
        if (data == null)
            return;
        // Recruit mode 1 appends the group code in brackets: school A大学 with group code 101 shows
        // 'A大学[101专业组]', and an empty group code still adds the brackets, as 'A大学[专业组]'.
        if (this.batchesBean != null && this.batchesBean.getRecruitMode() == 1L) {
            holder.setText2(R.id.school_name, (TextUtils.isEmpty(data.getSchoolName()) ? "" : data.getSchoolName()) + "[" + (TextUtils.isEmpty(data.getGroupCode()) ? "" : data.getGroupCode()) + "专业组]");
        } else {
            holder.setText2(R.id.school_name, (TextUtils.isEmpty(data.getSchoolName()) ? "" : data.getSchoolName()));
        }
        // Pieces are joined with '·', except level and nature, which each get a leading space;
        // code 10001, province 北京, level 本科, nature 公办, all three flags set and type 综合 append
        // '10001·北京 本科 公办·双一流·211·985·综合'. The '·' before the province is added even when code and
        // province are empty.
        StringBuilder sb = SchoolCompareUtils.newBuilderWith("院校代码 ");
        sb.append(TextUtils.isEmpty(data.getSchoolRecruitCode()) ? "" : data.getSchoolRecruitCode());
        sb.append("·").append(TextUtils.isEmpty(data.getAtProvince()) ? "" : data.getAtProvince());
        sb.append(TextUtils.isEmpty(data.getLevel()) ? "" : SchoolCompareUtils.newBuilderWith(" ").append(data.getLevel()).toString());
        sb.append(TextUtils.isEmpty(data.getNature()) ? "" : SchoolCompareUtils.newBuilderWith(" ").append(data.getNature()).toString());
        // The double-top and 211 flags are compared as the number 1, while the 985 flag is
        // compared as the string "1".
        if (data.getFlagDoubleTop() == 1) {
            sb.append("·").append("双一流");
        }
        if (data.getFlag211() == 1) {
            sb.append("·").append("211");
        }
        if (TextUtils.equals(data.getFlag985(), "1")) {
            sb.append("·").append("985");
        }
        if (!TextUtils.isEmpty(data.getType())) {
            sb.append("·").append(data.getType());
        }
        holder.setText2(R.id.school_label, TextUtils.isEmpty(sb.toString()) ? "" : sb.toString());

        holder.setText2(R.id.major_name, TextUtils.isEmpty(data.getMajorName()) ? "" : data.getMajorName());
        holder.setText2(R.id.major_remark, TextUtils.isEmpty(data.getMajorRemarks()) ? "" : data.getMajorRemarks());
        // Visibility is set both ways on each bind, so a recycled row that showed a remark hides
        // it when the new item has none.
        holder.setVisible(R.id.major_remark, (!TextUtils.isEmpty(data.getMajorRemarks())));

        TextView textNumName = (TextView) holder.getView(R.id.enroll_rate);
        TextView textUnderName = (TextView) holder.getView(R.id.enroll_difficulty);
        // A null getEnrollType() is switched on as "". "1" is 冲, "2" is 稳, "3" is 保 and "5" is 难.
        // Any other code, "4" and null included, falls to 无法预测.
        switch (data.getEnrollType() == null ? "" : data.getEnrollType()) {
            case "1":
                // The pattern '%d%%' under Locale.CHINA turns a rate of 80 into '80%'. Each
                // category then gets its own top and bottom drawables and its own text color.
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{data.getEnrollRate()}, textNumName, textUnderName, "冲");//冲
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_blunt_top, null, textNumName, "#ffff1a1a", textUnderName);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_blunt_bttom, null, textUnderName);
                break;
            case "2":
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{data.getEnrollRate()}, textNumName, textUnderName, "稳");//稳
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_steady_top, null, textNumName, "#189DE9", textUnderName);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_steady_bottom, null, textUnderName);
                break;
            case "3":
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{data.getEnrollRate()}, textNumName, textUnderName, "保");//保
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_bao_top, null, textNumName, "#43B98F", textUnderName);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_bao_bttom, null, textUnderName);
                break;
            case "5":
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{data.getEnrollRate()}, textNumName, textUnderName, "难");//难
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_difficult_top, null, textNumName, "#999999", textUnderName);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_difficult_bttom, null, textUnderName);
                break;
            default:
                // No percentage is shown for this case; the two views read 无法 and 预测, with white
                // text.
                textNumName.setText("无法");
                textUnderName.setText("预测");
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_wu_fa, null, textNumName, "#FFFFFF", textUnderName);//无法预测
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_wu_fa_bottom, null, textUnderName);
                break;
        }

        TextView majorCode = (TextView) holder.getView(R.id.school_code);
        // An empty major code shows '专业代码：-'. Otherwise the code is passed as the keyword to
        // highlightKeyword along with the full label, color #333333 and 12.
        if (!TextUtils.isEmpty(data.getMajorCode())) {
            String text = SchoolCompareUtils.newBuilderWith("专业代码：").append(data.getMajorCode()).toString();
            majorCode.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, text, data.getMajorCode()));
        } else
            majorCode.setText("专业代码：-");

        // Study length and cost are joined with '/' only when both are present: '4年' and '5000'
        // give '4年/5000', a cost alone gives '5000', and neither gives the '学制/学费：-' placeholder.
        StringBuilder substring = new StringBuilder();
        substring.append(!TextUtils.isEmpty(data.getStudyYear()) ? data.getStudyYear() : "");
        if (!TextUtils.isEmpty(data.getStudyCost())) {
            if (!TextUtils.isEmpty(substring.toString()))
                substring.append("/");
            substring.append(data.getStudyCost());
        }
        TextView textView = (TextView) holder.getView(R.id.study_cost);
        if (!TextUtils.isEmpty(substring.toString())) {
            String h = SchoolCompareUtils.newBuilderWith("学制/学费：").append(substring.toString()).toString();
            textView.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, h, substring.toString()));
        } else {
            textView.setText("学制/学费：-");
        }

        TextView yearMinScore = (TextView) holder.getView(R.id.year_min_score);
        TextView minPrecedence = (TextView) holder.getView(R.id.min_precedence);
        // The score year controls both the score view and the rank view: without it both are
        // hidden; with it each shows its value or '-'. For example, year Y and lowest score 600
        // read 'Y年最低分：600'.
        if (TextUtils.isEmpty(data.getLastScoreYear())) {
            yearMinScore.setVisibility(View.GONE);
            minPrecedence.setVisibility(View.GONE);
        } else {
            yearMinScore.setText(TextUtils.isEmpty(data.getLowestScore()) ? data.getLastScoreYear() + "年最低分：-" :
                    SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, data.getLastScoreYear() + "年最低分：" + data.getLowestScore(), data.getLowestScore()));
            minPrecedence.setText(TextUtils.isEmpty(data.getLowestRank()) ? "最低位次：-" :
                    SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, SchoolCompareUtils.newBuilderWith("最低位次：").append(data.getLowestRank()).toString(), data.getLowestRank()));
            // Visibility is restored here because a recycled holder may have had these views
            // hidden by an earlier item.
            yearMinScore.setVisibility(View.VISIBLE);
            minPrecedence.setVisibility(View.VISIBLE);
        }

        TextView textView1 = (TextView) holder.getView(R.id.claim);
        if (!TextUtils.isEmpty(data.getClaim())) {
            String text = SchoolCompareUtils.newBuilderWith("选科要求：").append(data.getClaim()).toString();
            textView1.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, text, data.getClaim()));
        } else {
            textView1.setText("选科要求：-");
        }

        TextView planTxt = (TextView) holder.getView(R.id.plan_people);
        // Only the plan year controls this line; year Y with 120 planned reads 'Y年计划：120人', and
        // '120人' is the keyword that gets highlighted.
        if (TextUtils.isEmpty(data.getYear())) {
            planTxt.setVisibility(View.GONE);
        } else {
            String s = data.getYear() + "年计划：" + data.getPlanNum() + "人";
            planTxt.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, s, data.getPlanNum() + "人"));
            planTxt.setVisibility(View.VISIBLE);
        }

        ConstraintLayout eligibleLayout = (ConstraintLayout) holder.getView(R.id.eligible_major_layout);
        ImageView addImg = (ImageView) holder.getView(R.id.icon_add);
        TextView addTxt = (TextView) holder.getView(R.id.add_volunteer);

        // Background, icon, text color and text are all reset from the join flag on each bind, so
        // a recycled row never keeps the previous item's button state.
        if (data.isJoinFlag()) {
            eligibleLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_add_zhi_yuan_no, null));
            addImg.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_school_is_top, null));
            addTxt.setTextColor(Color.parseColor("#333333"));
            addTxt.setText("已加入志愿表");
        } else {
            eligibleLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_province_red, null));
            addImg.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_add_zhi_yuan, null));
            addTxt.setTextColor(Color.parseColor("#E92F2D"));
            addTxt.setText("加入志愿表");
        }


        // Listeners are replaced on each bind of a non-null item and capture this row's data.
        // listener and batchesBean are adapter fields read at tap time, so a later setBatchesBean
        // changes what existing rows report.
        holder.getView(R.id.eligible_major_layout).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (listener != null)
                    listener.onAddVolunteerClick(data, batchesBean);
            }
        });

        holder.getView(R.id.other_major).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (listener != null)
                    listener.onOtherMajorClick(data, batchesBean);
            }
        });
        // Both the school name and the tag line open the school.
        holder.getView(R.id.school_name).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (listener != null)
                    listener.onSchoolClick(data, batchesBean);
            }
        });
        holder.getView(R.id.school_label).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (listener != null)
                    listener.onSchoolClick(data, batchesBean);
            }
        });
        // Both the top area and the center area report onTopLayoutClick.
        holder.getView(R.id.top_layout).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (listener != null)
                    listener.onTopLayoutClick(data, batchesBean);
            }
        });
        holder.getView(R.id.center_layout).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (listener != null)
                    listener.onTopLayoutClick(data, batchesBean);
            }
        });


    }
}
