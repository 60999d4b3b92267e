/*
 * Pie chart that swaps in PieChartCustomRenderer as its renderer.
 */
package cn.drasanix.yzy.view.components.chartview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

public class MyPieChart extends PieChart {


    public MyPieChart(Context context) {
        super(context);
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // This must follow super.init, which assigns the default renderer this line overwrites.
        mRenderer = new PieChartCustomRenderer(this, mAnimator, mViewPortHandler);
    }
}
