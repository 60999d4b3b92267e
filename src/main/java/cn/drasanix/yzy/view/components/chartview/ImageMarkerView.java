/*
 * Chart marker that shows the fixed R.layout.image_marker_view and adds no behaviour of its own;
 * refreshContent just defers to MarkerView, which measures and lays out that layout.
 */
package cn.drasanix.yzy.view.components.chartview;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import cn.drasanix.yzy.R;

public class ImageMarkerView extends MarkerView {
    public ImageMarkerView(Context context) {
        super(context, R.layout.image_marker_view);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
    }

}
