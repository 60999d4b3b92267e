/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, published on JitPack, not Maven Central).
 * Draws a PieChart: the slices, the hole, and outside each slice a value line with the slice's
 * label and value.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    private float total(IPieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getY());
        return sum;
    }

    @Override
    public void drawData(Canvas c) {
        IPieDataSet set = mChart.getData() == null ? null : mChart.getData().getDataSet();
        if (set == null) return;
        float sum = total(set);
        if (sum <= 0f) return;
        RectF box = mChart.getCircleBox();
        float angle = mChart.getRotationAngle();
        float phase = mAnimator.getPhaseX() * mAnimator.getPhaseY();
        float space = set instanceof PieDataSet ? ((PieDataSet) set).getSliceSpace() : 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f * phase;
            mSlicePaint.setStyle(Paint.Style.FILL);
            mSlicePaint.setColor(set.getColor(i));
            c.drawArc(box, angle, sweep, true, mSlicePaint);
            // The gap is made by stroking each slice's outline in the hole colour over the slice,
            // so it paints over the slice's edges. MPAndroidChart instead shortens each slice's
            // arc and leaves the gap empty.
            if (space > 0f) {
                mSlicePaint.setStyle(Paint.Style.STROKE);
                mSlicePaint.setStrokeWidth(space);
                mSlicePaint.setColor(mChart.getHoleColor());
                c.drawArc(box, angle, sweep, true, mSlicePaint);
            }
            angle += sweep;
        }
        mSlicePaint.setStyle(Paint.Style.FILL);
        mSlicePaint.setColor(mChart.getHoleColor());
        // The hole is always painted here, with no switch to leave it out and no transparent ring
        // around it. MPAndroidChart skips the hole when it is turned off and also draws a
        // transparent circle.
        c.drawCircle(box.centerX(), box.centerY(), box.width() / 2f * mChart.getHoleRadius() / 100f, mSlicePaint);
    }

    @Override
    public void drawValues(Canvas c) {
        IPieDataSet set = mChart.getData() == null ? null : mChart.getData().getDataSet();
        if (set == null) return;
        float sum = total(set);
        if (sum <= 0f) return;
        PieDataSet pieSet = set instanceof PieDataSet ? (PieDataSet) set : null;
        RectF box = mChart.getCircleBox();
        float radius = box.width() / 2f;
        float cx = box.centerX();
        float cy = box.centerY();
        float angle = mChart.getRotationAngle();
        float phase = mAnimator.getPhaseX() * mAnimator.getPhaseY();
        mLinePaint.setColor(pieSet != null ? pieSet.getValueLineColor() : set.getValueTextColor());
        mLinePaint.setStrokeWidth(pieSet != null ? pieSet.getValueLineWidth() : 1f);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / sum * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            String value = null;
            if (set.isDrawValuesEnabled()) {
                float shown = mChart.isUsePercentValuesEnabled() ? Math.abs(e.getY()) / sum * 100f : e.getY();
                value = set.getValueFormatter().getPieLabel(shown, e);
            }
            String label = mChart.isDrawEntryLabelsEnabled() ? e.getLabel() : null;
            if (TextUtils.isEmpty(value) && TextUtils.isEmpty(label)) continue;
            // Every label and value is placed outside with a two-part value line, whatever
            // getXValuePosition and getYValuePosition return. MPAndroidChart draws them inside the
            // slice when a position is INSIDE_SLICE.
            float start = radius * (pieSet != null ? pieSet.getValueLinePart1OffsetPercentage() : 75f) / 100f;
            float bend = radius * (1f + (pieSet != null ? pieSet.getValueLinePart1Length() : 0.3f));
            float part2 = radius * (pieSet != null ? pieSet.getValueLinePart2Length() : 0.4f);
            float x1 = cx + (float) Math.cos(mid) * start;
            float y1 = cy + (float) Math.sin(mid) * start;
            float x2 = cx + (float) Math.cos(mid) * bend;
            float y2 = cy + (float) Math.sin(mid) * bend;
            boolean right = Math.cos(mid) >= 0;
            float x3 = right ? x2 + part2 : x2 - part2;
            c.drawLine(x1, y1, x2, y2, mLinePaint);
            c.drawLine(x2, y2, x3, y2, mLinePaint);
            float textX = right ? x3 + 4f : x3 - 4f;
            Paint.Align align = right ? Paint.Align.LEFT : Paint.Align.RIGHT;
            if (!TextUtils.isEmpty(label)) {
                mLabelPaint.setTextAlign(align);
                mLabelPaint.setColor(mChart.getEntryLabelColor());
                mLabelPaint.setTextSize(mChart.getEntryLabelTextSize());
                c.drawText(label, textX, TextUtils.isEmpty(value) ? y2 + mLabelPaint.getTextSize() / 3f : y2 - 2f, mLabelPaint);
            }
            if (!TextUtils.isEmpty(value)) {
                mLabelPaint.setTextAlign(align);
                mLabelPaint.setColor(set.getValueTextColor());
                mLabelPaint.setTextSize(set.getValueTextSize());
                c.drawText(value, textX, TextUtils.isEmpty(label) ? y2 + mLabelPaint.getTextSize() / 3f : y2 + mLabelPaint.getTextSize(), mLabelPaint);
            }
        }
    }
}
