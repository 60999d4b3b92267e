/*
 * Drives LoginActivity under Robolectric against a StandInServer started for each test, reaching
 * the screen through Steps.launch. Tests type a phone number, toggle the agreement box and tap the
 * SMS-code and login buttons. They then check toasts, the agreement dialog, the codes the server
 * recorded and the token kept in AppConfig. A successful login finishes the activity, stores the
 * server's token and routes by whether the profile has a province: EditGradeActivity when it has
 * none, MainActivity otherwise.
 */
package cn.drasanix.yzy.login;

import static cn.drasanix.yzy.AppTestSupport.cachedUser;
import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.showingDialog;
import static cn.drasanix.yzy.AppTestSupport.toast;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.login.EditGradeActivity;
import cn.drasanix.yzy.business.login.LoginActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * From the start (Welcome after consent and guide): requesting an SMS code on
 * LoginActivity, the checks that keep a request from going out, and logging in with the code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The key under which the server records sent codes and set profiles.
     */
    private static final String PHONE = "13800138000";

    private StandInServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // The server is started first so the launched screens reach it.
        login = (LoginActivity) Steps.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void typePhone(String phone) {
        Steps.type(login.findViewById(R.id.iphone_edit), phone);
    }

    /**
     * The code button sits inside the verification field's view, so it is looked up through that
     * parent.
     */
    private TextView codeButton() {
        return login.findViewById(R.id.verification_value).findViewById(R.id.get_sms_code);
    }

    @Test
    public void validPhoneWithAgreementSendsCodeAndStartsTimer() {
        typePhone(PHONE);
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(true);
        codeButton().performClick();
        // The button disables itself once the countdown begins, which is taken as the sign that
        // the request went out.
        waitUntil("timer started", () -> !codeButton().isEnabled());
        assertNotNull(server.lastSmsCode(PHONE));
        assertTrue(codeButton().getText().toString(), codeButton().getText().toString().endsWith("s 后重新获取"));
        // Advancing the looper clock by 60 s runs the whole countdown without real waiting, after
        // which the button is enabled again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue("free again after 60 s", codeButton().isEnabled());
        assertEquals("获取验证码", codeButton().getText().toString());
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedAndNothingIsSent() {
        ((CheckBox) login.findViewById(R.id.agreement)).setChecked(true);
        codeButton().performClick();
        assertEquals("请输入手机号", toast());
        // Eleven digits but rejected by the format check, so the second toast is the format error.
        typePhone("12345678901");
        codeButton().performClick();
        assertEquals("手机号码格式不正确，请重新输入", toast());
        idle(300);
        // The idle gives any request time to reach the server; none may arrive.
        assertNull(server.lastSmsCode("12345678901"));
    }

    @Test
    public void untickedAgreementAsksFirstAndSendsOnlyOnAgree() {
        typePhone(PHONE);
        codeButton().performClick();
        idle(100);
        Dialog dialog = showingDialog(login);
        assertNotNull("agreement dialog", dialog);
        // Declining closes the dialog, sends nothing and leaves the box unticked.
        dialog.findViewById(R.id.tv_exits).performClick();
        idle(300);
        assertNull(server.lastSmsCode(PHONE));
        // Declining leaves the box as it was, so the next tap asks again.
        assertFalse(((CheckBox) login.findViewById(R.id.agreement)).isChecked());
        codeButton().performClick();
        idle(100);
        // Agreeing both ticks the box and sends the code in a single step.
        showingDialog(login).findViewById(R.id.tv_agree).performClick();
        waitUntil("code sent", () -> server.lastSmsCode(PHONE) != null);
        assertTrue(((CheckBox) login.findViewById(R.id.agreement)).isChecked());
    }

    @Test
    public void loginWithoutCodeOrAgreementIsRefused() {
        typePhone(PHONE);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入验证码", toast());
        Steps.type(login.findViewById(R.id.verification_value), "123456");
        idle(500); // the button ignores a second tap within 500 ms
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请先阅读并同意《用户协议》及《隐私保护说明》", toast());
        idle(300);
        assertFalse(login.isFinishing());
        // An empty token shows that no login happened; both checks stop the attempt before any
        // request.
        assertEquals("", AppConfig.getInstance(login).getToken());
    }

    @Test
    public void rightCodeStoresTokenAndSendsNewUserToScoreProfile() {
        Steps.logIn(login, server, PHONE, true);
        waitUntil("login done", login::isFinishing);
        Context context = RuntimeEnvironment.getApplication();
        // The stored token must equal the one server.login gives for this phone.
        assertEquals(server.login(PHONE), AppConfig.getInstance(context).getToken());
        Activity next = AppTestSupport.startNext(login);
        assertTrue(next instanceof EditGradeActivity);
        // The default is true, so a missing extra fails the test; a new user must arrive with
        // is_edit false.
        assertFalse(next.getIntent().getBooleanExtra("is_edit", true));
    }

    @Test
    public void userWithProvinceGoesToMainWithCachedProfile() {
        // With a province set on the server, the login skips the grade screen.
        server.setProfile(PHONE, "41", "3", "理科", 560);
        Steps.logIn(login, server, PHONE, true);
        waitUntil("login done", login::isFinishing);
        // Read as an Intent only, without starting MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        LoginSmsLoginBean.UserInfo info = cachedUser();
        assertEquals("41", info.getProvinceId());
        assertEquals(560, info.getUseScore());
    }

    @Test
    public void wrongCodeShowsServerDescAndStays() {
        Steps.logIn(login, server, PHONE, false);
        // Steps.logIn with false enters a wrong code, and the toast must carry the server's
        // description text.
        waitUntil("error shown", () -> "验证码错误或已失效".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals("", AppConfig.getInstance(login).getToken());
        // No screen started and no token stored: a failed login leaves the user on this screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
