/*
 * Drops any click that arrives less than 500 ms after the last accepted one and forwards the rest
 * to banRecycleClickListener. The timestamp is stored per listener instance.
 */
package cn.drasanix.yzy.utils;

import android.view.View;

/**
 * 防止重复点击：间隔内的再次点击被忽略
 */
public abstract class BanRecycleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // A lastClickTime of 0 means no click has been accepted yet, so the first click always
        // passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        banRecycleClickListener(v);
    }

    public abstract void banRecycleClickListener(View v);
}
