/*
 * Fills each row of an admission-chance list from a MajorRateBean. A row shows the school name and
 * a tag line, the major name with an optional group code, and an enrollment-rate badge picked by
 * the enroll type. It also shows several "label：value" lines whose values go through
 * highlightKeyword, and an add-to-volunteer-table button styled by the bean's join flag. Clicks on
 * that button go to the OnCallBackListener given to setListener, which is read back through the
 * static getListener at click time. Each optional line is set both ways (shown or hidden, one
 * style or the other), so a recycled row never keeps a field from the bean it showed before.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class RateRecyclerAdapter extends CommonRecyclerAdapter {
    /**
     * Gets button clicks for every row. It stays null until setListener is called, and while it is
     * null clicks do nothing.
     */
    private OnCallBackListener listener;
    public RateRecyclerAdapter( Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object itemData) {
        // The cast assumes every item is a MajorRateBean, and any other type throws
        // ClassCastException. A null item skips all binding, so the row keeps whatever it showed
        // before.
        MajorRateBean mItemData = (MajorRateBean) itemData;
        if (null != mItemData){
            //学校信息
            holder.setText2(R.id.school_name,TextUtils.isEmpty(mItemData.getSchoolName())?"":mItemData.getSchoolName());
            // The school tag line looks like "院校代码 <code>·<province> <level> <nature>" followed by
            // one "·"-joined tag per flag that is set. For example, code 10001, province 北京, level
            // 本科, nature 公办 with the double-first-class and 211 flags at 1 gives "院校代码 10001·北京 本科
            // 公办·双一流·211".
            StringBuilder studySchoolText = new StringBuilder();
            studySchoolText.append("院校代码 "+  (TextUtils.isEmpty(mItemData.getSchoolRecruitCode())?"":mItemData.getSchoolRecruitCode()))
                    .append("·").append(TextUtils.isEmpty(mItemData.getAtProvince())?"":mItemData.getAtProvince())
                    .append((TextUtils.isEmpty(mItemData.getLevel())?"":" " + mItemData.getLevel()))
                    .append((TextUtils.isEmpty(mItemData.getNature())?"":" " + mItemData.getNature()));
            if (mItemData.getFlagDoubleTop() == 1){
                studySchoolText.append("·").append("双一流");
            }
            if (mItemData.getFlag211() == 1){
                studySchoolText.append("·").append("211");
            }
            // Unlike the two integer flags above, the 985 flag is compared as text, so only the
            // exact string "1" adds the tag.
            if (TextUtils.equals(mItemData.getFlag985(),"1")){
                studySchoolText.append("·").append("985");
            }
            if (!TextUtils.isEmpty(mItemData.getType())){
                studySchoolText.append("·").append(mItemData.getType());
            }
            holder.setText2(R.id.school_label,TextUtils.isEmpty(studySchoolText.toString())?"":studySchoolText.toString());
            // Without a group code only the major name is shown. With one, say major 计算机 and group
            // 02, the text becomes "计算机[02专业组]".
            if (TextUtils.isEmpty(mItemData.getGroupCode())){
                holder.setText2(R.id.major_name,TextUtils.isEmpty(mItemData.getMajorName())?"":mItemData.getMajorName());
            }else {
                holder.setText2(R.id.major_name,(TextUtils.isEmpty(mItemData.getMajorName())?"":mItemData.getMajorName())+ "["+(TextUtils.isEmpty(mItemData.getGroupCode())?"":mItemData.getGroupCode())
                        + "专业组]");
            }
            holder.setText2(R.id.major_remark,TextUtils.isEmpty(mItemData.getMajorRemarks())?"": mItemData.getMajorRemarks());
            // Hidden when the remark is empty, so an empty remark line does not show in the card.
            holder.setVisible(R.id.major_remark,!TextUtils.isEmpty(mItemData.getMajorRemarks()));
            TextView mEnrollRateView = (TextView) holder.getView(R.id.enroll_rate);
            TextView mEnrollDifficultyView = (TextView) holder.getView(R.id.enroll_difficulty);
            // String.valueOf lets the switch compare the enroll type as text. Codes 1, 2, 3 and 5
            // map to the labels 冲, 稳, 保 and 难, and each has its own top and bottom drawables and
            // text color. Any other code, 4 included, falls to the default branch.
            switch (String.valueOf(mItemData.getEnrollType())){
                case "1":
                    // The rate goes in a one-element argument array with the "%d%%" pattern, which
                    // in Java formatting turns 75 into "75%". The label is given as the last
                    // argument.
                    SchoolCompareUtils.setFormattedText(Locale.CHINA,"%d%%",new Object[]{mItemData.getEnrollRate()},mEnrollRateView,mEnrollDifficultyView,"冲");
                    SchoolCompareUtils.setDrawableAndTextColor(context,R.drawable.shape_blunt_top,null,mEnrollRateView,"#ffff1a1a",mEnrollDifficultyView);
                    SchoolCompareUtils.setTextViewDrawable(context,R.drawable.shape_blunt_bttom,null,mEnrollDifficultyView);
                    break;
                case "2":
                    SchoolCompareUtils.setFormattedText(Locale.CHINA,"%d%%",new Object[]{mItemData.getEnrollRate()},mEnrollRateView,mEnrollDifficultyView,"稳");
                    SchoolCompareUtils.setDrawableAndTextColor(context,R.drawable.shape_steady_top,null,mEnrollRateView,"#189DE9",mEnrollDifficultyView);
                    SchoolCompareUtils.setTextViewDrawable(context,R.drawable.shape_steady_bottom,null,mEnrollDifficultyView);
                    break;
                case "3":
                    SchoolCompareUtils.setFormattedText(Locale.CHINA,"%d%%",new Object[]{mItemData.getEnrollRate()},mEnrollRateView,mEnrollDifficultyView,"保");
                    SchoolCompareUtils.setDrawableAndTextColor(context,R.drawable.shape_bao_top,null,mEnrollRateView,"#43B98F",mEnrollDifficultyView);
                    SchoolCompareUtils.setTextViewDrawable(context,R.drawable.shape_bao_bttom,null,mEnrollDifficultyView);
                    break;
                case "5":
                    SchoolCompareUtils.setFormattedText(Locale.CHINA,"%d%%",new Object[]{mItemData.getEnrollRate()},mEnrollRateView,mEnrollDifficultyView,"难");
                    SchoolCompareUtils.setDrawableAndTextColor(context,R.drawable.shape_difficult_top,null,mEnrollRateView,"#999999",mEnrollDifficultyView);
                    SchoolCompareUtils.setTextViewDrawable(context,R.drawable.shape_difficult_bttom,null,mEnrollDifficultyView);
                    break;
                default:
                    // With no usable enroll type, the two badge views together read "无法预测" and
                    // take the neutral drawables in place of a percentage.
                    mEnrollRateView.setText("无法");
                    mEnrollDifficultyView.setText("预测");
                    SchoolCompareUtils.setDrawableAndTextColor(context,R.drawable.shape_wu_fa,null,mEnrollRateView,"#FFFFFF",mEnrollDifficultyView);
                    SchoolCompareUtils.setTextViewDrawable(context,R.drawable.shape_wu_fa_bottom,null,mEnrollDifficultyView);
                    break;
            }

            TextView mMajorCodeView = (TextView) holder.getView(R.id.school_code);
            // An empty major code shows "专业代码：-". Otherwise the whole text "专业代码：<code>" is passed
            // to highlightKeyword with the code as keyword, the color and size 12.
            mMajorCodeView.setText(TextUtils.isEmpty(mItemData.getMajorCode()) ? "专业代码：-" : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"),12, SchoolCompareUtils.newBuilderWith("专业代码：")
                    .append(mItemData.getMajorCode()).toString(), mItemData.getMajorCode()));

            // Study years and cost are joined with "/" only when both exist: "4年" and "5000元" give
            // "4年/5000元", either one alone stands by itself, and neither gives the "-" placeholder
            // below.
            StringBuilder studyCostBuilder = new StringBuilder();
            studyCostBuilder.append(TextUtils.isEmpty(mItemData.getStudyYear()) ? "":mItemData.getStudyYear());
            if (!TextUtils.isEmpty(mItemData.getStudyCost())){
                if (!TextUtils.isEmpty(studyCostBuilder.toString())){
                    studyCostBuilder.append("/");
                }
                studyCostBuilder.append(mItemData.getStudyCost());
            }

            TextView mCostView = (TextView) holder.getView(R.id.study_cost);
            mCostView.setText(TextUtils.isEmpty(studyCostBuilder.toString()) ? "学制/学费：-" : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"),12, SchoolCompareUtils.newBuilderWith("学制/学费：")
                    .append(studyCostBuilder.toString()).toString(), studyCostBuilder.toString()));


            TextView mMinScoreView = (TextView) holder.getView(R.id.year_min_score);
            TextView mMinPrecedence = (TextView) holder.getView(R.id.min_precedence);
            // Without a last-score year, both the lowest-score and lowest-rank lines are hidden.
            // With one, both are shown and each falls back to "-" when its own value is empty. The
            // explicit VISIBLE calls undo a GONE left by an earlier bind of this recycled row.
            if (TextUtils.isEmpty(mItemData.getLastScoreYear())){
                mMinScoreView.setVisibility(View.GONE);
                mMinPrecedence.setVisibility(View.GONE);
            }else {
                // The year text goes before "年最低分：", and only the score part is passed as the
                // highlight keyword.
                mMinScoreView.setText(TextUtils.isEmpty(mItemData.getLowestScore()) ? (mItemData.getLastScoreYear() + "年最低分：-") : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"),12, (mItemData.getLastScoreYear() + "年最低分：")
                        + mItemData.getLowestScore(), mItemData.getLowestScore()));
                mMinPrecedence.setText(TextUtils.isEmpty(mItemData.getLowestRank()) ? "最低位次：-" : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"),12, SchoolCompareUtils.newBuilderWith("最低位次：")
                        .append(mItemData.getLowestRank()).toString(), mItemData.getLowestRank()));
                mMinScoreView.setVisibility(View.VISIBLE);
                mMinPrecedence.setVisibility(View.VISIBLE);
            }

            TextView mClaimView = (TextView) holder.getView(R.id.claim);
            mClaimView.setText(TextUtils.isEmpty(mItemData.getClaim()) ? "选科要求：-" : SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"),12, SchoolCompareUtils.newBuilderWith("选科要求：")
                    .append(mItemData.getClaim()).toString(), mItemData.getClaim()));
            TextView mPlanView = (TextView) holder.getView(R.id.plan_people);
            // The plan line needs only a year. planNum is not checked and is printed as the getter
            // returns it: 30 gives "<year>年计划：30人", with "30人" highlighted.
            if (TextUtils.isEmpty(mItemData.getYear())){
                mPlanView.setVisibility(View.GONE);
            }else {
                mPlanView.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"),12, (mItemData.getYear() + "年计划：")
                                + mItemData.getPlanNum() + "人", mItemData.getPlanNum() + "人"));
                mPlanView.setVisibility(View.VISIBLE);
            }
            //加入志愿按钮
            ConstraintLayout mZYLayout = (ConstraintLayout) holder.getView(R.id.eligible_major_layout);
            ImageView mAddView = (ImageView) holder.getView(R.id.icon_add);
            TextView mAddText = (TextView) holder.getView(R.id.add_volunteer);
            // The join flag picks one of two full style sets for the button: background, icon,
            // text color and label. Both branches set all four, so a recycled row never mixes the
            // joined and not-joined looks.
            if (mItemData.isJoinFlag()){
                mZYLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(),R.drawable.shape_add_zhi_yuan_no,null));
                mAddView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),R.drawable.icon_school_is_top,null));
                mAddText.setTextColor(Color.parseColor("#333333"));
                mAddText.setText("已加入志愿表");
            }else {
                mZYLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(),R.drawable.shape_province_red,null));
                mAddView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),R.drawable.icon_add_zhi_yuan,null));
                mAddText.setTextColor(Color.parseColor("#E92F2D"));
                mAddText.setText("加入志愿表");
            }
            // A new listener is attached on every bind. It captures this row's bean and the
            // position passed to bindItem, so the callback reports the position from bind time.
            holder.getView(R.id.eligible_major_layout).setOnClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View v) {
                    // The listener is fetched when the click happens, not when the row is bound. A
                    // listener set after binding still gets clicks, and a null one makes the click
                    // do nothing.
                    if (getListener(RateRecyclerAdapter.this) != null){
                        getListener(RateRecyclerAdapter.this).onItemClick(mItemData,position);
                    }
                }
            });
        }
    }

    /**
     * Returns the adapter's current listener, which may be null.
     */
    public static RateRecyclerAdapter.OnCallBackListener getListener(RateRecyclerAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }
    /**
     * Callback for the add-to-volunteer button, with the bound bean and its position. Nothing in
     * this adapter changes the join flag, so the button's style changes only when the bean is
     * updated and the row is bound again.
     */
    public interface OnCallBackListener{
        void onItemClick(MajorRateBean itemData,int position);
    }
}
