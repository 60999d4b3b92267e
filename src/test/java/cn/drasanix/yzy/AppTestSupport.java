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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.UserInfoRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.net.retrofit.retrofit_client.JavaRetrofitClient;
import cn.drasanix.yzy.standin.StandInServer;
import cn.drasanix.yzy.utils.ActivityUtil;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.ToastUtils;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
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
        System.setProperty("yzy.api.base", server.baseUrl());
        setStatic(JavaRetrofitClient.class, "retrofit", null);
        setStatic(ToastUtils.class, "toast", null);
        setStatic(ToastUtils.class, "oldMsg", null);
        setStatic(EventBus.class, "defaultInstance", null);
        BaseApplication.isInitInfo = false;
        BaseApplication.dataMemory.clear();
        ActivityUtil.getInstance().mActivityStack.clear();
        return server;
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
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
        if (provinceId != null) {
            server.setProfile(phone, provinceId, scoreType, subjects, score);
        }
        AppConfig.getInstance(context).setToken(token);
        final boolean[] done = {false};
        UserInfoRequest request = new UserInfoRequest(context);
        request.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String err, int code) {
                throw new AssertionError("queryUserInfo failed: " + err);
            }

            @Override
            public void onSuccess(StringResult result) {
                try {
                    LoginSmsLoginBean bean = new Gson().fromJson(AesUtil.decrypt(result.getData()), LoginSmsLoginBean.class);
                    AppCacheSPUtil.putObject(context, "app_cache", "user_info", bean.getUserInfo());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                done[0] = true;
            }
        };
        request.queryUserInfo();
        waitUntil("user info", () -> done[0]);
    }

    /** Runs the main looper (with its clock) for the given time, letting network callbacks arrive. */
    public static void idle(long millis) {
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
        ShadowLooper.idleMainLooper();
    }

    /** Idles until the condition holds, failing after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(20);
        }
    }

    /** The activity the given one started last, launched the way Android would, or null. */
    public static Activity startNext(Activity from) {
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
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view with this id that is shown, searching the whole tree, or null. */
    public static View findShown(View root, int id) {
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
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    return ((DialogFragment) fragment).getDialog();
                }
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
