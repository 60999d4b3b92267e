/*
 * Shows short toasts with a custom layout, centered horizontally, using the application context.
 * One static Toast is kept with the last message and show time. A message equal to oldMsg is shown
 * again only after more than 2000 ms; a different message cancels the current toast at once and
 * shows its own.
 */
package cn.drasanix.yzy.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.R;

public class ToastUtils{

    private static Toast toast;
    private static String oldMsg;
    private static long oneTime=0;
    private static long twoTime=0;

    /**
     * Empty or null text is ignored. new Toast needs a Looper thread, normally the main one.
     */
    public static void  showToast(String msg){
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // oldMsg is not set here, so the next call compares against null and takes the
        // different-message branch.
        if(toast==null){
            toast = new Toast(BaseApplication.getAppContext());
            View view = View.inflate(BaseApplication.getAppContext(), R.layout.toast_layout_view, null);
            TextView to = view.findViewById(R.id.toast_textview);
            to.setText(msg);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            oneTime= System.currentTimeMillis();
        }else{
            twoTime=System.currentTimeMillis();
            // oneTime is the last show time; twoTime is this call's time.
            if(msg.equals(oldMsg)){
                // 相同内容2秒内不重复弹出
                if(twoTime-oneTime>2000L){
                    // E.g. the same text 1500 ms after the last show is dropped; at 2500 ms the
                    // old toast is cancelled and a fresh one shown.
                    toast.cancel();
                    toast = new Toast(BaseApplication.getAppContext());
                    View view = View.inflate(BaseApplication.getAppContext(), R.layout.toast_layout_view, null);
                    TextView to = view.findViewById(R.id.toast_textview);
                    to.setText(msg);
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    oneTime=twoTime;
                }
            }else{
                oldMsg=msg;
                // Cancelling first hides the previous message at once instead of letting it run
                // out.
                toast.cancel();
                toast = new Toast(BaseApplication.getAppContext());
                View view = View.inflate(BaseApplication.getAppContext(), R.layout.toast_layout_view, null);
                TextView to = view.findViewById(R.id.toast_textview);
                to.setText(msg);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                oneTime=twoTime;
            }
        }

    }
}
