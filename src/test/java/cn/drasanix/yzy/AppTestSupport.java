/*
 * Static helpers shared by the Robolectric tests. startServer resets the app's static state and
 * points the app at a fresh StandInServer, and signIn stores a token and a cached user. The idle,
 * waitUntil and settle trio drives the main looper while real background threads answer the HTTP
 * calls. The remaining helpers start activities the way Android would, find shown views, dialogs,
 * popups and toasts, and tap or lay out lists. The usual order is startServer, then signIn, then
 * launching a screen and settling before reading what it shows.
 */
package cn.drasanix.yzy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.activity.WelcomeActivity;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.UserInfoRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.OkHttpFactory;
import cn.drasanix.yzy.net.retrofit.retrofit_client.JavaRetrofitClient;
import cn.drasanix.yzy.standin.StandInServer;
import cn.drasanix.yzy.utils.ActivityUtil;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared test plumbing: the stand-in server, the main looper and starting the activities the app starts.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in backend and points the app at it. Robolectric keeps the app's static
     * fields from test to test, so the ones a new process would start without are cleared here.
     */
    public static StandInServer startServer() {
        StandInServer server = StandInServer.start();
        // The property is set before the cached Retrofit client is dropped, so nothing tied to an
        // earlier test's server is reused.
        System.setProperty("yzy.api.base", server.baseUrl());
        setStatic(JavaRetrofitClient.class, "retrofit", null);
        setStatic(ToastUtils.class, "toast", null);
        setStatic(ToastUtils.class, "oldMsg", null);
        // With defaultInstance null, EventBus.getDefault builds a new bus, so subscribers
        // registered in earlier tests receive nothing.
        setStatic(EventBus.class, "defaultInstance", null);
        BaseApplication.isInitInfo = false;
        BaseApplication.dataMemory.clear();
        ActivityUtil.getInstance().mActivityStack.clear();
        return server;
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            // getDeclaredField sees only fields declared on that exact class; a renamed or missing
            // field stops the test with an AssertionError instead of leaving old state behind.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A user past consent and guide, signed in on the stand-in server, with the user_info cache
     * filled from user/queryUserInfo through the app's own request (as OpenVipActivity does).
     * provinceId null leaves the score profile empty.
     */
    public static void signIn(StandInServer server, String phone, String provinceId, String scoreType, String subjects, int score) {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.getInstance(context).setAppAgree(true);
        AppConfig.getInstance(context).setGuideChoose(true);
        String token = server.login(phone);
        // The profile is stored on the server before user info is fetched, so the cached user
        // carries it.
        if (provinceId != null) {
            server.setProfile(phone, provinceId, scoreType, subjects, score);
        }
        AppConfig.getInstance(context).setToken(token);
        UserInfoRequest request = new UserInfoRequest(context);
        LoginSmsLoginBean bean = new Gson().fromJson(call(request, request::queryUserInfo), LoginSmsLoginBean.class);
        AppCacheSPUtil.putObject(context, "app_cache", "user_info", bean.getUserInfo());
    }

    /** Sends one of the app's requests (for a test's setup) and returns its decrypted payload, failing on an error reply. */
    public static String call(BaseHttpRequest<StringResult> request, Runnable send) {
        // A one-slot array lets the anonymous listener hand the payload back. null means no reply
        // yet, and a missing or empty payload becomes "" so that it still counts as a reply.
        String[] out = {null};
        request.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String err, int code) {
                throw new AssertionError(err);
            }

            @Override
            public void onSuccess(StringResult result) {
                try {
                    out[0] = result.getData() == null || result.getData().isEmpty() ? "" : AesUtil.decrypt(result.getData());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
        // The listener is set before send runs, so this request reports to it and not to any
        // listener set earlier.
        send.run();
        waitUntil("reply", () -> out[0] != null);
        return out[0];
    }

    /** The user_info the app has cached, or null. */
    public static LoginSmsLoginBean.UserInfo cachedUser() {
        return (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(RuntimeEnvironment.getApplication(), "app_cache", "user_info");
    }

    /** What the stand-in answers the app's token on this GET (path and query), decrypted: to compare with what the app shows. */
    public static String serverGet(StandInServer server, String pathAndQuery) {
        try {
            // Goes straight to the server over HttpURLConnection, outside the app's client, using
            // the token signIn saved; an error status makes getInputStream throw, which ends as an
            // AssertionError.
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
            connection.setRequestProperty("token", AppConfig.getInstance(RuntimeEnvironment.getApplication()).getToken());
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // The reply is a JSON object whose data field holds the encrypted payload.
                return StandInServer.decrypt(JsonParser.parseString(body).getAsJsonObject().get("data").getAsString());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (with its clock) for the given time, letting network callbacks arrive. */
    public static void idle(long millis) {
        // Real time bounds the loop. Each pass advances the looper clock by 10 ms and sleeps 5 ms
        // so OkHttp's threads can post their callbacks, and the do-while means idle(0) still runs
        // one pass.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            SystemClock.sleep(0);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // Runs whatever the last sleep let other threads post for the current time.
        ShadowLooper.idleMainLooper();
    }

    /** Idles until the condition holds, failing after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each idle, so a condition that already holds returns at
        // once without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(20);
        }
    }

    /** Lets the app's requests finish and their answers (and any requests these start) arrive. */
    public static void settle() {
        okhttp3.Dispatcher dispatcher = OkHttpFactory.getClient(RuntimeEnvironment.getApplication()).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        // Returns only after three quiet rounds in a row with nothing running or queued; any busy
        // round resets the count, so a request started by a reply restarts the wait. For example,
        // busy, quiet, quiet, busy, quiet, quiet, quiet ends on the seventh round.
        for (int quiet = 0; quiet < 3; ) {
            idle(30);
            quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
            // The ten-second limit is real time and is checked after every round.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still running");
            }
        }
    }

    /** The launcher's first screen (WelcomeActivity), started from the launcher intent. */
    public static Activity launchWelcome() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start, postCreate, resume and visible before the activity is
        // returned.
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /** Home (MainActivity) once the app has cached basics_info, as after the first screen, with its requests answered. */
    public static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the cache first keeps settle from returning during a quiet gap before those
        // requests have started.
        waitUntil("basics_info", () -> AppCacheSPUtil.getObject(RuntimeEnvironment.getApplication(), "app_cache", "basics_info") != null);
        settle();
        return home;
    }

    /** Taps the home grid entry at this position and returns the screen it starts, loaded. */
    public static Activity openFromHome(int channel) {
        MainActivity home = home().get();
        RecyclerView grid = home.findViewById(R.id.channel_recycler);
        // findViewHolderForAdapterPosition is null when that position has no laid-out view, which
        // ends in a NullPointerException here.
        grid.findViewHolderForAdapterPosition(channel).itemView.performClick();
        Activity next = startNext(home);
        settle();
        return next;
    }

    /** The activity the given one started last, launched the way Android would, or null. */
    public static Activity startNext(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is returned once; an implicit intent without a component gives null.
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || started.getComponent() == null) {
            return null;
        }
        // Extras cross a Parcel, as between Android activities: the new screen gets copies.
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent next = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view with this id that is shown, searching the whole tree, or null. */
    public static View findShown(View root, int id) {
        // Depth-first, the parent before its children. isShown is false when the view or any
        // ancestor is hidden, so hidden copies of an id are passed over.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on screen: a DialogFragment's of the activity, else the latest plain dialog. */
    public static Dialog showingDialog(Activity activity) {
        if (activity instanceof FragmentActivity) {
            // DialogFragments are checked first, in the fragment manager's order, and the first
            // one showing wins.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    return ((DialogFragment) fragment).getDialog();
                }
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and later dismissed gives null rather than a closed dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The content of the popup on screen, laid out as on a phone. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        View content = popup.getContentView();
        // Measured 1080 pixels wide and at most 1920 tall, then laid out at its own height, so its
        // views have sizes and positions before tests read or tap them.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        return content;
    }

    /** The text of the app's latest toast (ToastUtils' own view, or a plain one), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // A plain toast has no view, so its text comes from ShadowToast; ToastUtils' toast is read
        // from its toast_textview.
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.toast_textview)).getText().toString();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The text of the TextView with this id. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(root(activity), id);
    }

    /** The text of the shown TextView with this id, or null. */
    public static String shownText(View root, int id) {
        View view = findShown(root, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The shown TextView whose text is exactly this, or null. */
    public static TextView findText(View root, String text) {
        // Only whole-text matches on shown views count, and the first one in depth-first order is
        // returned.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that takes taps (a list row), then lets the answer arrive. */
    public static void tap(View view) {
        View v = view;
        // Climbs to the first view with a click listener; if there is none, the climb stops at the
        // top of the tree and that view is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** Taps the shown text as {@link #tap(View)} does. */
    public static void tapText(View root, String text) {
        TextView view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        tap(view);
    }

    /** The rows a list holds (its adapter's data). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(RecyclerView recycler) {
        // The cast assumes the list's adapter is a CommonRecyclerAdapter; any other adapter throws
        // ClassCastException.
        return ((CommonRecyclerAdapter<T>) recycler.getAdapter()).getData();
    }

    /** Lays the list out tall enough to hold every row. */
    public static RecyclerView laidOut(RecyclerView list) {
        // At 20000 pixels tall the list creates views for every row that fits in that height; rows
        // further down stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row of a list whose text view with this id reads the text (at its start). */
    public static View row(RecyclerView list, int id, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // startsWith lets a row match when its text continues past the given text; the first
            // such row in child order wins.
            if (view != null && view.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row of a list whose R.id.name reads this text. */
    public static void tapRow(RecyclerView list, String text) {
        row(list, R.id.name, text).performClick();
        // A short idle rather than settle, so requests the tap starts may still be running when
        // this returns.
        idle(100);
    }
}
