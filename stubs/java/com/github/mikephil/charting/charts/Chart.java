/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, published on JitPack, not Maven Central).
 * Base chart view: holds the data, the highlighted values, legend and x axis, draws a "no data"
 * text when there is no data, and turns taps into highlights.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    protected Highlight[] mIndicesToHighlight;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected DataRenderer mRenderer;
    protected Legend mLegend;
    protected XAxis mXAxis;
    protected Description mDescription;
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected boolean mDrawMarkers = true;
    protected String mNoDataText = "No chart data available.";
    protected Paint mInfoPaint;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mViewPortHandler = new ViewPortHandler();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mDescription = new Description();
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    // ---------------------------------------------------------------- settings

    public void setData(T data) {
        mData = data;
        requestLayout();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(Description description) {
        // The description is stored but never drawn in this stub; MPAndroidChart draws its text in
        // the chart's bottom-right corner while it is enabled.
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    /** Extra space (dp) around the content. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = Utils.convertDpToPixel(left);
        mExtraTopOffset = Utils.convertDpToPixel(top);
        mExtraRightOffset = Utils.convertDpToPixel(right);
        mExtraBottomOffset = Utils.convertDpToPixel(bottom);
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    // ---------------------------------------------------------------- highlighting

    /** Highlights the given values (null clears); kept when data is set afterwards. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    /** Pixel position of a highlighted value; the centre of the content by default. */
    protected float[] getMarkerPosition(Highlight high) {
        RectF r = mViewPortHandler.getContentRect();
        return new float[]{r.centerX(), r.centerY()};
    }

    /** The value under a touch, or null; charts that support tapping override this. */
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        return null;
    }

    /** Draws markers for the highlighted values; none by default. */
    protected void drawMarkers(Canvas canvas) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(isDragHighlight());
            return true;
        }
        if ((action == MotionEvent.ACTION_UP && mHighLightPerTapEnabled)
                || (action == MotionEvent.ACTION_MOVE && isDragHighlight())) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h == null) {
                if (action == MotionEvent.ACTION_UP) {
                    highlightValues(null);
                    if (mSelectionListener != null) mSelectionListener.onNothingSelected();
                }
            } else {
                // Tapping the value that is already highlighted keeps it highlighted here; in
                // MPAndroidChart the same tap clears the highlight and reports nothing selected.
                highlightValues(new Highlight[]{h});
                Entry e = mData.getEntryForHighlight(h);
                if (mSelectionListener != null && e != null) mSelectionListener.onValueSelected(e, h);
            }
            if (action == MotionEvent.ACTION_UP) performClick();
            return true;
        }
        return action == MotionEvent.ACTION_MOVE || super.onTouchEvent(event);
    }

    /** Whether dragging over the chart moves the highlight. */
    protected boolean isDragHighlight() {
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        calculateOffsets();
        drawContent(canvas);
        drawLegend(canvas);
        if (isDrawMarkersEnabled() && valuesToHighlight()) {
            drawMarkers(canvas);
        }
    }

    /** Sets the content rect inside the view. */
    protected void calculateOffsets() {
        mViewPortHandler.restrainViewPort(mExtraLeftOffset, mExtraTopOffset,
                mExtraRightOffset, mExtraBottomOffset + getRequiredLegendOffset());
    }

    /** Draws axes, data and highlights. */
    protected abstract void drawContent(Canvas canvas);

    // ---------------------------------------------------------------- legend

    /** One legend line item: a colour and a label. */
    protected static class LegendItem {
        final String label;
        final int color;

        LegendItem(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    /** One entry per labelled data set; charts with other legends override this. */
    protected List<LegendItem> getLegendItems() {
        List<LegendItem> items = new ArrayList<>();
        if (mData == null) return items;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (!TextUtils.isEmpty(set.getLabel())) items.add(new LegendItem(set.getLabel(), set.getColor(0)));
        }
        return items;
    }

    private float legendItemWidth(LegendItem item) {
        float form = mLegend.getForm() == Legend.LegendForm.NONE ? 0f : mLegend.getFormSize() + Utils.convertDpToPixel(3f);
        return form + mLegendLabelPaint.measureText(item.label);
    }

    private List<List<LegendItem>> layoutLegend(float maxWidth) {
        List<List<LegendItem>> lines = new ArrayList<>();
        List<LegendItem> line = new ArrayList<>();
        float lineWidth = 0f;
        for (LegendItem item : getLegendItems()) {
            float w = legendItemWidth(item);
            float needed = line.isEmpty() ? w : lineWidth + mLegend.getXEntrySpace() + w;
            if (!line.isEmpty() && mLegend.isWordWrapEnabled() && needed > maxWidth) {
                lines.add(line);
                line = new ArrayList<>();
                needed = w;
            }
            line.add(item);
            lineWidth = needed;
        }
        if (!line.isEmpty()) lines.add(line);
        return lines;
    }

    private float legendLineHeight() {
        return Math.max(mLegend.getTextSize(), mLegend.getForm() == Legend.LegendForm.NONE ? 0f : mLegend.getFormSize());
    }

    /** Height taken by the legend under the content. */
    protected float getRequiredLegendOffset() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled()) return 0f;
        prepareLegendPaint();
        List<List<LegendItem>> lines = layoutLegend(getWidth());
        if (lines.isEmpty()) return 0f;
        return lines.size() * legendLineHeight() + (lines.size() - 1) * mLegend.getYEntrySpace()
                + mLegend.getYOffset() + Utils.convertDpToPixel(4f);
    }

    private void prepareLegendPaint() {
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
    }

    protected void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) return;
        prepareLegendPaint();
        List<List<LegendItem>> lines = layoutLegend(getWidth());
        if (lines.isEmpty()) return;
        float lineHeight = legendLineHeight();
        float total = lines.size() * lineHeight + (lines.size() - 1) * mLegend.getYEntrySpace();
        float top = getHeight() - mLegend.getYOffset() - total;
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        for (List<LegendItem> line : lines) {
            float width = 0f;
            for (LegendItem item : line) width += legendItemWidth(item);
            width += (line.size() - 1) * mLegend.getXEntrySpace();
            // Each legend line is centred under the chart here; MPAndroidChart's legend defaults
            // to the bottom left.
            float x = (getWidth() - width) / 2f;
            float centerY = top + lineHeight / 2f;
            for (LegendItem item : line) {
                // Only the CIRCLE form draws a shape in this stub. Other forms such as
                // MPAndroidChart's default SQUARE still reserve their width but draw nothing,
                // while the library draws them.
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    mLegendFormPaint.setColor(item.color);
                    float r = mLegend.getFormSize() / 2f;
                    canvas.drawCircle(x + r, centerY, r, mLegendFormPaint);
                    x += mLegend.getFormSize() + Utils.convertDpToPixel(3f);
                }
                canvas.drawText(item.label, x, centerY - (fm.ascent + fm.descent) / 2f, mLegendLabelPaint);
                x += mLegendLabelPaint.measureText(item.label) + mLegend.getXEntrySpace();
            }
            top += lineHeight + mLegend.getYEntrySpace();
        }
    }
}
