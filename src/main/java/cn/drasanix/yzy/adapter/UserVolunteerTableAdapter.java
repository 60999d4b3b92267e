/*
 * Binds each school row of a volunteer table: an ordinal, a name line whose bracketed codes depend
 * on the volunteer type, a nature/level label, an admission badge, and a nested list of the
 * school's majors. The badge shows the enrollType prediction when the school has at least two
 * majors, or when a user with a non-zero vipType is set. Otherwise it shows a placeholder whose
 * clicks open OpenVipActivity. setZyType and setUserInfo only store values, so they must be called
 * before rows are bound. School and major clicks are forwarded through the listener, which is read
 * at click time.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

import java.util.Locale;

/**
 * Rows are VolunteerSchool beans, and each one owns its own inner adapter for its majors.
 */
public class UserVolunteerTableAdapter extends CommonRecyclerAdapter<VolunteerDetailBean.VolunteerSchool> {
    /**
     * Starts at 0, which matches none of the 1, 2 or 3 branches in bindItem. In that case the name
     * text stays empty and enroll_layout keeps whatever visibility the recycled view last had.
     */
    private long zyType;

    /**
     * May be null, and each click checks it, so a missing listener just drops the click.
     */
    private OnCallBackListener listener;

    /**
     * Stores the user without rebinding, so visible rows only pick up the change on their next
     * bind. It is also passed on to every inner major adapter created afterwards.
     */
    public void setUserInfo(LoginSmsLoginBean.UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    /**
     * Null means no logged-in user: rows with fewer than two majors then get the placeholder badge
     * rather than a prediction.
     */
    private LoginSmsLoginBean.UserInfo userInfo;

    /**
     * Passes null as the initial data; rows come later through the base class.
     */
    public UserVolunteerTableAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    /**
     * Every view property set on one branch is reset on the others, such as click listeners and
     * enroll_layout visibility for types 1 to 3. This matters because rows are recycled and would
     * otherwise keep the previous school's state.
     */
    @Override
    public void bindItem(CommonViewHolder holder, int position, VolunteerDetailBean.VolunteerSchool item) {
        VolunteerDetailBean.VolunteerSchool school = item;
        if (school == null) {
            return;
        }
        // The serial column shows the bean's sortNo rather than the adapter position.
        holder.setText2(R.id.serial, String.valueOf(school.getSortNo()));
        StringBuilder stringBuilder = new StringBuilder();

        // Empty or null parts become empty strings rather than "null". With recruit code 1001,
        // major group 02 and name X, type 1 gives "[1001-02] X"; with all three missing it gives
        // "[-] ".
        if (zyType == 1) {
            // 平行志愿  有招生代码、专业代码
            stringBuilder.append("[").append(TextUtils.isEmpty(school.getRecruitCode()) ? "" : school.getRecruitCode())
                    .append("-").append(TextUtils.isEmpty(school.getMajorGroup()) ? "" : school.getMajorGroup()).append("] ")
                    .append(TextUtils.isEmpty(school.getSchoolName()) ? "" : school.getSchoolName());
            holder.setVisible(R.id.enroll_layout, true);
        } else if (zyType == 2) {
            // 顺序志愿： 有招生代码，没有专业代码
            stringBuilder.append("[").append(TextUtils.isEmpty(school.getRecruitCode()) ? "" : school.getRecruitCode()).append("] ")
                    .append(TextUtils.isEmpty(school.getSchoolName()) ? "" : school.getSchoolName());
            // Type 2 is the only type that hides enroll_layout; types 2 and 3 share the "[1001] X"
            // name format.
            holder.setVisible(R.id.enroll_layout, false);
        } else if (zyType == 3) {
            // 专项志愿： 不包含专业，有招生代码
            stringBuilder.append("[").append(TextUtils.isEmpty(school.getRecruitCode()) ? "" : school.getRecruitCode()).append("] ")
                    .append(TextUtils.isEmpty(school.getSchoolName()) ? "" : school.getSchoolName());
            holder.setVisible(R.id.enroll_layout, true);
        }


        holder.setText2(R.id.name, stringBuilder.toString());
        // Nature and level are always joined by a middle dot, so when both are missing the label
        // is just "·".
        holder.setText2(R.id.label, (TextUtils.isEmpty(school.getNature()) ? "" : school.getNature()) + "·" + (TextUtils.isEmpty(school.getLevel()) ? "" : school.getLevel()));
        TextView enrollRate = holder.getView(R.id.enroll_rate);
        TextView enrollDifficulty = holder.getView(R.id.enroll_difficulty);

        // With two or more majors, the prediction is shown whatever the login or VIP state. The
        // same switch is repeated in the VIP branch below, so a change to one copy should be made
        // in both.
        if (school.getVolunteerMajors() != null && school.getVolunteerMajors().size() >= 2) {
            // String.valueOf lets this switch match the type as text. Any value other than 1, 2, 3
            // or 5, including 4, falls to the default "无法/预测" badge. The pattern %d%% renders a
            // rate of 85 as 85%.
            switch (String.valueOf(school.getEnrollType())) {
                case "1":
                    SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "冲", "#FFFFFF");
                    SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_blunt_top, null, enrollRate, "#ffff1a1a", enrollDifficulty);
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_blunt_bttom, null, enrollDifficulty);

                    break;
                case "2":
                    SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "稳", "#FFFFFF");
                    SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_steady_top, null, enrollRate, "#189DE9", enrollDifficulty);
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_steady_bottom, null, enrollDifficulty);

                    break;
                case "3":
                    SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "保", "#FFFFFF");
                    SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_bao_top, null, enrollRate, "#43B98F", enrollDifficulty);
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_bao_bttom, null, enrollDifficulty);

                    break;
                case "5":
                    SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "难", "#FFFFFF");
                    SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_difficult_top, null, enrollRate, "#999999", enrollDifficulty);
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_difficult_bttom, null, enrollDifficulty);

                    break;
                default:
                    enrollRate.setText("无法");
                    enrollDifficulty.setText("预测");
                    enrollRate.setTextColor(Color.parseColor("#FFFFFF"));
                    SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_wu_fa, null, enrollRate, "#FFFFFF", enrollDifficulty);
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_wu_fa_bottom, null, enrollDifficulty);
                    break;
            }
            // Clears the OpenVipActivity listener that a recycled view may still carry from the
            // placeholder branch, so a predicted badge does not open that screen.
            enrollRate.setOnClickListener(null);
            enrollDifficulty.setOnClickListener(null);
        } else {
            // The placeholder branch sets its text, color and background directly, not through
            // SchoolCompareUtils, so it fully overwrites any earlier badge styling.
            if (userInfo == null) {
                //账号未登录，都显示概率
                enrollRate.setText("概率");
                enrollRate.setTextColor(Color.parseColor("#ffff1a1a"));
                enrollRate.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_blunt_bttom_top, null));
                enrollDifficulty.setText("预测");
                enrollDifficulty.setTextColor(Color.parseColor("#ffff1a1a"));
                enrollDifficulty.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_blunt_bttom, null));


                // Both halves of the badge get their own listener, so a tap on either opens
                // OpenVipActivity through the adapter's context.
                enrollRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, OpenVipActivity.class);
                        context.startActivity(intent);
                    }
                });
                enrollDifficulty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, OpenVipActivity.class);
                        context.startActivity(intent);
                    }
                });
            } else {
                // vipType 0 is handled exactly like no user; any other vipType value, including
                // negatives, counts as a member and gets the enrollType prediction.
                if (userInfo.getVipType() == 0) {
                    //账号登录未会员，都显示概率
                    enrollRate.setText("概率");
                    enrollRate.setTextColor(Color.parseColor("#ffff1a1a"));
                    enrollRate.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_blunt_bttom_top, null));
                    enrollDifficulty.setText("预测");
                    enrollDifficulty.setTextColor(Color.parseColor("#ffff1a1a"));
                    enrollDifficulty.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_blunt_bttom, null));

                    enrollRate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, OpenVipActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    enrollDifficulty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, OpenVipActivity.class);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    //登录了会员，没有专业选择，显示风险
                    switch (String.valueOf(school.getEnrollType())) {
                        case "1":
                            SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "冲", "#FFFFFF");
                            SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_blunt_top, null, enrollRate, "#ffff1a1a", enrollDifficulty);
                            SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_blunt_bttom, null, enrollDifficulty);

                            break;
                        case "2":
                            SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "稳", "#FFFFFF");
                            SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_steady_top, null, enrollRate, "#189DE9", enrollDifficulty);
                            SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_steady_bottom, null, enrollDifficulty);

                            break;
                        case "3":
                            SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "保", "#FFFFFF");
                            SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_bao_top, null, enrollRate, "#43B98F", enrollDifficulty);
                            SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_bao_bttom, null, enrollDifficulty);

                            break;
                        case "5":
                            SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "难", "#FFFFFF");
                            SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_difficult_top, null, enrollRate, "#999999", enrollDifficulty);
                            SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_difficult_bttom, null, enrollDifficulty);

                            break;
                        default:
                            enrollRate.setText("无法");
                            enrollDifficulty.setText("预测");
                            enrollRate.setTextColor(Color.parseColor("#FFFFFF"));
                            SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_wu_fa, null, enrollRate, "#FFFFFF", enrollDifficulty);
                            SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_wu_fa_bottom, null, enrollDifficulty);
                            break;
                    }
                    // Cleared for the same recycling reason as in the branch with two or more
                    // majors.
                    enrollRate.setOnClickListener(null);
                    enrollDifficulty.setOnClickListener(null);
                }
            }

        }

        // 专业列表
        RecyclerView recyclerView = holder.getView(R.id.recycler);
        // Nested scrolling is turned off so that the majors list does not consume scroll gestures
        // meant for the outer table.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new inner adapter and layout manager are made on every bind, so they always start from
        // this school's majors and the current zyType and userInfo.
        UserVolunteerTableItemAdapter volunteerTableItemAdapter = new UserVolunteerTableItemAdapter(context, R.layout.adapter_user_volunteer_table_item);
        // Type and user are set before setData so the first bind of the majors already sees them.
        volunteerTableItemAdapter.setZyType(zyType);
        volunteerTableItemAdapter.setUserInfo(userInfo);
        recyclerView.setAdapter(volunteerTableItemAdapter);
        volunteerTableItemAdapter.setData(school.getVolunteerMajors());
        // The position reported here is the major's index inside this school's list, not the row's
        // position in the outer table.
        volunteerTableItemAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // The cast assumes the inner adapter only reports VolunteerMajor items, which
                // holds while its data comes from getVolunteerMajors.
                VolunteerDetailBean.VolunteerMajor volunteerMajor = (VolunteerDetailBean.VolunteerMajor) item;
                if (listener != null) {
                    listener.onMajorClick(school, volunteerMajor, position);
                }
            }
        });


        // The row click reports the outer adapter position that was captured when this row was
        // bound.
        holder.setItemClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                if (listener != null) {
                    listener.onSchoolClick(school, position);
                }
            }
        });
    }

    /**
     * Callbacks for both levels of the table: onSchoolClick for a whole row, and onMajorClick for
     * a major together with its owning school.
     */
    public interface OnCallBackListener {
        void onSchoolClick(VolunteerDetailBean.VolunteerSchool school, int position);

        void onMajorClick(VolunteerDetailBean.VolunteerSchool school, VolunteerDetailBean.VolunteerMajor volunteerMajor, int position);
    }

    /**
     * Values other than 1, 2 or 3 leave the name line blank. The value is also copied into each
     * inner adapter at bind time.
     */
    public void setZyType(long type) {
        this.zyType = type;
    }

    /**
     * Can be set or replaced at any time, since the click handlers read the field when they fire
     * rather than when they are bound.
     */
    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }
}
