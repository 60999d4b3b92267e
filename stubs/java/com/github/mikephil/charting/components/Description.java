/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, published on JitPack, not Maven Central).
 * The chart's description label; this stand-in draws no description text.
 */
package com.github.mikephil.charting.components;

/**
 * Holds no text, unlike the library's Description.
 */
public class Description extends ComponentBase {
}
