/*
 * Draws horizontal bars for an admission-chance breakdown: each StatisticalTextListBean sets the
 * width of its bar view from its percent and picks a color from its type code. The maximum width
 * is computed once in the constructor, so rows bound after a change in screen size still use the
 * old value.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.StatisticalTextListBean;
import cn.drasanix.yzy.utils.DimensUtils;

/**
 * 统计使用图片列表适配器
 */
public class StatisticalImageListAdapter extends CommonRecyclerAdapter {

    // 柱条最大宽度：去掉左右边距后屏幕宽度的 70%
    private final int screenWidth;


    public StatisticalImageListAdapter(Context context, int mLayoutId) {
        super(context, null, mLayoutId);
        // Example: on a 1080 px screen where 48 dp is 144 px, (1080 − 144) × 0.7 = 655.2, which is
        // truncated to 655.
        screenWidth = (int) ((DimensUtils.getScreenWidth(this.context) - DimensUtils.dp2px(this.context, 48.0F)) * 0.7);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, Object item) {
        bindBarView(holder, (StatisticalTextListBean) item);

    }

    public void bindBarView(CommonViewHolder holder, StatisticalTextListBean bar) {
        if (bar == null) {
            return;
        }

        View line = (View) holder.getView(R.id.line);

        // The code is turned into text to match the string cases: 1, 2 and 3 get red, blue and
        // green, and any other value gets gray.
        switch (String.valueOf(bar.getEnrollType())) {
            case "1":
                ConstraintLayout.LayoutParams param1 = (ConstraintLayout.LayoutParams) line.getLayoutParams();

                // Width scales linearly with the percent: 40 of a 655 px maximum gives 262 px. The
                // layout params are assigned back so that the view is laid out again.
                param1.width = (int) (bar.getPercent() / 100.0 * screenWidth);
                line.setLayoutParams(param1);

                line.setBackgroundColor(Color.parseColor("#E92F2D"));
                break;
            case "2":
                ConstraintLayout.LayoutParams param2 = (ConstraintLayout.LayoutParams) line.getLayoutParams();

                param2.width = (int) (bar.getPercent() / 100.0 * screenWidth);
                line.setLayoutParams(param2);

                line.setBackgroundColor(Color.parseColor("#189DE9"));
                break;
            case "3":
                ConstraintLayout.LayoutParams param3 = (ConstraintLayout.LayoutParams) line.getLayoutParams();

                param3.width = (int) (bar.getPercent() / 100.0 * screenWidth);
                line.setLayoutParams(param3);

                line.setBackgroundColor(Color.parseColor("#05D5A1"));
                break;
            default:
                ConstraintLayout.LayoutParams param4 = (ConstraintLayout.LayoutParams) line.getLayoutParams();

                param4.width = (int) (bar.getPercent() / 100.0 * screenWidth);
                line.setLayoutParams(param4);

                line.setBackgroundColor(Color.parseColor("#999999"));
                break;
        }

    }


}
