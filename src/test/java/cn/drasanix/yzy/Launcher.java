/*
 * Walks the app from its launcher activity the way a device would. Each round idles, prints and
 * photographs the current activity, accepts a consent dialog if one shows and skips the guide
 * pages. It then lets act fill any screen that waits for input and builds whatever activity that
 * screen started. The walk ends when a screen starts nothing or after 20 screens, and every
 * picture goes through shot, whose counter makes the file names sort in capture order.
 */
package cn.drasanix.yzy;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.showingDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import cn.drasanix.yzy.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): not a test. Plays the Android host under Robolectric: starts the
 * stand-in server, launches the manifest's launcher activity and then each activity the app starts,
 * printing its name and saving a PNG of every screen to target/screens/. Where the app waits for
 * the user (consent dialog, guide, SMS login with the code the stand-in "sent", score profile), it
 * acts the way a first-time user would, then shows the three tabs of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * The number logged in with; lastSmsCode reads back the code the server recorded for it.
     */
    private static final String PHONE = "13800138000";

    /**
     * Incremented before each save, so files are named 01-..., 02-... in the order they were
     * taken.
     */
    private int shots;

    @Test
    public void launch() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        new File("target/screens").mkdirs();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolved from the manifest's launcher intent, so the first screen is whichever activity
        // the manifest marks.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (int step = 0; activity != null && step < 20; step++) {
            idle(800);
            System.out.println("activity: " + activity.getClass().getName());
            shot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            Dialog dialog = showingDialog(activity);
            if (dialog != null) {
                shot(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
                // Only a dialog with a tv_agree view is accepted; any other dialog is photographed
                // and left as it is.
                View agree = dialog.findViewById(R.id.tv_agree);
                if (agree != null) {
                    agree.performClick();
                    idle(300);
                }
            }
            ViewPager pager = activity.findViewById(R.id.view_pager);
            if (pager != null && activity.getClass().getSimpleName().equals("GuideActivity")) {
                // Jumps straight to the last guide page without smooth scrolling.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                idle(300);
                shot(activity.getWindow().getDecorView(), "GuideActivity-last");
                // findShown picks the start_btn that is shown rather than the first one in the
                // tree.
                AppTestSupport.findShown(activity.getWindow().getDecorView(), R.id.start_btn).performClick();
                idle(300);
            }
            act(activity, server);
            // startNext takes the activity this screen started, and null ends the loop.
            activity = AppTestSupport.startNext(activity);
        }
        server.stop();
    }

    /** What a first-time user does on the screens that wait for input. */
    private void act(Activity activity, StandInServer server) throws Exception {
        View root = activity.getWindow().getDecorView();
        switch (activity.getClass().getSimpleName()) {
            case "LoginActivity":
                // The phone field is a wrapper layout; type reaches the input_content EditText
                // inside it.
                type(activity.findViewById(R.id.iphone_edit), PHONE);
                ((CheckBox) activity.findViewById(R.id.agreement)).setChecked(true);
                activity.findViewById(R.id.get_sms_code).performClick();
                // Waits for the server's record of the sent code, then types that same code.
                AppTestSupport.waitUntil("SMS code", () -> server.lastSmsCode(PHONE) != null);
                type(activity.findViewById(R.id.verification_value), server.lastSmsCode(PHONE));
                activity.findViewById(R.id.login_btn).performClick();
                // Login counts as done once the screen finishes itself.
                AppTestSupport.waitUntil("login", activity::isFinishing);
                break;
            case "EditGradeActivity":
                // The form is filled only once confirm_btn shows, and the score is confirmed only
                // after the rank for 600 appears.
                AppTestSupport.waitUntil("score form", () -> activity.findViewById(R.id.confirm_btn).isShown());
                ((EditText) activity.findViewById(R.id.score)).setText("600");
                AppTestSupport.waitUntil("rank", () -> activity.findViewById(R.id.ranked).isShown());
                shot(root, "EditGradeActivity-filled");
                idle(600);
                activity.findViewById(R.id.confirm_btn).performClick();
                AppTestSupport.waitUntil("profile saved", activity::isFinishing);
                break;
            case "MainActivity":
                // Main screen: switches to two more tabs and photographs each, since the first tab
                // was already shot at the start of the round.
                activity.findViewById(R.id.colleges).performClick();
                idle(1500);
                shot(root, "MainActivity-colleges");
                activity.findViewById(R.id.user).performClick();
                idle(500);
                shot(root, "MainActivity-user");
                break;
            default:
                break;
        }
    }

    private static void type(View inputLayout, String text) {
        ((EditText) inputLayout.findViewById(R.id.input_content)).setText(text);
    }

    private void shot(View view, String name) throws Exception {
        int width = 720;
        int height = 1280;
        // 720 by 1280 pixels; a dialog is measured AT_MOST so its picture is only as tall as its
        // content.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, name.endsWith("-dialog") ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        // The height is at least 1 because Bitmap.createBitmap rejects a zero height.
        view.layout(0, 0, width, Math.max(1, view.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode gives real pixels when drawing into the bitmap.
        view.draw(new Canvas(bitmap));
        // With shots at 3 and the name MainActivity, the file is
        // target/screens/03-MainActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
