/*
 * Draws each occupation row as a name, a percentage label and a horizontal bar split by two layout
 * weights. The filled bar gets the rate as its weight and the remaining line gets 100 minus the
 * rate, so the two normally total 100. Empty or unparsable rates fall back to an empty bar.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.MajorBasicJobBean;

import com.zyp.cardview.YcCardView;

public class JobIndustryListAdapter extends CommonRecyclerAdapter {

    public JobIndustryListAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object item) {
        bindVocation(holder, (MajorBasicJobBean.VocationDetails) item);
    }

    public void bindVocation(CommonViewHolder holder, MajorBasicJobBean.VocationDetails data) {
        if (data == null) {
            return;
        }
        holder.setText2(R.id.name, TextUtils.isEmpty(data.getVocation()) ? "" : data.getVocation());
        // An empty rate shows "0%"; otherwise a percent sign is appended to the raw string, so
        // "35" shows as "35%".
        holder.setText2(R.id.rate, TextUtils.isEmpty(data.getRate()) ? "0%" : data.getRate() + "%");
        YcCardView rateLine = (YcCardView) holder.getView(R.id.rate_line);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rateLine.getLayoutParams();
        // Parsing the rate string gives the filled bar's weight: "35" gives 35, while empty or
        // unparsable text gives 0 and collapses the bar.
        try {
            layoutParams1.weight = TextUtils.isEmpty(data.getRate()) ? 0 : Float.parseFloat(data.getRate());
        } catch (Exception e) {
            layoutParams1.weight = 0;
        }
        rateLine.setLayoutParams(layoutParams1);
        View line = holder.getView(R.id.line);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) line.getLayoutParams();
        // The remaining line gets 100 minus the rate, 65 for "35", so the two views share the row
        // in proportion. Empty or unparsable rates give this line the full 100.
        try {
            layoutParams2.weight = TextUtils.isEmpty(data.getRate()) ? 100 : 100 - Float.parseFloat(data.getRate());
        } catch (Exception e) {
            layoutParams2.weight = 100;
        }
        line.setLayoutParams(layoutParams2);
    }

}
