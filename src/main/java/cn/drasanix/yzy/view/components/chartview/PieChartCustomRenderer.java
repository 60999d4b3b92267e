/*
 * A PieChartRenderer subclass that adds nothing: slices, labels and values are drawn by
 * MPAndroidChart's own renderer.
 */
package cn.drasanix.yzy.view.components.chartview;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Renderer that MyPieChart installs for its slices and outside labels; it draws them the way
 * PieChartRenderer does.
 */
public class PieChartCustomRenderer extends PieChartRenderer {

    public PieChartCustomRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        // The animator drives the drawing phase of the slices, and the view port handler supplies
        // the drawing bounds.
        super(chart, animator, viewPortHandler);
    }
}
