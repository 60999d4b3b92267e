/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, published on JitPack, not Maven Central).
 * What every data set offers to its ChartData and to the chart that draws it.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /** Position of the entry in this set, or -1 when it is not in it. */
    int getEntryIndex(Entry e);

    String getLabel();

    /** Colour of the entry at index (the colours repeat when there are fewer than entries). */
    int getColor(int index);

    void setHighlightEnabled(boolean enabled);

    boolean isHighlightEnabled();

    void setValueFormatter(ValueFormatter formatter);

    ValueFormatter getValueFormatter();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    /** Size in dp. */
    void setValueTextSize(float size);

    /** Size in px. */
    float getValueTextSize();

    void setValueTextColor(int color);

    int getValueTextColor();
}
