/*
 * Line chart that replaces the base marker drawing with two markers per highlighted entry. A
 * LeftMarkerView is placed just above the top of the plotting area, and an ImageMarkerView is
 * centred on the point. Both are supplied through setMyMarkerView.
 */
package cn.drasanix.yzy.view.components.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class MyLineChart2 extends LineChart {
    private LeftMarkerView myMarkerViewLeft;
    private ImageMarkerView imageMarkerView;

    public MyLineChart2(Context context) {
        super(context);
    }

    public MyLineChart2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void drawMarkers(Canvas canvas) {
        // Until setMyMarkerView has given both markers, no marker is drawn at all.
        if (myMarkerViewLeft == null || imageMarkerView == null) return;
        if (!isDrawMarkersEnabled() || !valuesToHighlight()) return;
        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];

            ILineDataSet set = ((LineData) mData).getDataSetByIndex(highlight.getDataSetIndex());

            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);

            int entryIndex = set.getEntryIndex(e);
            // Entries past the current animation phase are skipped. For example, with 10 entries
            // and phaseX 0.5, indices above 5 are not drawn.
            if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX())
                continue;

            float[] pos = getMarkerPosition(highlight);

            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue;

            // callbacks to update the content
            myMarkerViewLeft.refreshContent(e, highlight);
            imageMarkerView.refreshContent(e, highlight);


            // Both markers are centred horizontally on the point. The left marker's bottom edge
            // sits at the content rect's top, while the image marker is centred vertically on the
            // point as well.
            myMarkerViewLeft.draw(canvas, pos[0] - myMarkerViewLeft.getWidth() / 2, mViewPortHandler.getContentRect().top - myMarkerViewLeft.getHeight());
            imageMarkerView.draw(canvas, pos[0] - imageMarkerView.getWidth() / 2, pos[1] - imageMarkerView.getHeight() / 2);

        }
    }

    public void setMyMarkerView(LeftMarkerView myMarkerViewLeft, ImageMarkerView imageMarkerView) {
        this.myMarkerViewLeft = myMarkerViewLeft;
        this.imageMarkerView = imageMarkerView;
    }
}
