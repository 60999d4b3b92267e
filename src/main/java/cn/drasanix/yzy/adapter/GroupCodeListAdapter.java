/*
 * Shows admission group codes as tabs, each with a badge that labels the group's enrollment type
 * and its maximum enrollment rate. The enrollment type is turned into a string and matched against
 * the codes 1, 2, 3 and 5; every other value falls to a fixed unpredictable label. A second switch
 * on the same type styles the selected tab's background and code color, while all unselected tabs
 * share one neutral style. A tap on the tab's layout passes the bean and position to the shared
 * item click listener.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SchoolMajorRecruitInfoBean;
import cn.drasanix.yzy.utils.DimensUtils;

import java.util.Locale;

public class GroupCodeListAdapter extends CommonRecyclerAdapter {

    public GroupCodeListAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        SchoolMajorRecruitInfoBean.MajorGroupRecruitInfos bean = (SchoolMajorRecruitInfoBean.MajorGroupRecruitInfos) item;
        if (bean != null) {
            // The outer layout, the code text and the badge text are looked up once and restyled
            // in both switches below.
            ConstraintLayout layout = (ConstraintLayout) holder.getView(R.id.layout);
            TextView codeView = (TextView) holder.getView(R.id.code);
            TextView codeDesc = (TextView) holder.getView(R.id.code_alert);
            codeView.setText(TextUtils.isEmpty(bean.getGroupCode()) ? "" : bean.getGroupCode());
            // String.valueOf turns any enrollment type into text for the string cases; a null
            // reference becomes "null" and so also reaches the default branch.
            switch (String.valueOf(bean.getEnrollType())){
                case "1":
                    codeDesc.setTextColor(Color.parseColor("#FFFFFF"));
                    // The badge prefixes one character to the rate formatted with "%d%%" under a
                    // fixed Chinese locale, so a rate of 85 shows as "冲85%". The %d conversion
                    // needs an integral value, otherwise String.format throws
                    // IllegalFormatConversionException.
                    codeDesc.setText(String.format(Locale.CHINA, "冲%d%%", bean.getMaxEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_detail_title_chong, null, codeDesc);
                    break;
                case "2":
                    codeDesc.setTextColor(Color.parseColor("#FFFFFF"));
                    codeDesc.setText(String.format(Locale.CHINA, "稳%d%%", bean.getMaxEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_detail_title_wen, null, codeDesc);
                    break;
                case "3":
                    codeDesc.setTextColor(Color.parseColor("#FFFFFF"));
                    codeDesc.setText(String.format(Locale.CHINA, "保%d%%", bean.getMaxEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_detail_title_bao, null, codeDesc);
                    break;
                // Type 5 is the only predicted type whose badge text is gray rather than white.
                case "5":
                    codeDesc.setTextColor(Color.parseColor("#999999"));
                    codeDesc.setText(String.format(Locale.CHINA, "难%d%%", bean.getMaxEnrollRate()));
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_detail_title_nan, null, codeDesc);
                    break;
                // Unknown types get white fixed text with no rate, set through the shared helper
                // instead of setTextColor and setText.
                default:
                    SchoolCompareUtils.setColorAndText("#FFFFFF", codeDesc, "无法预测");
                    SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_detail_title_wu_fa, null, codeDesc);
                    break;
            }

            // The selected style repeats the type switch so the tab's background and code color
            // match the badge's type. Every branch here and in the unselected case sets both
            // background and color, so recycled tabs are fully reset.
            if (bean.isSelected()) {
                switch (String.valueOf(bean.getEnrollType())){
                    case "1":
                        layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_select_chong, null));
                        codeView.setTextColor(Color.parseColor("#FF1A1A"));
                        break;
                    case "2":
                        layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_select_wen, null));
                        codeView.setTextColor(Color.parseColor("#189DE9"));
                        break;
                    case "3":
                        layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_select_bao, null));
                        codeView.setTextColor(Color.parseColor("#43B98F"));
                        break;
                    case "5":
                        layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_select_nan, null));
                        codeView.setTextColor(Color.parseColor("#999999"));
                        break;
                    default:
                        layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_select_wu_fa, null));
                        codeView.setTextColor(Color.parseColor("#999999"));
                        break;
                }

                // Selected tabs get a bottom padding of dp2px(13) against dp2px(7) for unselected
                // ones, so the chosen tab stands taller.
                layout.setPadding(0, 0, 0, DimensUtils.dp2px(context, 13));
            } else {
                layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_un_select, null));
                codeView.setTextColor(Color.parseColor("#333333"));
                layout.setPadding(0, 0, 0, DimensUtils.dp2px(context, 7));
            }

            // The click is attached to the inner layout view rather than the whole item view. The
            // bean and position are the values captured at bind time.
            holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }
}
