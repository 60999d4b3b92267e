/*
 * Renders major rows in a dialog list: each bind fills name, remarks, code, fee, last-year lowest
 * score and rank, plan count, the add-volunteer button and a label, then wires the click handlers.
 * Two setters hold state that every row reads at bind time. fromSource and userInfo decide whether
 * the label shows the "概率预测" prompt, which opens OpenVipActivity on tap, or a tier badge built
 * from the bean's enrollType and enrollRate. Row taps and taps on the add-volunteer area go to the
 * OnCallBackListener given to setListener. Rows already bound keep their old label until they are
 * bound again after a setter changes.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.ProfessionBean;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

import java.util.Locale;

public class ProfessionDialogAdapter extends CommonRecyclerAdapter {

    /**
     * Only the value "1" is tested: with "1" the tier badge is shown whatever the membership, and
     * any other value, null included, lets userInfo decide.
     */
    private String fromSource;
    /**
     * Null, or a vipType of 0, switches every row's label to the "概率预测" prompt unless fromSource
     * is "1".
     */
    private LoginSmsLoginBean.UserInfo userInfo;

    public ProfessionDialogAdapter(Context context, int id) {
        super(context, null, id);
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setUserInfo(LoginSmsLoginBean.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        // Items must be ProfessionBean or the cast throws ClassCastException; a null item skips
        // all binding and leaves the recycled views as they were.
        ProfessionBean bean = (ProfessionBean) item;
        if (null != bean) {
            holder.setText2(R.id.name, TextUtils.isEmpty(bean.getMajorName()) ? "" : bean.getMajorName());
            holder.setText2(R.id.educational, TextUtils.isEmpty(bean.getMajorRemarks()) ? "" : bean.getMajorRemarks());
            // The remarks view is hidden when empty rather than left blank, and it is shown again
            // for a later bean that has remarks.
            holder.setVisible(R.id.educational, !TextUtils.isEmpty(bean.getMajorRemarks()));
            holder.setText2(R.id.code, TextUtils.isEmpty(bean.getMajorCode()) ? "-" : bean.getMajorCode());

            // Study years and cost are joined with "/" only when both are present: years "4" and
            // cost "5000" give "4/5000", cost alone gives "5000", and neither gives "-".
            StringBuilder money = new StringBuilder();
            money.append(TextUtils.isEmpty(bean.getStudyYear()) ? "" : bean.getStudyYear());
            if (!TextUtils.isEmpty(bean.getStudyCost())) {
                if (!TextUtils.isEmpty(money.toString())) {
                    money.append("/");
                }
                money.append(bean.getStudyCost());
            }
            holder.setText2(R.id.fee, TextUtils.isEmpty(money.toString()) ? "-" : money.toString());

            TextView minScoreTitle = (TextView) holder.getView(R.id.min_score_title);
            TextView minScore = (TextView) holder.getView(R.id.min_score);
            TextView precedenceTitle = (TextView) holder.getView(R.id.precedence_title);
            TextView precedence = (TextView) holder.getView(R.id.precedence);
            // The whole lowest-score block depends only on lastScoreYear: with no year, all four
            // views are GONE even if score and rank exist; with a year, a missing score or rank
            // shows "-". Both branches set visibility explicitly because recycled rows may carry
            // the other state.
            if (TextUtils.isEmpty(bean.getLastScoreYear())) {
                minScoreTitle.setVisibility(View.GONE);
                minScore.setVisibility(View.GONE);
                precedenceTitle.setVisibility(View.GONE);
                precedence.setVisibility(View.GONE);
            } else {
                minScoreTitle.setText(String.format("%s年最低分：", bean.getLastScoreYear()));
                minScore.setText(TextUtils.isEmpty(bean.getLowestScore()) ? "-" : bean.getLowestScore());
                precedence.setText(TextUtils.isEmpty(bean.getLowestRank()) ? "-" : bean.getLowestRank());
                minScoreTitle.setVisibility(View.VISIBLE);
                minScore.setVisibility(View.VISIBLE);
                precedenceTitle.setVisibility(View.VISIBLE);
                precedence.setVisibility(View.VISIBLE);
            }

            TextView planTitle = (TextView) holder.getView(R.id.plan_title);
            TextView plan = (TextView) holder.getView(R.id.plan);
            if (TextUtils.isEmpty(bean.getYear())) {
                planTitle.setVisibility(View.GONE);
                plan.setVisibility(View.GONE);
            } else {
                planTitle.setText(String.format("%s年计划：", bean.getYear()));
                // The plan count goes through "%d", so it must be an integral value; 0 prints as
                // "0人", and the plan line is hidden only when the plan year is empty.
                plan.setText(String.format(Locale.CHINA, "%d人", bean.getPlanNum()));
                planTitle.setVisibility(View.VISIBLE);
                plan.setVisibility(View.VISIBLE);
            }

            holder.setText2(R.id.system, TextUtils.isEmpty(bean.getClaim()) ? "" : bean.getClaim());

            ConstraintLayout addVolunteerLayout = (ConstraintLayout) holder.getView(R.id.add_volunteer_layout);
            ImageView addIcon = (ImageView) holder.getView(R.id.icon_add);
            TextView addVolunteer = (TextView) holder.getView(R.id.add_volunteer);
            // Both branches set the background, icon, text colour and text together, so a recycled
            // row never mixes joined and not-joined styling.
            if (bean.isJoinFlag()) {
                addVolunteerLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_add_zhi_yuan_no, null));
                addIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_school_is_top, null));
                addVolunteer.setTextColor(Color.parseColor("#333333"));
                addVolunteer.setText("已加入志愿表");
            } else {
                addVolunteerLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_province_red, null));
                addIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_add_zhi_yuan, null));
                addVolunteer.setTextColor(Color.parseColor("#E92F2D"));
                addVolunteer.setText("加入志愿表");
            }

          TextView  label = (TextView) holder.getView(R.id.label);
            // The tap acts only when the label's text at click time is "概率预测". Tier badges and
            // "无法预测" ignore taps, and because the text is read at click time, the check follows
            // the most recent bind.
            label.setOnClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View view) {
                    if (TextUtils.equals(label.getText(),"概率预测")){
                        Intent intent = new Intent(context, OpenVipActivity.class);
                        context.startActivity(intent);
                    }


                }
            });

            // 无会员信息或 vipType 为 0 时显示概率预测标签（fromSource 为 "1" 时除外）
            if (!TextUtils.equals(fromSource, "1") && (null == userInfo || userInfo.getVipType() == 0)) {
                // 设置文案及样式
                label.setTextColor(Color.parseColor("#FF1A1A"));
                label.setText("概率预测");
                label.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_profession_dialog_lable, null));
            } else {
                // 显示正常样式
                switch (bean.getEnrollType() == null ? "" : bean.getEnrollType()) {
                    // Tiers exist only for enrollType "1", "2", "3" and "5"; any other value, null
                    // included, falls to 无法预测. "%%" prints a literal percent, so rate 65 becomes
                    // "冲 65%".
                    case "1":
                        label.setTextColor(Color.parseColor("#FF1A1A"));
                        label.setText(String.format(Locale.CHINA, "冲 %d%%", bean.getEnrollRate()));// 录取概率
                        label.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_profession_dialog_lable, null));
                        break;
                    case "2":
                        label.setTextColor(Color.parseColor("#189DE9"));
                        label.setText(String.format(Locale.CHINA, "稳 %d%%", bean.getEnrollRate()));// 录取概率
                        label.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_profession_dialog_lable_wen, null));
                        break;
                    case "3":
                        label.setTextColor(Color.parseColor("#43B98F"));
                        label.setText(String.format(Locale.CHINA, "保 %d%%", bean.getEnrollRate()));// 录取概率
                        label.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_profession_dialog_lable_bao, null));
                        break;
                    case "5":
                        label.setTextColor(Color.parseColor("#999999"));
                        label.setText(String.format(Locale.CHINA, "难 %d%%", bean.getEnrollRate()));// 录取概率
                        label.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_profession_dialog_lable_nan, null));
                        break;
                    default:
                        label.setTextColor(Color.parseColor("#FFFFFF"));
                        label.setText("无法预测");
                        label.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_profession_dialog_lable_wu_fa, null));
                        break;
                }
            }

            // The bean and the position captured at this bind are passed on; nothing happens when
            // no listener has been set.
            holder.setItemClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View view) {
                    if (null != listener) {
                        listener.onItemListener(bean, position);
                    }
                }
            });
            // The callback fires whether or not isJoinFlag is set, so the listener has to decide
            // what a tap on an already joined major does.
            holder.getView(R.id.add_volunteer_layout).setOnClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View view) {
                    if (null != listener) {
                        listener.onAddVolunteerListener(bean, position);
                    }
                }
            });
        }
    }

    /**
     * Shared by both click paths in bindItem; it is read when the tap happens, so setting it after
     * binding still takes effect.
     */
    private OnCallBackListener listener;

    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the bound bean and the position captured at bind time.
     */
    public interface OnCallBackListener {
        void onItemListener(ProfessionBean bean, int position);

        void onAddVolunteerListener(ProfessionBean bean, int position);
    }
}
