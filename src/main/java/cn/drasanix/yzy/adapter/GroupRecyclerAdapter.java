/*
 * Lists major groups as rows showing the group code and a two-part badge: one view with the
 * maximum enrollment rate and one with a one-character difficulty label, each given a matching top
 * or bottom drawable. Enrollment types 1, 2, 3 and 5 each pick their own label, drawables and
 * color, and any other type shows a fixed two-part unpredictable text. The row background marks
 * the selected group, and taps go to the item click listener with the bean and position.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.MajorGroupBean;

import java.util.Locale;

public class GroupRecyclerAdapter extends CommonRecyclerAdapter {

    public GroupRecyclerAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        MajorGroupBean bean = (MajorGroupBean) item;
        if (bean == null) {
            return;
        }

        holder.setText2(R.id.code, TextUtils.isEmpty(bean.getGroupCode()) ? "" : bean.getGroupCode());

        // The rate view gets the top drawables and the difficulty view gets the bottom drawables;
        // every case below writes text and drawables into both.
        TextView enrollRate = (TextView) holder.getView(R.id.enroll_rate);
        TextView enrollDifficulty = (TextView) holder.getView(R.id.enroll_difficulty);
        // A null enroll type is switched on as "". Codes other than 1, 2, 3 and 5 fall to the
        // default.
        switch (bean.getEnrollType() == null ? "" : bean.getEnrollType()){
            case "1":
                // The rate is passed in a one-element argument array for the "%d%%" pattern, so a
                // rate of 60 is formatted as "60%". The same call carries the difficulty label
                // destined for the second view.
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{bean.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "冲");
                // Each type pairs its top drawable with its own color string; type 1 uses red, 2
                // blue, 3 green and 5 gray.
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_blunt_top, null, enrollRate, "#ffff1a1a", enrollDifficulty);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_blunt_bttom, null, enrollDifficulty);
                break;
            case "2":
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{bean.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "稳");
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_steady_top, null, enrollRate, "#189DE9", enrollDifficulty);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_steady_bottom, null, enrollDifficulty);
                break;
            case "3":
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{bean.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "保");
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_bao_top, null, enrollRate, "#43B98F", enrollDifficulty);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_bao_bttom, null, enrollDifficulty);
                break;
            case "5":
                SchoolCompareUtils.setFormattedText(Locale.CHINA, "%d%%", new Object[]{bean.getMaxEnrollRate()}, enrollRate, enrollDifficulty, "难");
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_difficult_top, null, enrollRate, "#999999", enrollDifficulty);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_difficult_bttom, null, enrollDifficulty);
                break;
            default:
                // The unknown case writes its two words straight into the views and shows no rate
                // at all.
                enrollRate.setText("无法");
                enrollDifficulty.setText("预测");
                SchoolCompareUtils.setDrawableAndTextColor(context, R.drawable.shape_wu_fa, null, enrollRate, "#FFFFFF", enrollDifficulty);
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_wu_fa_bottom, null, enrollDifficulty);
                break;

        }

        // Both branches set a color, so a recycled row cannot keep the white selected background
        // of an earlier item.
        if(bean.isSelected()){
            holder.getItemView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else{
            holder.getItemView().setBackgroundColor(Color.parseColor("#F0F0F0"));
        }

        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }
}
