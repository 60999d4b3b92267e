/*
 * Stand-in for AndroidPicker (com.github.gzuliyujiang, published on JitPack, not Maven Central).
 * A scrolling list of options with one selected row (tap a row to select it). Options that are
 * TextProviders show provideText(), others their toString().
 */
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AndroidPicker's WheelView, which is a custom View whose selection follows the row
 * scrolled to the centre, this stub is a ListView where only a tap selects a row, and scrolling
 * alone leaves the selection unchanged.
 */
public class WheelView extends ListView {
    private final List<Object> data = new ArrayList<>();
    private int currentPosition;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private boolean selectedTextBold;
    private int visibleItemCount = 5;
    private final int itemHeight;
    private final OptionAdapter adapter = new OptionAdapter();

    public WheelView(Context context) {
        super(context);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setDivider(null);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            currentPosition = position;
            adapter.notifyDataSetChanged();
        });
    }

    public void setData(List<?> options) {
        data.clear();
        if (options != null) data.addAll(options);
        currentPosition = 0;
        adapter.notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Object getCurrentItem() {
        return currentPosition < data.size() ? data.get(currentPosition) : null;
    }

    /** Selects the option equal to value (or showing the same text); the first one otherwise. */
    public void setDefaultValue(Object value) {
        int found = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(value)) {
                found = i;
                break;
            }
            if (value != null && formatItem(data.get(i)).equals(formatItem(value))) {
                found = i;
            }
        }
        currentPosition = found;
        adapter.notifyDataSetChanged();
        setSelection(Math.max(0, found - visibleItemCount / 2));
    }

    public String formatItem(Object item) {
        if (item instanceof TextProvider) {
            String text = ((TextProvider) item).provideText();
            return text == null ? "" : text;
        }
        return String.valueOf(item);
    }

    /** Kept for callers; the list does not wrap around. */
    public void setCyclicEnabled(boolean enabled) {
    }

    /** Kept for callers; rows are drawn flat. */
    public void setCurvedEnabled(boolean enabled) {
    }

    /** Kept for callers; rows are drawn flat. */
    public void setCurvedMaxAngle(int angle) {
    }

    /** Kept for callers; rows are drawn flat. */
    public void setCurvedIndicatorSpace(int space) {
    }

    /** Kept for callers; no indicator lines are drawn. */
    public void setIndicatorEnabled(boolean enabled) {
    }

    /** Kept for callers; the selected row is marked by its text only. */
    public void setCurtainEnabled(boolean enabled) {
    }

    /** Kept for callers; the selected row is marked by its text only. */
    public void setCurtainCorner(int corner) {
    }

    /** Kept for callers; the selected row is marked by its text only. */
    public void setCurtainRadius(float radius) {
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setSelectedTextBold(boolean bold) {
        selectedTextBold = bold;
        adapter.notifyDataSetChanged();
    }

    public void setTextColor(int color) {
        textColor = color;
        adapter.notifyDataSetChanged();
    }

    /** Number of rows visible at once; sets the list's height. */
    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    private class OptionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            boolean selected = position == currentPosition;
            tv.setTextColor(selected ? selectedTextColor : textColor);
            tv.setTypeface(selected && selectedTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tv.setText(formatItem(data.get(position)));
            return tv;
        }
    }
}
