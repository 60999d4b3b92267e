package cn.drasanix.yzy.login;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.WelcomeActivity;
import cn.drasanix.yzy.business.login.LoginActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.retrofit.retrofit_client.JavaRetrofitClient;
import cn.drasanix.yzy.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the login and score-profile tests. */
final class Steps {

    private Steps() {
    }

    /**
     * Starts the stand-in and drops the app's cached Retrofit (built once per JVM with the first
     * server's address), so this test's requests reach this test's server.
     */
    static StandInServer startServer() {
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

    /** The text of the app's latest toast (ToastUtils' own view, or a plain one), or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.toast_textview)).getText().toString();
    }

    /**
     * A fresh process after consent and guide: the launcher's WelcomeActivity, then the screen it
     * starts. isInitInfo is static, so it is set back to its value at process start.
     */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.getInstance(context).setAppAgree(true);
        AppConfig.getInstance(context).setGuideChoose(true);
        BaseApplication.isInitInfo = false;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        waitUntil("first screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity next = AppTestSupport.startNext(welcome);
        idle(300);
        return next;
    }

    static void type(View inputLayout, String text) {
        ((EditText) inputLayout.findViewById(R.id.input_content)).setText(text);
    }

    /** Sends a code with the agreement ticked, types it (or, if not right, another) and taps login. */
    static void logIn(LoginActivity login, StandInServer server, String phone, boolean right) {
        type(login.findViewById(R.id.iphone_edit), phone);
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(true);
        login.findViewById(R.id.verification_value).findViewById(R.id.get_sms_code).performClick();
        waitUntil("code sent", () -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        type(login.findViewById(R.id.verification_value), right ? code : code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
        idle(100);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Taps the shown row of the list whose name reads the given text. */
    static void tapItem(RecyclerView list, String name) {
        idle(50);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.name);
            if (label != null && name.contentEquals(label.getText())) {
                row.performClick();
                idle(50);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
