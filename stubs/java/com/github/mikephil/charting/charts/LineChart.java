/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, published on JitPack, not Maven Central).
 * Line chart: each LineDataSet is drawn as a line (with optional fill, circles and values) and a
 * highlighted value gets highlight lines.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends BarLineChartBase<LineData> {
    private Paint mDataPaint;
    private Paint mValuePaint;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawAxes(canvas);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        drawHighlights(canvas);
    }

    /** Number of entries revealed by the x animation. */
    private int visibleCount(ILineDataSet set) {
        return Math.min(set.getEntryCount(), (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()));
    }

    private void drawDataSet(Canvas canvas, ILineDataSet iSet) {
        int count = visibleCount(iSet);
        if (count == 0) return;
        LineDataSet set = iSet instanceof LineDataSet ? (LineDataSet) iSet : null;
        float phaseY = mAnimator.getPhaseY();
        // Entries are always joined by straight segments here; the library's LineDataSet can also
        // be drawn stepped or as cubic or horizontal Bézier curves, chosen by its mode.
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = iSet.getEntryForIndex(i);
            float px = getPixelX(e.getX());
            float py = getPixelY(e.getY() * phaseY);
            if (i == 0) line.moveTo(px, py);
            else line.lineTo(px, py);
        }
        RectF r = mViewPortHandler.getContentRect();
        if (set != null && set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            // The fill is closed along the bottom of the content area, whereas the library closes
            // it at the level its fill formatter returns.
            fill.lineTo(getPixelX(iSet.getEntryForIndex(count - 1).getX()), r.bottom);
            fill.lineTo(getPixelX(iSet.getEntryForIndex(0).getX()), r.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                mDataPaint.setStyle(Paint.Style.FILL);
                // Without a fill drawable the fill takes the line colour at alpha 85, whereas the
                // library's LineDataSet has its own fill colour and fill alpha settings.
                mDataPaint.setColor(iSet.getColor(0));
                mDataPaint.setAlpha(85);
                canvas.drawPath(fill, mDataPaint);
                mDataPaint.setAlpha(255);
            }
        }
        mDataPaint.setStyle(Paint.Style.STROKE);
        mDataPaint.setColor(iSet.getColor(0));
        mDataPaint.setStrokeWidth(set != null ? set.getLineWidth() : Utils.convertDpToPixel(1f));
        canvas.drawPath(line, mDataPaint);
        // Circles here are a fixed 3 dp with a white hole of half that size and take the line
        // colours, whereas the library reads both radii and the circle and hole colours from the
        // LineDataSet.
        float radius = Utils.convertDpToPixel(3f);
        for (int i = 0; i < count; i++) {
            Entry e = iSet.getEntryForIndex(i);
            float px = getPixelX(e.getX());
            float py = getPixelY(e.getY() * phaseY);
            if (set != null && set.isDrawCirclesEnabled()) {
                mDataPaint.setStyle(Paint.Style.FILL);
                mDataPaint.setColor(iSet.getColor(i));
                canvas.drawCircle(px, py, radius, mDataPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mDataPaint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(px, py, radius / 2f, mDataPaint);
                }
            }
            if (iSet.isDrawValuesEnabled()) {
                mValuePaint.setColor(iSet.getValueTextColor());
                mValuePaint.setTextSize(iSet.getValueTextSize());
                canvas.drawText(iSet.getValueFormatter().getFormattedValue(e.getY()), px, py - radius * 2f, mValuePaint);
            }
        }
    }

    private void drawHighlights(Canvas canvas) {
        if (!valuesToHighlight()) return;
        RectF r = mViewPortHandler.getContentRect();
        for (Highlight h : mIndicesToHighlight) {
            ILineDataSet iSet = mData.getDataSetByIndex(h.getDataSetIndex());
            if (iSet == null || !iSet.isHighlightEnabled()) continue;
            Entry e = mData.getEntryForHighlight(h);
            if (e == null || iSet.getEntryIndex(e) >= visibleCount(iSet)) continue;
            float[] pos = getMarkerPosition(h);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;
            LineDataSet set = iSet instanceof LineDataSet ? (LineDataSet) iSet : null;
            mLinePaint.setColor(set != null ? set.getHighLightColor() : iSet.getColor(0));
            mLinePaint.setStrokeWidth(set != null ? set.getHighlightLineWidth() : 1f);
            mLinePaint.setPathEffect(set != null ? set.getDashPathEffectHighlight() : null);
            Path path = new Path();
            // The vertical line is always drawn here, whereas the library lets a set turn it off
            // as it does the horizontal one.
            path.moveTo(pos[0], r.top);
            path.lineTo(pos[0], r.bottom);
            if (set == null || set.isHorizontalHighlightIndicatorEnabled()) {
                path.moveTo(r.left, pos[1]);
                path.lineTo(r.right, pos[1]);
            }
            canvas.drawPath(path, mLinePaint);
        }
    }
}
