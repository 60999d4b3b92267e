/*
 * Groups one tab's id and its text, icon and layout views in public fields that are set and read
 * directly, with no accessors; tabId is 0 until assigned.
 */
package cn.drasanix.yzy.bean;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TabHolder {
    public int tabId;
    public TextView tabText;
    public ImageView tabIcon;
    public ConstraintLayout tabLayout;
}
