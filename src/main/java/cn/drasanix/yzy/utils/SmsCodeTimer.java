/*
 * Runs a 60-second countdown on a text button. Each one-second tick disables the button, darkens
 * its text and shows the seconds left. Finishing restores the given label, re-enables the button
 * and clears the running flag that isRunning reports.
 */
package cn.drasanix.yzy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

public class SmsCodeTimer extends CountDownTimer {

    public static final int TIME_COUNT = 60000;
    private final TextView btn;
    private final Context context;
    private final String endStrRid;
    private boolean statusIsRunning;

    public SmsCodeTimer(Context context, TextView btn, String endStrRid) {
        super(TIME_COUNT, 1000);
        this.context = context;
        this.btn = btn;
        this.endStrRid = endStrRid;
        // Stays false until the first onTick runs, so isRunning is false right after start is
        // called.
        statusIsRunning = false;
    }

    public boolean isRunning() {
        return statusIsRunning;
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    public void onFinish() {
        btn.setText(endStrRid);
        btn.setEnabled(true);
        btn.setTextColor(Color.parseColor("#666666"));
        statusIsRunning = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        btn.setTextColor(Color.parseColor("#333333"));
        // Integer division truncates, so 59999 ms left shows "59s".
        btn.setText(String.format(Locale.CHINA, "%ds 后重新获取", millisUntilFinished / 1000));
        statusIsRunning = true;
    }
}
