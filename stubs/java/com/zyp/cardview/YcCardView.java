/*
 * Stand-in for YcCardView (com.zyp.cardview.YcCardView, not on Maven Central).
 * A plain FrameLayout: the project only places it in layouts and shows/hides or sizes it.
 */
package com.zyp.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YcCardView extends FrameLayout {

    public YcCardView(Context context) {
        super(context);
    }

    public YcCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
