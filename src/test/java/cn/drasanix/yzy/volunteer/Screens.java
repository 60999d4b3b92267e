package cn.drasanix.yzy.volunteer;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.utils.AppCacheSPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Finding and tapping what the user sees on the volunteering screens. */
final class Screens {

    private Screens() {
    }

    /**
     * Opens home as the app does after sign-in (its first screen caches basics_info), taps the
     * banner (cell null) or a grid cell, closes home and returns the intent the tap started.
     */
    static Intent fromHome(String cell) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("basics_info", () -> AppCacheSPUtil.getObject(context, "app_cache", "basics_info") != null);
        idle(300);
        View root = root(home.get());
        if (cell == null) {
            AppTestSupport.findShown(root, R.id.home_banner).performClick();
        } else {
            tapText(root, cell);
        }
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        home.destroy();
        return next;
    }

    /** The shown TextView whose text is exactly this, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that takes taps (a list row). */
    static void tap(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(50);
    }

    static void tapText(View root, String text) {
        TextView view = text(root, text);
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        tap(view);
    }

    static String shownText(View root, int id) {
        View v = cn.drasanix.yzy.AppTestSupport.findShown(root, id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView recycler) {
        return ((CommonRecyclerAdapter<T>) recycler.getAdapter()).getData();
    }

    /** The row view at this position, scrolled into view. */
    static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        idle(20);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not bound");
        }
        return holder.itemView;
    }

    static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** The root of the shown dialog (of the activity's dialog fragments) holding this view id, or null. */
    static View dialogWith(Activity activity, int id) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
                    return dialog.getWindow().getDecorView();
                }
            }
        }
        return null;
    }

    /** Waits for the dialog holding this view id. */
    static View awaitDialog(Activity activity, int id) {
        waitUntil("dialog", () -> dialogWith(activity, id) != null);
        idle(100);
        return dialogWith(activity, id);
    }

    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textview)).getText().toString();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
