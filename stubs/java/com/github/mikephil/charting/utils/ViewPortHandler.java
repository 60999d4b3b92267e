/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, published on JitPack, not Maven Central).
 * The chart's size and the rectangle inside it where the data is drawn.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        // Offsets set earlier are dropped here, because the content rect is reset to the full
        // size. MPAndroidChart keeps them by calling restrainViewPort again with the old offsets.
        mContentRect.set(0, 0, width, height);
    }

    /** Sets the content rect from the offsets (px) kept free on each side. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    /** True when the pixel lies in the content rect (one pixel of tolerance for rounding). */
    public boolean isInBounds(float x, float y) {
        return x >= mContentRect.left - 1f && x <= mContentRect.right + 1f
                && y >= mContentRect.top - 1f && y <= mContentRect.bottom + 1f;
    }
}
