/*
 * Binds one major row inside a school row of the volunteer table. bindItem shows the sort number
 * (hidden when zyType is 2), the "[code] name" title, a rate label coloured by enroll type for VIP
 * users or a 概率预测 prompt otherwise, the remarks line and the checkbox. A tap on the checkbox only
 * forwards the major and its position to mItemClickListener; the school-row adapter owns the
 * toggling. zyType and userInfo must be set before data, since only binding reads them.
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

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

import java.util.Locale;

public class UserVolunteerTableEditItemAdapter extends CommonRecyclerAdapter {

    private LoginSmsLoginBean.UserInfo userInfo;
    private long zyType;

    public UserVolunteerTableEditItemAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object itemData) {
        VolunteerDetailBean.VolunteerMajor major = (VolunteerDetailBean.VolunteerMajor) itemData;
        if (null == major) {
            return;
        }
        // zyType 1 and 3 show the major's sortNo. Type 2 clears and hides it, and any other value
        // leaves the recycled view as it was.
        if (zyType == 1) {
            holder.setText2(R.id.sort, String.valueOf(major.getSortNo()));
            holder.setVisible(R.id.sort, true);
        } else if (zyType == 2) {
            holder.setText2(R.id.sort, "");
            holder.setVisible(R.id.sort, false);
        } else if (zyType == 3) {
            holder.setText2(R.id.sort, String.valueOf(major.getSortNo()));
            holder.setVisible(R.id.sort, true);
        }
        // A code 080901 and a name B give "[080901] B"; empty parts become "", so the brackets
        // always appear.
        holder.setText2(R.id.name, SchoolCompareUtils
                .newBuilderWith("[")
                .append(TextUtils.isEmpty(major.getMajorCode()) ? "" : major.getMajorCode())
                .append("] ")
                .append(TextUtils.isEmpty(major.getMajorName()) ? "" : major.getMajorName())
                .toString());

        TextView textView = holder.getView(R.id.label);
        // The listener is attached on every bind, so it checks the label text and opens
        // OpenVipActivity only while the row shows the 概率预测 prompt.
        textView.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                if (TextUtils.equals(textView.getText(), "概率预测")) {
                    Intent intent = new Intent(context, OpenVipActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        if (null != userInfo && userInfo.getVipType() != 0) {
            // The enroll type is compared as a string; with rate 72 and type 2 the label reads "稳
            // 72%". Values other than 1, 2, 3 or 5 show 无法预测.
            switch (String.valueOf(major.getEnrollType())) {
                case "1":
                    //冲
                    textView.setTextColor(Color.parseColor("#FF1A1A"));
                    textView.setText(String.format(Locale.CHINA, "冲 %d%%", major.getEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable, null, textView);
                    break;
                case "2":
                    //稳
                    textView.setTextColor(Color.parseColor("#189DE9"));
                    textView.setText(String.format(Locale.CHINA, "稳 %d%%", major.getEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_wen, null, textView);
                    break;
                case "3":
                    //保
                    textView.setTextColor(Color.parseColor("#43B98F"));
                    textView.setText(String.format(Locale.CHINA, "保 %d%%", major.getEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_bao, null, textView);
                    break;
                case "5":
                    //难
                    textView.setTextColor(Color.parseColor("#999999"));
                    textView.setText(String.format(Locale.CHINA, "难 %d%%", major.getEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_nan, null, textView);
                    break;
                default:
                    SchoolCompareUtils.setColorAndText("#FFFFFF", textView, "无法预测");
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable_wu_fa, null, textView);
                    break;
            }
        } else {
            //显示概率预测
            SchoolCompareUtils.setColorAndText("#FF1A1A", textView, "概率预测");
            SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_profession_dialog_lable, null, textView);
        }
        holder.setText2(R.id.educational, TextUtils.isEmpty(major.getMajorRemarks()) ? "" : major.getMajorRemarks());
        // The remarks line is hidden when the remarks are empty or null.
        holder.setVisible(R.id.educational, !TextUtils.isEmpty(major.getMajorRemarks()));

        //选中状态
        ImageView ivCheck = holder.getView(R.id.select_icon);
        if (major.isSelected()) {
            SchoolCompareUtils.setImageViewDrawable(context, R.drawable.login_agree_ok, null, ivCheck);
        } else {
            SchoolCompareUtils.setImageViewDrawable(context, R.drawable.login_agree_no, null, ivCheck);
        }

        ConstraintLayout layout = holder.getView(R.id.parent_view);
        // Only the last row gets the rounded-bottom background. With three majors, position 2 gets
        // bottom_half_conner_bg and the others plain white.
        if (position == mData.size() - 1) {
            layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bottom_half_conner_bg, null));
        } else {
            layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        holder.getView(R.id.select_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No tap is handled until setItemClickListener has been called; the outer adapter
                // sets it right after setData.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(major, position);
                }
            }
        });
    }

    /**
     * Null, or a getVipType() of 0, makes every row show the 概率预测 prompt.
     */
    public void setUserInfo(LoginSmsLoginBean.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setZyType(long zyType) {
        this.zyType = zyType;
    }
}
