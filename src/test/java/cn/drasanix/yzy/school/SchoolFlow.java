package cn.drasanix.yzy.school;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.net.retrofit.OkHttpFactory;
import cn.drasanix.yzy.standin.StandInServer;
import cn.drasanix.yzy.utils.AppCacheSPUtil;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The way users reach and work the school and score screens: home grid, taps, popups, pickers. */
public final class SchoolFlow {

    private SchoolFlow() {
    }

    /** Lets the app's requests finish and their answers (and any requests these start) arrive. */
    public static void settle() {
        okhttp3.Dispatcher dispatcher = OkHttpFactory.getClient(RuntimeEnvironment.getApplication()).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 3; ) {
            idle(30);
            quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still running");
            }
        }
    }

    /** Home (MainActivity) once the app has cached basics_info, as after the first screen. */
    public static MainActivity home() {
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication.isInitInfo = false;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("basics_info", () -> AppCacheSPUtil.getObject(context, "app_cache", "basics_info") != null);
        settle();
        return home;
    }

    /** Taps the home grid entry at this position and returns the screen it starts, loaded. */
    public static Activity openFromHome(int channel) {
        MainActivity home = home();
        RecyclerView grid = home.findViewById(R.id.channel_recycler);
        grid.findViewHolderForAdapterPosition(channel).itemView.performClick();
        Activity next = AppTestSupport.startNext(home);
        settle();
        return next;
    }

    /** The shown TextView whose text is exactly this, or null. */
    public static TextView text(View root, String text) {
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

    /** Taps the shown text, or the nearest parent that takes taps (a list row). */
    public static void tapText(View root, String text) {
        View v = text(root, text);
        if (v == null) {
            throw new AssertionError("no shown text " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** Taps the view with this id, then lets the answer arrive. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The content of the popup on screen, laid out as on a phone. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        return content;
    }

    public static boolean popupShown() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    /** Confirms the option shown as this text in the option picker on screen. */
    public static void pick(Activity activity, String option) {
        OptionPicker picker = (OptionPicker) AppTestSupport.showingDialog(activity);
        if (picker == null) {
            throw new AssertionError("no option picker shown");
        }
        int count = picker.getWheelView().getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            if (option.equals(picker.getWheelView().formatItem(picker.getWheelView().getAdapter().getItem(i)))) {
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
        for (int i = 0; i < picker.getWheelView().getAdapter().getCount(); i++) {
            out.add(picker.getWheelView().formatItem(picker.getWheelView().getAdapter().getItem(i)));
        }
        return out;
    }

    /** The rows a list holds (its adapter's data). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(RecyclerView recycler) {
        return ((CommonRecyclerAdapter<T>) recycler.getAdapter()).getData();
    }

    /** Texts of the view with this id in each laid-out row of the list, in order. */
    public static List<String> shown(RecyclerView recycler, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View v = recycler.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The text of the app's latest toast (its own layout), or null. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textview)).getText().toString();
    }

    /** What the stand-in answers to this GET (path and query), decrypted: to compare with what the app shows. */
    public static String serverGet(StandInServer server, String pathAndQuery) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + pathAndQuery).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                String body = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                return StandInServer.decrypt(com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("data").getAsString());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
