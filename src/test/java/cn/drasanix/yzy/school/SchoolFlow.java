/*
 * Static helpers shared by the school and score tests for reading and driving widgets that are not
 * plain views: the latest popup window, the option picker dialog on screen, and the rows a
 * RecyclerView has laid out. pick and options both get the dialog from
 * AppTestSupport.showingDialog and read its wheel through the wheel's adapter and formatItem.
 * Options are therefore compared as the text the user sees, not as the raw items.
 */
package cn.drasanix.yzy.school;

import static cn.drasanix.yzy.AppTestSupport.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The way users work the school and score screens: taps, popups, pickers. */
public final class SchoolFlow {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private SchoolFlow() {
    }

    /** Taps the view with this id, then lets the answer arrive. */
    public static boolean popupShown() {
        // Reads the most recent popup Robolectric recorded for the application; returns false when
        // none was ever shown or when the latest one has been dismissed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    /** Confirms the option shown as this text in the option picker on screen. */
    public static void pick(Activity activity, String option) {
        OptionPicker picker = (OptionPicker) AppTestSupport.showingDialog(activity);
        if (picker == null) {
            throw new AssertionError("no option picker shown");
        }
        // Each item is matched by its formatted text, so an option is named the way the wheel
        // displays it.
        int count = picker.getWheelView().getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            if (option.equals(picker.getWheelView().formatItem(picker.getWheelView().getAdapter().getItem(i)))) {
                // Selects the item, then confirms with the OK view; settle lets any load triggered
                // by the choice finish before the caller asserts.
                picker.getWheelView().performItemClick(null, i, i);
                picker.getOkView().performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no option " + option + " in the picker");
    }

    /** The options the picker on screen offers, as shown. */
    public static List<String> options(Activity activity) {
        OptionPicker picker = (OptionPicker) AppTestSupport.showingDialog(activity);
        List<String> out = new ArrayList<>();
        // Keeps the wheel's order, so callers can compare the whole list, including which option
        // comes first.
        for (int i = 0; i < picker.getWheelView().getAdapter().getCount(); i++) {
            out.add(picker.getWheelView().formatItem(picker.getWheelView().getAdapter().getItem(i)));
        }
        return out;
    }

    /** Texts of the view with this id in each laid-out row of the list, in order. */
    public static List<String> shown(RecyclerView recycler, int id) {
        List<String> out = new ArrayList<>();
        // Walks only the child views, so rows scrolled off screen are left out. A row whose view
        // with this id is not a TextView or is not shown is skipped.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View v = recycler.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }
}
