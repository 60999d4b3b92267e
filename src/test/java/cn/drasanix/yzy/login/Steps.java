/*
 * Holds the steps shared by the login-package tests. launch starts the app past consent and guide
 * and returns whatever screen WelcomeActivity opens; logIn fills LoginActivity and takes the code
 * the StandInServer issued. Callers wait for the outcomes themselves.
 */
package cn.drasanix.yzy.login;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.business.login.LoginActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the login and score-profile tests. */
final class Steps {

    private Steps() {
    }

    /** A fresh process after consent and guide: the launcher's WelcomeActivity, then the screen it starts. */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Both flags are set before WelcomeActivity is created, so it skips the consent and guide
        // screens.
        AppConfig.getInstance(context).setAppAgree(true);
        AppConfig.getInstance(context).setGuideChoose(true);
        Activity welcome = AppTestSupport.launchWelcome();
        // Uses peek rather than get, so startNext can still take this intent.
        waitUntil("first screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity next = AppTestSupport.startNext(welcome);
        idle(300);
        return next;
    }

    /**
     * The inputs are layouts that wrap an EditText with id input_content.
     */
    static void type(View inputLayout, String text) {
        ((EditText) inputLayout.findViewById(R.id.input_content)).setText(text);
    }

    /** Sends a code with the agreement ticked, types it (or, if not right, another) and taps login. */
    static void logIn(LoginActivity login, StandInServer server, String phone, boolean right) {
        type(login.findViewById(R.id.iphone_edit), phone);
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(true);
        login.findViewById(R.id.verification_value).findViewById(R.id.get_sms_code).performClick();
        // The code request is asynchronous, so the server is polled until it has recorded a code
        // for this phone.
        waitUntil("code sent", () -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        // For a wrong code, only the first digit changes, with '1' becoming '2' and any other
        // digit becoming '1'; for example, "123456" becomes "223456", so the length is kept but
        // the code always differs.
        type(login.findViewById(R.id.verification_value), right ? code : code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
        idle(100);
        login.findViewById(R.id.login_btn).performClick();
    }
}
