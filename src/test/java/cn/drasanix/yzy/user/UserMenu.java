/*
 * Helpers for the profile-tab tests. profileTab builds MainActivity and clicks its user tab. open
 * then finds a menu row by its label in the shown list, clicks it, and returns the activity that
 * AppTestSupport.startNext starts from MainActivity. row looks only at the children the
 * RecyclerView has laid out, so it cannot find rows that are scrolled off screen. dialogSays reads
 * the text of the dialog on screen, and awaitToast waits for a toast with a given text.
 */
package cn.drasanix.yzy.user;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;

import org.robolectric.Robolectric;

/** Shared steps of the user-centre tests: the profile tab's menu and its dialogs and toasts. */
final class UserMenu {

    static final String PHONE = "13800000011";

    private UserMenu() {
    }

    /** Opens MainActivity and taps its "我的" tab. */
    static MainActivity profileTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles after setup and again after the click, so the tab's content is in place before
        // callers look for views.
        idle(300);
        main.findViewById(R.id.user).performClick();
        idle(300);
        return main;
    }

    /** On the profile tab, taps the menu row with this label; returns the screen it starts, or null without that row. */
    static Activity open(String label) {
        MainActivity main = profileTab();
        // findShown is used instead of findViewById so that only a shown view with this id is
        // taken.
        RecyclerView menu = (RecyclerView) AppTestSupport.findShown(AppTestSupport.root(main), R.id.recycler);
        View row = row(menu, label);
        // Returning null without clicking lets a caller assert that a row is absent.
        if (row == null) {
            return null;
        }
        row.performClick();
        idle(100);
        return AppTestSupport.startNext(main);
    }

    /** The list row showing this text, or null. */
    static View row(RecyclerView list, String text) {
        // The list is laid out first because getChildCount counts only attached children, and that
        // count is zero before layout.
        AppTestSupport.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the dialog on screen shows this text. */
    static boolean dialogSays(Activity activity, String text) {
        android.app.Dialog dialog = AppTestSupport.showingDialog(activity);
        // Returns false both when no dialog is showing and when the shown dialog lacks the text.
        return dialog != null && AppTestSupport.findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Waits for this toast. */
    static void awaitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(AppTestSupport.toast()));
    }
}
