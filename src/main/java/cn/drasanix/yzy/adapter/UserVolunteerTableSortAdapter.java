/*
 * Binds each volunteer-school row of a RecyclerView list: it builds the school name from codes
 * according to zyType, shows an admission-prediction label for the school and for its first major,
 * and lists up to two majors. What the prediction labels show depends on userInfo and on how many
 * majors the school has; visitors without login or VIP see a "概率预测" prompt that opens
 * OpenVipActivity when tapped. moveItem swaps two rows together with their sortNo values, and the
 * row tap handlers report to an OnCallBackListener set by the host. setUserInfo, setZyType and
 * setListener only store fields, so rows already on screen change only when they are rebound.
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
import cn.drasanix.yzy.utils.SpannableStringUtils;

import java.util.Collections;
import java.util.Locale;

public class UserVolunteerTableSortAdapter extends CommonRecyclerAdapter<VolunteerDetailBean.VolunteerSchool> {

    /**
     * Null or a vipType of 0 both mean the prediction labels show the purchase prompt instead of a
     * rate.
     */
    private LoginSmsLoginBean.UserInfo userInfo;

    /**
     * Chooses the row layout in bindItem; 1, 2 and 3 are handled, and the default 0 matches none
     * of them until setZyType is called.
     */
    private long zyType;

    /**
     * Null until setListener is called; both tap handlers check it before use.
     */
    private OnCallBackListener listener;


    public UserVolunteerTableSortAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, VolunteerDetailBean.VolunteerSchool item) {
        VolunteerDetailBean.VolunteerSchool school = (VolunteerDetailBean.VolunteerSchool) item;
        if (school == null) {
            return;
        }

        // Only the row bound at position 0 hides its pinned control, so the first row has no
        // pinned tap target.
        holder.setVisible(R.id.pinned, position != 0);

        holder.setText2(R.id.serial, String.valueOf(school.getSortNo()));

        // For zyType 1 with recruit code "1001", major group "02" and name "A" the text becomes
        // "[1001-02] A"; types 2 and 3 drop the group and give "[1001] A". Empty fields become
        // empty strings. For any other zyType the builder stays empty, and the label visibilities
        // keep whatever an earlier bind set.
        StringBuilder schoolNameSB = new StringBuilder();
        if (zyType == 1L) {
            schoolNameSB.append("[");
            schoolNameSB.append(TextUtils.isEmpty(school.getRecruitCode()) ? "" : school.getRecruitCode());
            schoolNameSB.append("-");
            schoolNameSB.append(TextUtils.isEmpty(school.getMajorGroup()) ? "" : school.getMajorGroup());
            schoolNameSB.append("] ");
            schoolNameSB.append(TextUtils.isEmpty(school.getSchoolName()) ? "" : school.getSchoolName());

            holder.setVisible(R.id.label, true);
            holder.setVisible(R.id.profession_label, false);
        } else if (zyType == 2L) {
            schoolNameSB.append("[");
            schoolNameSB.append(TextUtils.isEmpty(school.getRecruitCode()) ? "" : school.getRecruitCode());
            schoolNameSB.append("] ");
            schoolNameSB.append(TextUtils.isEmpty(school.getSchoolName()) ? "" : school.getSchoolName());

            holder.setVisible(R.id.label, false);
            holder.setVisible(R.id.profession_label, true);

            // zyType 2 shows a single major with its own prediction, so the second major line and
            // its separator views are hidden here.
            holder.setVisible(R.id.profession_two, false);
            holder.setVisible(R.id.span, false);
            holder.setVisible(R.id.span_icon, false);
        } else if (zyType == 3L) {
            schoolNameSB.append("[");
            schoolNameSB.append(TextUtils.isEmpty(school.getRecruitCode()) ? "" : school.getRecruitCode());
            schoolNameSB.append("] ");
            schoolNameSB.append(TextUtils.isEmpty(school.getSchoolName()) ? "" : school.getSchoolName());

            holder.setVisible(R.id.label, true);
            holder.setVisible(R.id.profession_label, false);
        }
        holder.setText2(R.id.name, schoolNameSB.toString());

        // With nature "N" and level "L" this shows "N·L"; an empty nature yields "·L".
        holder.setText2(R.id.remark, (TextUtils.isEmpty(school.getNature()) ? "" : school.getNature())
                + "·" + (TextUtils.isEmpty(school.getLevel()) ? "" : school.getLevel()));

        TextView view = (TextView) holder.getView(R.id.label);

        // The listener reads the label text at tap time, so only a label currently showing the
        // prompt opens OpenVipActivity; a label showing a rate does nothing.
        view.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (TextUtils.equals(view.getText(), "概率预测")) {
                    Intent intent = new Intent(context, OpenVipActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // A school with two or more majors always shows its own prediction, whatever the VIP
        // state; with fewer majors the rate is shown only to a logged-in VIP. Each known enroll
        // type picks a text color and a one-character prefix, e.g. type "2" with a max rate of 85
        // shows "稳 85%". Any other value shows "无法预测".
        if (school.getVolunteerMajors() != null && school.getVolunteerMajors().size() >= 2) {
            switch (String.valueOf(school.getEnrollType())) {
                case "1":
                    view.setTextColor(Color.parseColor("#FF1A1A"));
                    view.setText(String.format(Locale.CHINA, "冲 %d%%", school.getMaxEnrollRate()));
                    break;
                case "2":
                    view.setTextColor(Color.parseColor("#189DE9"));
                    view.setText(String.format(Locale.CHINA, "稳 %d%%", school.getMaxEnrollRate()));
                    break;
                case "3":
                    view.setTextColor(Color.parseColor("#43B98F"));
                    view.setText(String.format(Locale.CHINA, "保 %d%%", school.getMaxEnrollRate()));
                    break;
                case "5":
                    view.setTextColor(Color.parseColor("#999999"));
                    view.setText(String.format(Locale.CHINA, "难 %d%%", school.getMaxEnrollRate()));
                    break;
                default:
                    SchoolCompareUtils.setColorAndText("#999999", view, "无法预测");
                    break;
            }
            view.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            if (userInfo == null || userInfo.getVipType() == 0) {
                //没登录或者不是vip
                SchoolCompareUtils.setColorAndText("#FF1A1A", view, "概率预测");
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable, null, view);
            } else {
                switch (String.valueOf(school.getEnrollType())) {
                    case "1":
                        view.setTextColor(Color.parseColor("#FF1A1A"));
                        view.setText(String.format(Locale.CHINA, "冲 %d%%", school.getMaxEnrollRate()));
                        break;
                    case "2":
                        view.setTextColor(Color.parseColor("#189DE9"));
                        view.setText(String.format(Locale.CHINA, "稳 %d%%", school.getMaxEnrollRate()));
                        break;
                    case "3":
                        view.setTextColor(Color.parseColor("#43B98F"));
                        view.setText(String.format(Locale.CHINA, "保 %d%%", school.getMaxEnrollRate()));
                        break;
                    case "5":
                        view.setTextColor(Color.parseColor("#999999"));
                        view.setText(String.format(Locale.CHINA, "难 %d%%", school.getMaxEnrollRate()));
                        break;
                    default:
                        SchoolCompareUtils.setColorAndText("#999999", view, "无法预测");
                        break;
                }
                view.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }

        // The whole major area is hidden when the school has no majors, so the per-major labels
        // below are set only when at least one major exists.
        if (school.getVolunteerMajors() != null && !school.getVolunteerMajors().isEmpty()) {
            TextView view1 = (TextView) holder.getView(R.id.profession_one);
            TextView view2 = (TextView) holder.getView(R.id.profession_two);
            TextView view3 = (TextView) holder.getView(R.id.profession_label);

            // Same tap-time text check as the school label: only the prompt text opens
            // OpenVipActivity.
            view3.setOnClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View v) {
                    if (TextUtils.equals(view3.getText(), "概率预测")) {
                        Intent intent = new Intent(context, OpenVipActivity.class);
                        context.startActivity(intent);
                    }
                }
            });

            StringBuilder profession1SB = new StringBuilder();
            StringBuilder profession2SB = new StringBuilder();
            // Only the first major feeds the zyType 2 line and the major-level prediction; a
            // second major is read only in the other branch.
            VolunteerDetailBean.VolunteerMajor major = (VolunteerDetailBean.VolunteerMajor) school.getVolunteerMajors().get(0);

            if (zyType == 2L) {
                profession1SB.append("[");
                profession1SB.append(TextUtils.isEmpty(major.getMajorCode()) ? "" : major.getMajorCode());
                profession1SB.append("] ");
                profession1SB.append(TextUtils.isEmpty(major.getMajorName()) ? "" : major.getMajorName());
                view1.setText(profession1SB.toString());

                // Unlike the school label, the major label has no exception based on major count,
                // so any visitor without login or VIP gets the prompt. The rate comes from
                // major.getEnrollRate; for example, type "1" with rate 40 shows "冲 40%".
                if (userInfo == null || userInfo.getVipType() == 0) {
                    //没登录或者不是vip
                    SchoolCompareUtils.setColorAndText("#FF1A1A", view3, "概率预测");
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable, null, view3);
                } else {
                    switch (String.valueOf(major.getEnrollType())) {
                        case "1":
                            view3.setTextColor(Color.parseColor("#FF1A1A"));
                            view3.setText(String.format(Locale.CHINA, "冲 %d%%", major.getEnrollRate()));
                            break;
                        case "2":
                            view3.setTextColor(Color.parseColor("#189DE9"));
                            view3.setText(String.format(Locale.CHINA, "稳 %d%%", major.getEnrollRate()));
                            break;
                        case "3":
                            view3.setTextColor(Color.parseColor("#43B98F"));
                            view3.setText(String.format(Locale.CHINA, "保 %d%%", major.getEnrollRate()));
                            break;
                        case "5":
                            view3.setTextColor(Color.parseColor("#999999"));
                            view3.setText(String.format(Locale.CHINA, "难 %d%%", major.getEnrollRate()));
                            break;
                        default:
                            SchoolCompareUtils.setColorAndText("#999999", view3, "无法预测");
                            break;
                    }
                    view3.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                // For types other than 2 the line is the major's sortNo, a space and its name,
                // e.g. "3 X", and highlightKeyword receives the sortNo text "3" as the keyword to
                // color.
                profession1SB.append(major.getSortNo())
                        .append(" ")
                        .append(TextUtils.isEmpty(major.getMajorName()) ? "" : major.getMajorName());
                view1.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#FF1A1A"), 12, profession1SB.toString(), String.valueOf(major.getSortNo())));

                // The second major line and its separator views appear only when the school has
                // more than one major. Otherwise they are hidden again, since a recycled row may
                // have shown them.
                if (school.getVolunteerMajors().size() > 1) {
                    VolunteerDetailBean.VolunteerMajor major1 = (VolunteerDetailBean.VolunteerMajor) school.getVolunteerMajors().get(1);
                    profession2SB.append(major1.getSortNo())
                            .append(" ")
                            .append(TextUtils.isEmpty(major1.getMajorName()) ? "" : major1.getMajorName());
                    view2.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#FF1A1A"), 12, profession2SB.toString(), String.valueOf(major1.getSortNo())));
                    holder.setVisible(R.id.profession_two, true);

                    holder.setVisible(R.id.span, true);
                    holder.setVisible(R.id.span_icon, true);
                } else {
                    holder.setVisible(R.id.profession_two, false);

                    holder.setVisible(R.id.span, false);
                    holder.setVisible(R.id.span_icon, false);
                }
            }

            holder.setVisible(R.id.profession_layout, true);
        } else {
            holder.setVisible(R.id.profession_layout, false);
        }

        holder.getView(R.id.pinned).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setListener is called. The position passed is read
                // when the click happens.
                if (listener != null) {
                    listener.onSchoolClick(school, holder.getAdapterPosition());
                }
            }
        });

        // Unlike the pinned handler, this one passes the position captured when the row was bound,
        // along with the zyType field as it stands at tap time.
        holder.getView(R.id.profession_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.onMajorClick(school, zyType, position);
                }
            }
        });
    }

    /**
     * Swaps both the items and their sortNo values, so each position keeps its number. With sortNo
     * 1 at position 0 and sortNo 3 at position 2, moveItem(0, 2) leaves the former first item at
     * position 2 carrying sortNo 3, and the former third item at position 0 carrying sortNo 1.
     * Only the two positions are exchanged; items between them do not shift.
     */
    public void moveItem(int fromPosition, int toPosition) {
        try {
            long fromSortNo = ((VolunteerDetailBean.VolunteerSchool) mData.get(fromPosition)).getSortNo();
            long toSortNo = ((VolunteerDetailBean.VolunteerSchool) mData.get(toPosition)).getSortNo();

            ((VolunteerDetailBean.VolunteerSchool) mData.get(fromPosition)).setSortNo(toSortNo);
            ((VolunteerDetailBean.VolunteerSchool) mData.get(toPosition)).setSortNo(fromSortNo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setUserInfo(LoginSmsLoginBean.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setZyType(long zyType) {
        this.zyType = zyType;
    }

    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Row tap callbacks: onSchoolClick comes from the pinned control with the adapter position at
     * tap time, and onMajorClick comes from the major area with the bound position and zyType.
     */
    public interface OnCallBackListener {
        void onSchoolClick(VolunteerDetailBean.VolunteerSchool school, int position);

        void onMajorClick(VolunteerDetailBean.VolunteerSchool school, long zyType, int position);
    }

}
