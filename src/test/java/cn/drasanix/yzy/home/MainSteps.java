package cn.drasanix.yzy.home;

import static cn.drasanix.yzy.AppTestSupport.idle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.net.retrofit.retrofit_client.JavaRetrofitClient;
import cn.drasanix.yzy.standin.StandInServer;

/**
 * Steps shared by the home and web tests.
 */
public final class MainSteps {

    private MainSteps() {
    }

    /** Starts the stand-in and drops the app's Retrofit, which keeps the first server's address for the JVM. */
    public static StandInServer startServer() {
        StandInServer server = AppTestSupport.startServer();
        try {
            java.lang.reflect.Field field = JavaRetrofitClient.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** The shown TextView with exactly this text, or null. */
    public static View withText(View view, String label) {
        if (view instanceof TextView && view.isShown() && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view carrying this text, through its first clickable ancestor (a list row). */
    public static void tap(View root, String label) {
        View view = withText(root, label);
        if (view == null) {
            throw new AssertionError("not shown: " + label);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(100);
    }
}
