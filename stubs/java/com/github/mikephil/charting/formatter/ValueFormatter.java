/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, published on JitPack, not Maven Central).
 * Turns chart values into label text; callers override the forms they need.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;

public abstract class ValueFormatter {

    /** Plain form; whole numbers lose their ".0". */
    public String getFormattedValue(float value) {
        // MPAndroidChart returns String.valueOf(value) unchanged, so 5f gives "5.0" there but "5"
        // here.
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /** Label text of a pie slice's value. */
    public String getPieLabel(float value, PieEntry pieEntry) {
        return getFormattedValue(value);
    }
}
