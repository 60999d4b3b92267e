/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, published on JitPack, not Maven Central).
 * The slices of a pie with their colours, gaps and outside value lines.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieDataSet extends BaseDataSet<PieEntry> implements IPieDataSet {

    /** Where a slice's label is drawn. */
    public enum ValuePosition {
        /**
         * Only OUTSIDE_SLICE exists here; MPAndroidChart also has INSIDE_SLICE.
         */
        OUTSIDE_SLICE
    }

    private float mSliceSpace;
    /**
     * Both positions default to OUTSIDE_SLICE in this stub, while MPAndroidChart defaults both to
     * INSIDE_SLICE, so labels there sit inside the slices unless set otherwise.
     */
    private ValuePosition mXValuePosition = ValuePosition.OUTSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.OUTSIDE_SLICE;
    private int mValueLineColor = Color.BLACK;
    private float mValueLineWidth = 1f;
    private float mValueLinePart1OffsetPercentage = 75f;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap between slices in dp. */
    public void setSliceSpace(float space) {
        // Any gap is taken here; MPAndroidChart clamps it to 0 to 20 dp before converting it.
        mSliceSpace = Utils.convertDpToPixel(space);
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setXValuePosition(ValuePosition position) {
        mXValuePosition = position;
    }

    public ValuePosition getXValuePosition() {
        return mXValuePosition;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return mYValuePosition;
    }

    public void setValueLineColor(int color) {
        mValueLineColor = color;
    }

    public int getValueLineColor() {
        return mValueLineColor;
    }

    /** Width in dp. */
    public void setValueLineWidth(float width) {
        mValueLineWidth = width;
    }

    public float getValueLineWidth() {
        return Utils.convertDpToPixel(mValueLineWidth);
    }

    /** Where the value line starts, in percent of the radius. */
    public void setValueLinePart1OffsetPercentage(float percent) {
        mValueLinePart1OffsetPercentage = percent;
    }

    public float getValueLinePart1OffsetPercentage() {
        return mValueLinePart1OffsetPercentage;
    }

    /** Length of the slanted part, as a fraction of the radius. */
    public void setValueLinePart1Length(float length) {
        mValueLinePart1Length = length;
    }

    public float getValueLinePart1Length() {
        return mValueLinePart1Length;
    }

    /** Length of the level part, as a fraction of the radius. */
    public void setValueLinePart2Length(float length) {
        mValueLinePart2Length = length;
    }

    public float getValueLinePart2Length() {
        return mValueLinePart2Length;
    }
}
