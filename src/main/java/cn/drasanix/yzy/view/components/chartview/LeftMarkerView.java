/*
 * Chart marker whose single TextView shows the highlighted entry's x value. The text is rebuilt on
 * every refreshContent call before the base class lays the view out.
 */
package cn.drasanix.yzy.view.components.chartview;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.NumberUtil;

/**
 * Marker that labels the highlighted entry's x value (the score) with the 分 suffix.
 */
public class LeftMarkerView extends MarkerView {
    private final TextView tvContent;

    public LeftMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // String.valueOf of a float always has a fractional part, for example "560.0", so the text
        // goes through NumberUtil.trimTrailingZeros before the suffix is added.
        String years = NumberUtil.trimTrailingZeros(String.valueOf(e.getX()));
        tvContent.setText(String.format("%s分", years));
        // MarkerView.refreshContent measures and lays out the view, so it must run after setText
        // or the marker would be sized for the old text.
        super.refreshContent(e, highlight);
    }
}
