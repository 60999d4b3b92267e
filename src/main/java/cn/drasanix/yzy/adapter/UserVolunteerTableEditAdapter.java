/*
 * Binds each school row of an editable volunteer table and nests a list of that school's majors
 * inside it. bindSchool builds the title from zyType, draws the 冲/稳/保/难 probability badge or a
 * 概率预测 prompt, sets the school checkbox, and then creates a fresh
 * UserVolunteerTableEditItemAdapter that gets this adapter's zyType and userInfo. Selection is
 * stored on the bean objects. Ticking the school ticks every major, and ticking majors marks the
 * school selected only when all of them are ticked. After either change the whole outer list is
 * refreshed and the optional OnCallBackListener is called.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;

import java.util.List;
import java.util.Locale;

public class UserVolunteerTableEditAdapter extends CommonRecyclerAdapter<VolunteerDetailBean.VolunteerSchool> {


    /**
     * Read at bind time: when null, or when getVipType() is 0, the user is treated as non-VIP, and
     * schools with fewer than two majors show the 概率预测 prompt instead of a rate.
     */
    private LoginSmsLoginBean.UserInfo userInfo;
    /**
     * Picks the title format and the enroll_layout visibility in bindSchool; it is also passed to
     * each nested major adapter.
     */
    private long zyType;

    public UserVolunteerTableEditAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    /**
     * Returns the listener set by setListener, or null if none was set; both click paths below
     * check it for null before calling it.
     */
    public static OnCallBackListener getListener(UserVolunteerTableEditAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, VolunteerDetailBean.VolunteerSchool itemData) {
        VolunteerDetailBean.VolunteerSchool school = (VolunteerDetailBean.VolunteerSchool) itemData;
        bindSchool(holder, school);
    }


    /**
     * 绑定学校信息
     *
     * @param holder
     * @param school
     */
    public void bindSchool(CommonViewHolder holder, VolunteerDetailBean.VolunteerSchool school) {
        if (null == school) return;
        // The serial number is the bean's own sortNo, not the adapter position.
        holder.setText2(R.id.serial, String.valueOf(school.getSortNo()));
        StringBuilder stringBuilder = new StringBuilder();
        // With zyType 1, a recruit code 1034, a group 02 and a name A give the title "[1034-02]
        // A"; empty parts become "", so the brackets and dash always appear. Types 2 and 3 drop
        // the group. For any other zyType the title is empty and enroll_layout keeps the
        // visibility left by the recycled view.
        if (zyType == 1) {
            //[招生代码-专业组] 学校名称
            stringBuilder.append("[")
                    .append(TextUtils.isEmpty(school.getRecruitCode()) ? "" : school.getRecruitCode())
                    .append("-")
                    .append(TextUtils.isEmpty(school.getMajorGroup()) ? "" : school.getMajorGroup())
                    .append("] ")
                    .append(TextUtils.isEmpty(school.getSchoolName()) ? "" : school.getSchoolName());
            holder.setVisible(R.id.enroll_layout, true);
        } else if (zyType == 2) {
            //[招生代码] 学校名称
            stringBuilder.append("[")
                    .append(TextUtils.isEmpty(school.getRecruitCode()) ? "" : school.getRecruitCode())
                    .append("] ")
                    .append(TextUtils.isEmpty(school.getSchoolName()) ? "" : school.getSchoolName());
            holder.setVisible(R.id.enroll_layout, false);
        } else if (zyType == 3) {
            //[招生代码] 学校名称
            stringBuilder.append("[")
                    .append(TextUtils.isEmpty(school.getRecruitCode()) ? "" : school.getRecruitCode())
                    .append("] ")
                    .append(TextUtils.isEmpty(school.getSchoolName()) ? "" : school.getSchoolName());
            holder.setVisible(R.id.enroll_layout, true);
        }

        //学校信息
        holder.setText2(R.id.name, stringBuilder.toString());
        //标签
        holder.setText2(R.id.label, (TextUtils.isEmpty(school.getNature()) ? "" : school.getNature()) + "·" + (TextUtils.isEmpty(school.getLevel()) ? "" : school.getLevel()));
        TextView tvProbability = holder.getView(R.id.enroll_rate);
        TextView tvDifficulty = holder.getView(R.id.enroll_difficulty);
        //最大录取概率提示
        List<VolunteerDetailBean.VolunteerMajor> volunteerMajors = school.getVolunteerMajors();
        // Schools with at least two majors show their rate whatever the VIP state; otherwise the
        // rate is shown only to VIP users. A null major list takes the else branch.
        if (null != volunteerMajors && school.getVolunteerMajors().size() >= 2) {
            // The enroll type is compared as a string, so any value other than 1, 2, 3 or 5 falls
            // to the default "无法 / 预测" badge. The rate is formatted with %d%%, so 85 shows as 85%.
            switch (String.valueOf(school.getEnrollType())) {
                case "1":
                    //冲
                    SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, tvProbability, tvDifficulty, "冲", "#FFFFFF");
                    SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_blunt_top, null, tvProbability, "#ffff1a1a", tvDifficulty);
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_blunt_bttom, null, tvDifficulty);
                    break;
                case "2":
                    //稳
                    SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, tvProbability, tvDifficulty, "稳", "#FFFFFF");
                    SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_steady_top, null, tvProbability, "#189DE9", tvDifficulty);
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_steady_bottom, null, tvDifficulty);
                    break;
                case "3":
                    //保
                    SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, tvProbability, tvDifficulty, "保", "#FFFFFF");
                    SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_bao_top, null, tvProbability, "#43B98F", tvDifficulty);
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_bao_bttom, null, tvDifficulty);
                    break;
                case "5":
                    SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, tvProbability, tvDifficulty, "难", "#FFFFFF");
                    SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_difficult_top, null, tvProbability, "#999999", tvDifficulty);
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_difficult_bttom, null, tvDifficulty);
                    break;
                default:
                    tvProbability.setText("无法");
                    tvDifficulty.setText("预测");
                    tvProbability.setTextColor(Color.parseColor("#FFFFFF"));
                    SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_wu_fa, null, tvProbability, "#FFFFFF", tvDifficulty);
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_wu_fa_bottom, null, tvDifficulty);
                    break;
            }
            // Rows are recycled, so a holder last bound in the non-VIP branch would still open
            // OpenVipActivity on tap; clearing the listeners stops that.
            tvProbability.setOnClickListener(null);
            tvDifficulty.setOnClickListener(null);
        } else {
            if (null != userInfo && userInfo.getVipType() != 0) {
                switch (String.valueOf(school.getEnrollType())) {
                    case "1":
                        //冲
                        SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, tvProbability, tvDifficulty, "冲", "#FFFFFF");
                        SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_blunt_top, null, tvProbability, "#ffff1a1a", tvDifficulty);
                        SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_blunt_bttom, null, tvDifficulty);
                        break;
                    case "2":
                        //稳
                        SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, tvProbability, tvDifficulty, "稳", "#FFFFFF");
                        SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_steady_top, null, tvProbability, "#189DE9", tvDifficulty);
                        SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_steady_bottom, null, tvDifficulty);
                        break;
                    case "3":
                        //保
                        SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, tvProbability, tvDifficulty, "保", "#FFFFFF");
                        SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_bao_top, null, tvProbability, "#43B98F", tvDifficulty);
                        SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_bao_bttom, null, tvDifficulty);
                        break;
                    case "5":
                        SchoolCompareUtils.setFormattedTextWithColor(Locale.CHINA, "%d%%", new Object[]{school.getMaxEnrollRate()}, tvProbability, tvDifficulty, "难", "#FFFFFF");
                        SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_difficult_top, null, tvProbability, "#999999", tvDifficulty);
                        SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_difficult_bttom, null, tvDifficulty);
                        break;
                    default:
                        tvProbability.setText("无法");
                        tvDifficulty.setText("预测");
                        tvProbability.setTextColor(Color.parseColor("#FFFFFF"));
                        SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_wu_fa, null, tvProbability, "#FFFFFF", tvDifficulty);
                        SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_wu_fa_bottom, null, tvDifficulty);
                        break;
                }
                // Same reset as in the branch above, for VIP users with fewer than two majors.
                tvProbability.setOnClickListener(null);
                tvDifficulty.setOnClickListener(null);
            } else {
                //显示概率预测
                tvProbability.setText("概率");
                tvProbability.setTextColor(Color.parseColor("#ffff1a1a"));
                tvProbability.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_blunt_bttom_top, null));
                tvDifficulty.setText("预测");
                tvDifficulty.setTextColor(Color.parseColor("#ffff1a1a"));
                tvDifficulty.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_blunt_bttom, null));
                tvProbability.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, OpenVipActivity.class);
                        context.startActivity(intent);
                    }
                });
                tvDifficulty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, OpenVipActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        }

        // The school checkbox shows the bean's selected flag, which the two click handlers below
        // keep in step with the majors.
        ImageView ivCheck = holder.getView(R.id.select_icon);
        if (school.isSelected()) {
            SchoolCompareUtils.setImageViewDrawable(context, R.drawable.login_agree_ok, null, ivCheck);
        } else {
            SchoolCompareUtils.setImageViewDrawable(context, R.drawable.login_agree_no, null, ivCheck);
        }

        RecyclerView recyclerView = holder.getView(R.id.recycler);
        // 禁用嵌套滑动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new inner adapter is made on every bind and gets zyType and userInfo before its data,
        // so its first bind already sees them.
        UserVolunteerTableEditItemAdapter adapter = new UserVolunteerTableEditItemAdapter(context, R.layout.adapter_user_volunteer_table_edit_item);
        recyclerView.setAdapter(adapter);
        adapter.setZyType(zyType);
        adapter.setUserInfo(userInfo);
        adapter.setData(school.getVolunteerMajors());
        adapter.setItemClickListener(new OnItemClickListener<VolunteerDetailBean.VolunteerMajor>() {

            // Toggles one major, then sets the school selected only if every major in the inner
            // list is now selected. Ticking the last unticked major of three ticks the school, and
            // unticking any one major unticks it.
            private void onMajorSelected(VolunteerDetailBean.VolunteerMajor volunteerMajor) {
                volunteerMajor.setSelected(!volunteerMajor.isSelected());
                List<VolunteerDetailBean.VolunteerMajor> data = adapter.getData();
                boolean isAll = true;
                for (VolunteerDetailBean.VolunteerMajor daum : data) {
                    if (!daum.isSelected()) {
                        isAll = false;
                        break;
                    }
                }
                school.setSelected(isAll);
                // This refreshes the outer adapter. Each rebind builds a new inner adapter over
                // the same beans, so the major checkmarks update too.
                notifyDataSetChanged();
                if (null != getListener(UserVolunteerTableEditAdapter.this)) {
                    getListener(UserVolunteerTableEditAdapter.this).onCallBack();
                }
            }

            @Override
            public void onItemClick(VolunteerDetailBean.VolunteerMajor item, int position) {
                onMajorSelected(item);
            }
        });

        // Toggling the school copies its new state to every major, so the school and all its
        // majors always end up with the same flag after this tap.
        holder.getView(R.id.select_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                school.setSelected(!school.isSelected());
                List<VolunteerDetailBean.VolunteerMajor> data = adapter.getData();
                for (VolunteerDetailBean.VolunteerMajor daum : data) {
                    daum.setSelected(school.isSelected());
                }
                notifyDataSetChanged();
                if (null != getListener(UserVolunteerTableEditAdapter.this)) {
                    getListener(UserVolunteerTableEditAdapter.this).onCallBack();
                }
            }
        });
    }

    /**
     * Affects only rows bound afterwards; the setter does not refresh the list.
     */
    public void setUserInfo(LoginSmsLoginBean.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Like setUserInfo, this takes effect only on the next bind.
     */
    public void setZyType(long zyType) {
        this.zyType = zyType;
    }

    private OnCallBackListener listener;

    /**
     * The listener is called after every school or major checkbox tap, once the list has been
     * refreshed.
     */
    public void setListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    public interface OnCallBackListener {
        void onCallBack();
    }
}
