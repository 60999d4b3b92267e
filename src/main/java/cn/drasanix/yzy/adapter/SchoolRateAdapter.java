/*
 * Binds major cards that carry an admission-chance label: name with optional group code, remark,
 * chance label by enroll type, major code, study length and cost, last lowest score and rank,
 * subject requirement, plan count, and an add-to-application button. Each value line passes its
 * label plus value to highlightKeyword, with the value as the keyword in #333333 at size 12. When
 * the value is empty, the line falls back to the label plus '-'. Taps on the add button reach the
 * OnCallBackListener given to setListener, read back through the static getListener.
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
import cn.drasanix.yzy.bean.MajorRateBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.SpannableStringUtils;

import java.util.Locale;

public class SchoolRateAdapter extends CommonRecyclerAdapter<MajorRateBean> {
    /**
     * Receives add-button taps; it is null until setListener runs, and taps are ignored while it
     * is null.
     */
    private OnCallBackListener listener;

    public SchoolRateAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, MajorRateBean o) {
        final MajorRateBean bean = (MajorRateBean) o;
        // A null item binds nothing and leaves the holder as it was.
        if (bean != null) {
            //专业名称
            if (TextUtils.isEmpty(bean.getGroupCode())) {
                holder.setText2(R.id.name, TextUtils.isEmpty(bean.getMajorName()) ? "" : bean.getMajorName());
            } else {
                // With a group code the name gets a suffix; for example, major 计算机 with code 03
                // shows 计算机[03专业组].
                holder.setText2(R.id.name, (TextUtils.isEmpty(bean.getMajorName()) ? "" : bean.getMajorName()) + "[" + (TextUtils.isEmpty(bean.getGroupCode()) ? "" : bean.getGroupCode()) + "专业组]");
            }
            //备注提醒
            holder.setText2(R.id.major_remark, TextUtils.isEmpty(bean.getMajorRemarks()) ? "" : bean.getMajorRemarks());
            // The remark view is hidden when the remark is empty, so it takes up no space.
            holder.setVisible(R.id.major_remark, !TextUtils.isEmpty(bean.getMajorRemarks()));
            //标签
            TextView label = (TextView) holder.getView(R.id.label);

            // String.valueOf lets the switch match whatever type getEnrollType returns. The values
            // 1, 2, 3 and 5 map to 冲, 稳, 保 and 难, each with its own colour and shape; anything
            // else, 4 included, shows 无法预测 in white.
            switch (String.valueOf(bean.getEnrollType())) {
                //冲
                case "1":
                    label.setTextColor(Color.parseColor("#FF1A1A"));
                    // %d requires getEnrollRate to return an integer type, or format throws; %%
                    // prints a literal percent sign, so a rate of 65 reads '冲 65%'.
                    label.setText(String.format(Locale.CHINA, "冲 %d%%", bean.getEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable, null, label);
                    break;
                //稳
                case "2":
                    label.setTextColor(Color.parseColor("#189DE9"));
                    label.setText(String.format(Locale.CHINA, "稳 %d%%", bean.getEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_wen, null, label);
                    break;
                //保
                case "3":
                    label.setTextColor(Color.parseColor("#43B98F"));
                    label.setText(String.format(Locale.CHINA, "保 %d%%", bean.getEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_bao, null, label);
                    break;
                //难
                case "5":
                    label.setTextColor(Color.parseColor("#999999"));
                    label.setText(String.format(Locale.CHINA, "难 %d%%", bean.getEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_nan, null, label);
                    break;
                //无法预测
                default:
                    SchoolCompareUtils.setColorAndText("#FFFFFF", label, "无法预测");
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_wu_fa, null, label);
                    break;
            }
            //专业代码
            TextView school_code = (TextView) holder.getView(R.id.school_code);
            school_code.setText(TextUtils.isEmpty(bean.getMajorCode()) ? "专业代码：-" : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, SchoolCompareUtils.newBuilderWith("专业代码：").append(bean.getMajorCode()).toString(), bean.getMajorCode()));
            //学制
            StringBuilder builder = new StringBuilder();
            // Study length and cost are joined with '/' only when both exist. '4年' and '5000元'
            // give '4年/5000元', cost alone gives '5000元', and neither gives '学制/学费：-'.
            builder.append(!TextUtils.isEmpty(bean.getStudyYear()) ? bean.getStudyYear() : "");
            if (!TextUtils.isEmpty(bean.getStudyCost())) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append("/");
                }
                builder.append(bean.getStudyCost());
            }
            TextView plan_people = (TextView) holder.getView(R.id.plan_people);
            plan_people.setText(TextUtils.isEmpty(builder.toString()) ? "学制/学费：-" : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, SchoolCompareUtils.newBuilderWith("学制/学费：").append(builder.toString()).toString(), builder.toString()));
            //最低分
            TextView year_min_score = (TextView) holder.getView(R.id.year_min_score);
            //最低位次
            TextView min_precedence = (TextView) holder.getView(R.id.min_precedence);
            // Without a last score year both score lines are hidden. Otherwise they are filled in
            // and made visible again, which a reused holder hidden by an earlier item needs.
            if (TextUtils.isEmpty(bean.getLastScoreYear())) {
                year_min_score.setVisibility(View.GONE);
                min_precedence.setVisibility(View.GONE);
            } else {
                // The year prefixes the score label; for example, score 580 reads '<year>年最低分：580'
                // with 580 highlighted.
                year_min_score.setText(TextUtils.isEmpty(bean.getLowestScore()) ? bean.getLastScoreYear() + "年最低分：-" : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, bean.getLastScoreYear() + "年最低分：" + bean.getLowestScore(), bean.getLowestScore()));
                min_precedence.setText(TextUtils.isEmpty(bean.getLowestRank()) ? "最低位次：-" : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, SchoolCompareUtils.newBuilderWith("最低位次：").append(bean.getLowestRank()).toString(), bean.getLowestRank()));
                year_min_score.setVisibility(View.VISIBLE);
                min_precedence.setVisibility(View.VISIBLE);
            }
            //选科要求
            TextView enroll = (TextView) holder.getView(R.id.enroll);
            enroll.setText(TextUtils.isEmpty(bean.getClaim()) ? "选科要求：-" : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, SchoolCompareUtils.newBuilderWith("选科要求：").append(bean.getClaim()).toString(), bean.getClaim()));
            //计划
            TextView claim = (TextView) holder.getView(R.id.claim);
            // The plan line appears only when a plan year exists, and it highlights the count with
            // 人, for example '30人'.
            if (TextUtils.isEmpty(bean.getYear())) {
                claim.setVisibility(View.GONE);
            } else {
                claim.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 12, bean.getYear() + "年计划：" + bean.getPlanNum() + "人", bean.getPlanNum() + "人"));
                claim.setVisibility(View.VISIBLE);
            }

            //加入志愿表
            ConstraintLayout layout = (ConstraintLayout) holder.getView(R.id.eligible_major_layout);
            ImageView icon_add = (ImageView) holder.getView(R.id.icon_add);
            TextView add_volunteer = (TextView) holder.getView(R.id.add_volunteer);
            //已经添加
            if (bean.isJoinFlag()) {
                layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_add_zhi_yuan_no, null));
                icon_add.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_school_is_top, null));
                add_volunteer.setTextColor(Color.parseColor("#333333"));
                add_volunteer.setText("已加入志愿表");
            } else {
                layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_province_red, null));
                icon_add.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_add_zhi_yuan, null));
                add_volunteer.setTextColor(Color.parseColor("#E92F2D"));
                add_volunteer.setText("加入志愿表");
            }


            // BanRecycleClickListener receives the tap and calls banRecycleClickListener. The bean
            // and its bind-time position go to onMajorClick whether or not the major is already
            // joined.
            holder.getView(R.id.eligible_major_layout).setOnClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View v) {
                    if (getListener(SchoolRateAdapter.this) != null) {
                        getListener(SchoolRateAdapter.this).onMajorClick(bean, position);
                    }
                }
            });

        }
    }


    /**
     * Static accessor used by the click handler; it returns null until a listener is set.
     */
    public static OnCallBackListener getListener(SchoolRateAdapter schoolRateAdapter) {
        return schoolRateAdapter.listener;
    }


    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped major and the position it had when its row was bound.
     */
    public interface OnCallBackListener {
        void onMajorClick(MajorRateBean bean, int position);
    }
}
