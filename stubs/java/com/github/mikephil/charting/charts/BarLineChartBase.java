/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, published on JitPack, not Maven Central).
 * Chart with an x axis and two y axes: computes the value ranges, maps values to pixels and draws
 * the grid, axis lines and axis labels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoom;
    protected float mXMin, mXMax, mYMin, mYMax;
    protected Paint mAxisLabelPaint;
    protected Paint mLinePaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis();
        mAxisRight = new YAxis();
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Dragging over the chart moves the highlight. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Kept for callers; this stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Kept for callers; this stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    protected boolean isDragHighlight() {
        return mDragEnabled && mHighLightPerTapEnabled;
    }

    // ---------------------------------------------------------------- ranges and offsets

    private void calcRanges() {
        mXMin = mData.getXMin();
        mXMax = mData.getXMax();
        if (mXMin == mXMax) {
            mXMin -= 1f;
            mXMax += 1f;
        }
        float dataMin = mData.getYMin();
        // Both y axes share one range here, taken from the left axis's custom minimum or the data
        // minimum. MPAndroidChart ranges each axis on its own. It also adds its default 10% space
        // at both top and bottom unless a minimum is set, where this stub adds 10% at the top
        // only.
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : dataMin;
        float top = Math.max(mData.getYMax(), mYMin);
        float range = top - mYMin;
        if (range == 0f) range = Math.max(1f, Math.abs(top));
        mYMax = top + range * 0.1f;
    }

    @Override
    protected void calculateOffsets() {
        calcRanges();
        float min = Utils.convertDpToPixel(15f);
        float left = mExtraLeftOffset + min;
        float right = mExtraRightOffset + min;
        float bottom = mExtraBottomOffset + min + getRequiredLegendOffset();
        float top = mExtraTopOffset + Utils.convertDpToPixel(20f);
        if (mAxisLeft.isEnabled()) left += maxLabelWidth(mAxisLeft, mYMin, mYMax) + Utils.convertDpToPixel(4f);
        if (mAxisRight.isEnabled()) right += maxLabelWidth(mAxisRight, mYMin, mYMax) + Utils.convertDpToPixel(4f);
        if (mXAxis.isEnabled()) {
            prepareLabelPaint(mXAxis);
            bottom += mAxisLabelPaint.getTextSize() + mXAxis.getYOffset();
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private void prepareLabelPaint(AxisBase axis) {
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        mAxisLabelPaint.setColor(axis.getTextColor());
        mAxisLabelPaint.setTypeface(axis.getTypeface());
    }

    private float maxLabelWidth(AxisBase axis, float min, float max) {
        prepareLabelPaint(axis);
        float w = 0f;
        for (float v : labelValues(min, max)) {
            w = Math.max(w, mAxisLabelPaint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return w;
    }

    /** Round values between min and max, about five of them. */
    protected static List<Float> labelValues(float min, float max) {
        List<Float> values = new ArrayList<>();
        double range = max - min;
        if (range <= 0) {
            values.add(min);
            return values;
        }
        double raw = range / 5d;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double step = (normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10) * magnitude;
        double first = Math.ceil(min / step) * step;
        for (double v = first; v <= max + step * 1e-6; v += step) {
            values.add((float) v);
        }
        return values;
    }

    // ---------------------------------------------------------------- value <-> pixel

    protected float getPixelX(float x) {
        RectF r = mViewPortHandler.getContentRect();
        return r.left + (x - mXMin) / (mXMax - mXMin) * r.width();
    }

    protected float getPixelY(float y) {
        RectF r = mViewPortHandler.getContentRect();
        return r.bottom - (y - mYMin) / (mYMax - mYMin) * r.height();
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        return new float[]{getPixelX(high.getX()), getPixelY(high.getY() * mAnimator.getPhaseY())};
    }

    /** The entry whose x lies closest to the touched pixel column. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(getPixelX(e.getX()) - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- axes

    private void applyLine(int color, float width, android.graphics.PathEffect effect) {
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(width);
        mLinePaint.setPathEffect(effect);
    }

    /** Grid lines, zero line, axis lines and labels. */
    protected void drawAxes(Canvas canvas) {
        RectF r = mViewPortHandler.getContentRect();
        List<Float> xValues = labelValues(mXMin, mXMax);
        List<Float> yValues = labelValues(mYMin, mYMax);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            applyLine(mXAxis.getGridColor(), mXAxis.getGridLineWidth(), mXAxis.getGridDashPathEffect());
            for (float v : xValues) {
                float px = getPixelX(v);
                canvas.drawLine(px, r.top, px, r.bottom, mLinePaint);
            }
        }
        YAxis yGrid = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        if (yGrid.isEnabled() && yGrid.isDrawGridLinesEnabled()) {
            applyLine(yGrid.getGridColor(), yGrid.getGridLineWidth(), yGrid.getGridDashPathEffect());
            for (float v : yValues) {
                float py = getPixelY(v);
                canvas.drawLine(r.left, py, r.right, py, mLinePaint);
            }
        }
        if (yGrid.isEnabled() && yGrid.isDrawZeroLineEnabled() && mYMin <= 0f && mYMax >= 0f) {
            applyLine(yGrid.getZeroLineColor(), yGrid.getZeroLineWidth(), null);
            float py = getPixelY(0f);
            canvas.drawLine(r.left, py, r.right, py, mLinePaint);
        }
        if (mXAxis.isEnabled()) {
            if (mXAxis.isDrawAxisLineEnabled()) {
                applyLine(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), null);
                canvas.drawLine(r.left, r.bottom, r.right, r.bottom, mLinePaint);
            }
            prepareLabelPaint(mXAxis);
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            float y = r.bottom + mXAxis.getYOffset() + mAxisLabelPaint.getTextSize();
            for (float v : xValues) {
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(v), getPixelX(v), y, mAxisLabelPaint);
            }
        }
        drawYAxis(canvas, mAxisLeft, yValues, true);
        drawYAxis(canvas, mAxisRight, yValues, false);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> values, boolean left) {
        if (!axis.isEnabled()) return;
        RectF r = mViewPortHandler.getContentRect();
        float x = left ? r.left : r.right;
        if (axis.isDrawAxisLineEnabled()) {
            applyLine(axis.getAxisLineColor(), axis.getAxisLineWidth(), null);
            canvas.drawLine(x, r.top, x, r.bottom, mLinePaint);
        }
        prepareLabelPaint(axis);
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float gap = Utils.convertDpToPixel(4f);
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        for (float v : values) {
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), left ? x - gap : x + gap,
                    getPixelY(v) - (fm.ascent + fm.descent) / 2f, mAxisLabelPaint);
        }
    }
}
