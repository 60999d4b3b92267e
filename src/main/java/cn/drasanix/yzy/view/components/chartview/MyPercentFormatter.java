/*
 * Formats chart values with one decimal and grouping plus a percent sign; for example, 1234.56
 * becomes "1,234.6%". Pie labels add the entry label only when the attached PieChart uses percent
 * values.
 */
package cn.drasanix.yzy.view.components.chartview;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyPercentFormatter extends ValueFormatter {
    private PieChart pieChart;
    public DecimalFormat mFormat;


    public MyPercentFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    public MyPercentFormatter(PieChart pieChart) {
        this();
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + "%";
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        // Without a chart, or when percent values are off, the text is the same as
        // getFormattedValue's and carries no entry label.
        if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
            // Converted to percent
            return pieEntry.getLabel() + " " + getFormattedValue(value);
        } else {
            // values as percentages
            return mFormat.format(value) + "%";
        }
    }
}
