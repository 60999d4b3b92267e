/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, published on JitPack, not Maven Central).
 * Ready-made colour lists for data sets (this stand-in's own palettes).
 */
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /** Soft pastel colours. */
    public static final int[] VORDIPLOM_COLORS = {
            0xFF9CCC65, 0xFFFFE082, 0xFFFFB74D, 0xFF81D4FA, 0xFFF48FB1
    };

    /** Strong, cheerful colours. */
    public static final int[] JOYFUL_COLORS = {
            0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA
    };
}
