/*
 * Binds one major of a volunteer table into a list row: an optional sort number, the "[code] name"
 * title, a prediction label, remarks, fee, the last year's lowest score and rank, and the plan
 * count. Two adapter fields, userInfo and zyType, are set from outside through their setters and
 * read on every bind. So rows already on screen keep their old look until they are bound again.
 * Each bind also installs fresh click listeners. The label one opens the VIP screen, and the row
 * one reports the major and its position to the item click listener that the adapter inherits.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

import java.util.Locale;

public class UserVolunteerTableItemAdapter extends CommonRecyclerAdapter {

    /**
     * Null or a vip type of 0 puts every label in the non-VIP form ("概率预测"), whatever the major's
     * enroll type.
     */
    private LoginSmsLoginBean.UserInfo userInfo;

    /**
     * Only 1, 2 and 3 are handled in bindItem; the default of 0, like any other value, leaves the
     * sort view as a previous bind left it.
     */
    private long zyType;

    public UserVolunteerTableItemAdapter(Context context, int layoutResId) {
        super(context, null, layoutResId);
    }

    @Override
    public void bindItem(CommonViewHolder viewHolder, int position, Object t) {
        VolunteerDetailBean.VolunteerMajor data = (VolunteerDetailBean.VolunteerMajor) t;
        if (data != null) {
            // Types 1 and 3 both show the major's sort number, and type 2 clears and hides it. No
            // branch matches other values, so a recycled view keeps its earlier text and
            // visibility.
            if (zyType == 1) {
                viewHolder.setText2(R.id.sort, String.valueOf(data.getSortNo()));
                viewHolder.setVisible(R.id.sort, true);
            } else if (zyType == 2) {
                viewHolder.setText2(R.id.sort, "");
                viewHolder.setVisible(R.id.sort, false);
            } else if (zyType == 3) {
                viewHolder.setText2(R.id.sort, String.valueOf(data.getSortNo()));
                viewHolder.setVisible(R.id.sort, true);
            }

            // Empty or null code and name become empty text, so the brackets always appear; a
            // major with neither shows "[] ".
            viewHolder.setText2(R.id.name, SchoolCompareUtils.newBuilderWith("[")
                    .append(TextUtils.isEmpty(data.getMajorCode()) ? "" : data.getMajorCode()).append("] ")
                    .append(TextUtils.isEmpty(data.getMajorName()) ? "" : data.getMajorName()).toString());

            TextView label = (TextView) viewHolder.getView(R.id.label);
            // A new listener replaces the old one on each bind, so a recycled label never keeps
            // another row's listener. It reads the label's text when clicked, not when bound.
            label.setOnClickListener(new VipLabelClickListener(this, label));
            if (userInfo == null || userInfo.getVipType() == 0) { //普通用户
                SchoolCompareUtils.setColorAndText("#FF1A1A", label, "概率预测");
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable, null, label);
            } else {
                // The enroll type is compared as a string, so "1", "2", "3" and "5" pick a colour,
                // a one-character prefix and a background. Anything else, including 4, falls to
                // the default "无法预测" style. The "%%" prints a literal percent sign, so type 2 with
                // rate 85 shows "稳 85%".
                switch (String.valueOf(data.getEnrollType())) {
                    case "1":
                        label.setTextColor(Color.parseColor("#FF1A1A"));
                        label.setText(String.format(Locale.CHINA, "冲 %d%%", data.getEnrollRate()));
                        SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable, null, label);
                        break;
                    case "2":
                        label.setTextColor(Color.parseColor("#189DE9"));
                        label.setText(String.format(Locale.CHINA, "稳 %d%%", data.getEnrollRate()));
                        SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_wen, null, label);
                        break;
                    case "3":
                        label.setTextColor(Color.parseColor("#43B98F"));
                        label.setText(String.format(Locale.CHINA, "保 %d%%", data.getEnrollRate()));
                        SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_bao, null, label);
                        break;
                    case "5":
                        label.setTextColor(Color.parseColor("#999999"));
                        label.setText(String.format(Locale.CHINA, "难 %d%%", data.getEnrollRate()));
                        SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_nan, null, label);
                        break;
                    default:
                        SchoolCompareUtils.setColorAndText("#FFFFFF", label, "无法预测");
                        SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_wu_fa, null, label);
                        break;
                }
            }

            // Remarks that are null or empty hide the view instead of leaving a blank line.
            viewHolder.setText2(R.id.educational, TextUtils.isEmpty(data.getMajorRemarks()) ? "" : data.getMajorRemarks());
            viewHolder.setVisible(R.id.educational, !TextUtils.isEmpty(data.getMajorRemarks()));

            // The slash is added only when both parts are present. Year "4年" with cost "5000"
            // gives "4年/5000", a cost alone gives "5000", and neither gives "-".
            StringBuilder feeSb = new StringBuilder();
            feeSb.append(TextUtils.isEmpty(data.getStudyYear()) ? "" : data.getStudyYear());
            if (!TextUtils.isEmpty(data.getStudyCost())) {
                if (!TextUtils.isEmpty(feeSb.toString())) {
                    feeSb.append("/");
                }
                feeSb.append(data.getStudyCost());
            }
            viewHolder.setText2(R.id.fee, TextUtils.isEmpty(feeSb.toString()) ? "-" : feeSb.toString());

            TextView minScoreTitle = (TextView) viewHolder.getView(R.id.min_score_title);
            TextView minScore = (TextView) viewHolder.getView(R.id.min_score);
            TextView precedenceTitle = (TextView) viewHolder.getView(R.id.precedence_title);
            TextView precedence = (TextView) viewHolder.getView(R.id.precedence);

            // One check on the last score year shows or hides all four score views together. The
            // rank title keeps its layout text and only has its visibility toggled. With a year
            // set, a missing score or rank shows "-".
            if (TextUtils.isEmpty(data.getLastScoreYear())) {
                minScoreTitle.setVisibility(View.GONE);
                minScore.setVisibility(View.GONE);
                precedenceTitle.setVisibility(View.GONE);
                precedence.setVisibility(View.GONE);
            } else {
                minScoreTitle.setText(String.format("%s年最低分：", data.getLastScoreYear()));
                minScore.setText(TextUtils.isEmpty(data.getLowestScore()) ? "-" : data.getLowestScore());
                precedence.setText(TextUtils.isEmpty(data.getLowestRank()) ? "-" : data.getLowestRank());

                minScoreTitle.setVisibility(View.VISIBLE);
                minScore.setVisibility(View.VISIBLE);
                precedenceTitle.setVisibility(View.VISIBLE);
                precedence.setVisibility(View.VISIBLE);
            }

            TextView planTitle = (TextView) viewHolder.getView(R.id.plan_title);
            TextView plan = (TextView) viewHolder.getView(R.id.plan);

            // The plan year decides both views. With year "2023" and a plan of 30 the row reads
            // "2023年计划：" and "30人".
            if (TextUtils.isEmpty(data.getYear())) {
                planTitle.setVisibility(View.GONE);
                plan.setVisibility(View.GONE);
            } else {
                planTitle.setText(String.format("%s年计划：", data.getYear()));
                plan.setText(String.format(Locale.CHINA, "%d人", data.getPlanNum()));

                planTitle.setVisibility(View.VISIBLE);
                plan.setVisibility(View.VISIBLE);
            }


            /**
             * 点击条目的事件
             */
            viewHolder.setItemClickListener(new MajorClickListener(this, data, position));

        }
    }

    /**
     * Takes effect on rows bound after the call.
     */
    public void setUserInfo(LoginSmsLoginBean.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Read only inside bindItem, so set it before items are bound.
     */
    public void setZyType(long zyType) {
        this.zyType = zyType;
    }

    /**
     * Sends the user to OpenVipActivity only while the label reads "概率预测", which bindItem sets for
     * non-VIP users. Clicks on rate labels do nothing.
     */
    public static class VipLabelClickListener extends BanRecycleClickListener {
        public final UserVolunteerTableItemAdapter adapter;
        public final TextView label;

        public VipLabelClickListener(UserVolunteerTableItemAdapter adapter, TextView label) {
            this.adapter = adapter;
            this.label = label;
        }

        @Override
        public void banRecycleClickListener(View v) {
            if (TextUtils.equals(label.getText(), "概率预测")) {
                Intent intent = new Intent(adapter.context, OpenVipActivity.class);
                adapter.context.startActivity(intent);
            }


        }
    }

    public static class MajorClickListener extends BanRecycleClickListener {
        public final UserVolunteerTableItemAdapter adapter;
        public final VolunteerDetailBean.VolunteerMajor data;
        public final int position;

        public MajorClickListener(UserVolunteerTableItemAdapter adapter,
                VolunteerDetailBean.VolunteerMajor data, int position) {
            this.adapter = adapter;
            this.data = data;
            this.position = position;
        }

        @Override
        public void banRecycleClickListener(View v) {
            // With no item click listener registered, the click is ignored.
            if (adapter.mItemClickListener != null) {
                adapter.mItemClickListener.onItemClick(data, position);
            }
        }
    }
}
