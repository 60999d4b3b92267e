/*
 * Renders the legend rows for the same breakdown: each StatisticalTextListBean gets a colored dot
 * and a label made of a category word followed by its percent. Codes 1, 2 and 3 map to 冲, 稳 and 保
 * with their round shapes, and any other code is labelled 其他 on the 难 shape. The percent text is
 * built twice, once inside the full label and once as the keyword passed for highlighting in dark
 * gray at size 10.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.StatisticalTextListBean;
import cn.drasanix.yzy.utils.NumberUtil;
import cn.drasanix.yzy.utils.SpannableStringUtils;

/**
 * 统计使用文本列表适配器
 */
public class StatisticalTextListAdapter extends CommonRecyclerAdapter {


    public StatisticalTextListAdapter(Context context, int mLayoutId) {
        super(context, null, mLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, Object item) {
        bindTextView(holder, (StatisticalTextListBean) item);

    }

    public void bindTextView(CommonViewHolder holder, StatisticalTextListBean text) {
        if (text == null) {
            return;
        }

        View point = (View) holder.getView(R.id.point);

        TextView name = (TextView) holder.getView(R.id.name);
        // Matching is on the text form of whatever getEnrollType returns, compared against "1" to
        // "3".
        switch (String.valueOf(text.getEnrollType())) {
            case "1":

                point.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_round_chong, null));

                // The label's tail and the keyword both come from the same
                // NumberUtil.toIntegerString call on the percent's string form; if it returns 85,
                // the label is "冲85%" and the keyword is "85%".
                name.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 10, SchoolCompareUtils.newBuilderWith("冲").append(NumberUtil.toIntegerString(String.valueOf(text.getPercent()))).append("%").toString(), NumberUtil.toIntegerString(String.valueOf(text.getPercent())) + "%"));
                break;
            case "2":

                point.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_round_wen, null));

                name.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 10, SchoolCompareUtils.newBuilderWith("稳").append(NumberUtil.toIntegerString(String.valueOf(text.getPercent()))).append("%").toString(), NumberUtil.toIntegerString(String.valueOf(text.getPercent())) + "%"));
                break;
            case "3":

                point.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_round_bao, null));

                name.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 10, SchoolCompareUtils.newBuilderWith("保").append(NumberUtil.toIntegerString(String.valueOf(text.getPercent()))).append("%").toString(), NumberUtil.toIntegerString(String.valueOf(text.getPercent())) + "%"));
                break;
            default:

                point.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_round_nan, null));

                name.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#333333"), 10, SchoolCompareUtils.newBuilderWith("其他").append(NumberUtil.toIntegerString(String.valueOf(text.getPercent()))).append("%").toString(), NumberUtil.toIntegerString(String.valueOf(text.getPercent())) + "%"));
                break;
        }

    }


}
