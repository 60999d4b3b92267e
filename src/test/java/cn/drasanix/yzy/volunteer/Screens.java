/*
 * Static helpers that turn user steps on the volunteering screens into Robolectric calls. Each
 * helper finds a view by id, text or adapter position, acts on it, and lets the main looper run
 * the result through AppTestSupport's idle and waitUntil. The helpers share no state. Tests chain
 * them: open a screen, wait for its sheet, then read or tap the rows inside it.
 */
package cn.drasanix.yzy.volunteer;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;

import org.robolectric.android.controller.ActivityController;

/** Finding and tapping what the user sees on the volunteering screens. */
final class Screens {

    private Screens() {
    }

    /**
     * Opens home as the app does after sign-in (its first screen caches basics_info), taps the
     * banner (cell null) or a grid cell, closes home and returns the intent the tap started.
     */
    static Intent fromHome(String cell) {
        ActivityController<MainActivity> home = AppTestSupport.home();
        View root = AppTestSupport.root(home.get());
        if (cell == null) {
            AppTestSupport.findShown(root, R.id.home_banner).performClick();
        } else {
            AppTestSupport.tapText(root, cell);
        }
        // getNextStartedActivity takes the intent off the shadow's queue, so it is read before
        // home is destroyed. It is null when the tap started nothing.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        home.destroy();
        return next;
    }

    /** The row view at this position, scrolled into view. */
    static View row(RecyclerView recycler, int position) {
        // A row far down the list is not laid out until it is scrolled to. The idle lets the
        // RecyclerView bind it.
        recycler.scrollToPosition(position);
        idle(20);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition gives null for positions that are not laid out. The
        // test then fails with the row number instead of a later NullPointerException.
        if (holder == null) {
            throw new AssertionError("row " + position + " not bound");
        }
        return holder.itemView;
    }

    /** The root of the shown dialog (of the activity's dialog fragments) holding this view id, or null. */
    static View dialogWith(Activity activity, int id) {
        // Only fragments added directly to this activity's manager are searched, not their child
        // fragments. The first showing dialog that contains the id wins.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
                    // The decor view is returned so callers can find and click any view of the
                    // dialog, title and buttons included.
                    return dialog.getWindow().getDecorView();
                }
            }
        }
        return null;
    }

    /** Waits for the dialog holding this view id. */
    static View awaitDialog(Activity activity, int id) {
        waitUntil("dialog", () -> dialogWith(activity, id) != null);
        // The dialog is looked up again after the idle, so the result is null if the dialog closed
        // in the meantime.
        idle(100);
        return dialogWith(activity, id);
    }
}
