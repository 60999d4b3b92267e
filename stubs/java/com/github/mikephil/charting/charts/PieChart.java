/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, published on JitPack, not Maven Central).
 * Pie chart: slices of one PieDataSet around a hole, with labels; drawing is done by its renderer.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends PieRadarChartBase<PieData> {
    private final RectF mCircleBox = new RectF();
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private int mHoleColor = Color.WHITE;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = Utils.convertDpToPixel(13f);
    private boolean mDrawEntryLabels = true;
    private boolean mUsePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    /**
     * This is always 50 here, since this class offers no setter for it, whereas the library's
     * setHoleRadius changes it.
     */
    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setDrawCenterText(boolean enabled) {
        // Nothing in this class reads the flag, whereas the library uses it to decide whether the
        // centre text is drawn.
        mDrawCenterText = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public int getHoleColor() {
        return mHoleColor;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public int getEntryLabelColor() {
        return mEntryLabelColor;
    }

    /** Size in dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = Utils.convertDpToPixel(size);
    }

    public float getEntryLabelTextSize() {
        return mEntryLabelTextSize;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    /** When on, slice values are shown as their percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /** The square the pie is drawn in. */
    public RectF getCircleBox() {
        return mCircleBox;
    }

    @Override
    protected void calculateOffsets() {
        super.calculateOffsets();
        RectF r = mViewPortHandler.getContentRect();
        // The radius leaves room outside the circle for the value lines and the widest label.
        float part1 = 0.3f;
        float part2 = 0.4f;
        float labelWidth = 0f;
        float labelHeight = 0f;
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (set instanceof PieDataSet) {
            part1 = ((PieDataSet) set).getValueLinePart1Length();
            part2 = ((PieDataSet) set).getValueLinePart2Length();
        }
        if (set != null) {
            Paint paint = new Paint();
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry e = set.getEntryForIndex(i);
                if (mDrawEntryLabels && !TextUtils.isEmpty(e.getLabel())) {
                    paint.setTextSize(mEntryLabelTextSize);
                    labelWidth = Math.max(labelWidth, paint.measureText(e.getLabel()));
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setTextSize(set.getValueTextSize());
                    labelWidth = Math.max(labelWidth, paint.measureText(set.getValueFormatter().getPieLabel(e.getY(), e)));
                }
            }
            labelHeight = mEntryLabelTextSize + set.getValueTextSize();
        }
        float byWidth = (r.width() / 2f - labelWidth - Utils.convertDpToPixel(4f)) / (1f + part1 + part2);
        float byHeight = (r.height() / 2f - labelHeight) / (1f + part1);
        float radius = Math.max(Utils.convertDpToPixel(20f), Math.min(byWidth, byHeight));
        mCircleBox.set(r.centerX() - radius, r.centerY() - radius, r.centerX() + radius, r.centerY() + radius);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (mRenderer == null) return;
        // Only data and values are drawn from here, whereas the library's PieChart also draws
        // highlights, extras such as the hole and centre text, the legend, the description and
        // markers from its onDraw.
        mRenderer.drawData(canvas);
        mRenderer.drawValues(canvas);
    }

    @Override
    protected List<LegendItem> getLegendItems() {
        List<LegendItem> items = new ArrayList<>();
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) return items;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (!TextUtils.isEmpty(e.getLabel())) items.add(new LegendItem(e.getLabel(), set.getColor(i)));
        }
        return items;
    }
}
