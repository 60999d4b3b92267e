/*
 * Opens the VIP screen from the profile tab's VIP card, checks what getPay fills in, and then
 * walks the payment gate. The gate covers no method offered, the agreement unchecked, WeChat
 * chosen but not installed, and Alipay, which opens an alipayqr link and asks whether payment
 * finished. Confirming that question closes the screen while vipType stays 0 on the server and in
 * the cached user, because no order is ever paid. open() treats a visible bottom bar together with
 * a shown price as the sign that getPay is done.
 */
package cn.drasanix.yzy.user;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.showingDialog;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Open VIP (开通VIP) from the profile tab. Payment stays in force: orders are never paid. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, UserMenu.PHONE, "41", "1", "物理,化学,生物", 600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutAMethodOfferedPayingIsRefused() {
        // Called with no arguments, so no payment method is offered and both method rows stay
        // hidden.
        server.offerPayTypes();
        Activity vip = open();
        assertEquals(View.GONE, vip.findViewById(R.id.wei_xin_layout).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.zi_fu_bao_layout).getVisibility());
        ((CheckBox) vip.findViewById(R.id.agreement)).setChecked(true);
        // The agreement is ticked first, so the only refusal left is the missing method.
        vip.findViewById(R.id.price_layout).performClick();
        assertEquals("请选择支付方式", AppTestSupport.toast());
        idle(300);
        // No payment dialog follows the refusal.
        assertNull(showingDialog(vip));
    }

    @Test
    public void priceShowsPayingNeedsTheAgreementAndAnOrderStaysUnpaid() {
        Activity vip = open();
        assertEquals("368", ((TextView) vip.findViewById(R.id.price)).getText().toString());
        // The expected expiry is one year from today in the local calendar, formatted as
        // yyyy/MM/dd.
        Calendar year = Calendar.getInstance();
        year.add(Calendar.YEAR, 1);
        assertEquals("有效期至" + new SimpleDateFormat("yyyy/MM/dd").format(year.getTime()),
                ((TextView) vip.findViewById(R.id.maturity_time)).getText().toString());
        assertEquals(UserMenu.PHONE, ((TextView) vip.findViewById(R.id.user)).getText().toString());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.zi_fu_bao_layout).getVisibility());

        // The agreement is checked before the method, so an unticked box gives the agreement toast
        // first.
        vip.findViewById(R.id.price_layout).performClick();
        assertEquals("请先阅读并同意《会员服务协议》", AppTestSupport.toast());
        idle(600);
        ((CheckBox) vip.findViewById(R.id.agreement)).setChecked(true);
        vip.findViewById(R.id.price_layout).performClick();
        // With no method tapped the WeChat path is taken, and it reports that WeChat is missing.
        assertEquals("支付失败，请检查是否安装了微信", AppTestSupport.toast());

        idle(600);
        // Tapping the Alipay row switches the method before the second tap on pay.
        vip.findViewById(R.id.zi_fu_bao_layout).performClick();
        vip.findViewById(R.id.price_layout).performClick();
        waitUntil("是否完成支付？", () -> UserMenu.dialogSays(vip, "是否完成支付？"));
        Intent alipay = shadowOf(vip).getNextStartedActivity();
        // Only the prefix is checked, because the qrcode value comes from the order.
        assertTrue(alipay.getDataString().startsWith("alipayqr://platformapi/startapp?saId=10000007&qrcode="));
        // right_tv answers that payment is done; the screen then refreshes its status and user
        // info and finishes, yet the unpaid order leaves vipType at 0.
        showingDialog(vip).findViewById(R.id.right_tv).performClick();
        waitUntil("status and user info", vip::isFinishing);
        assertEquals(0, server.vipType(UserMenu.PHONE));
        assertEquals(0, AppTestSupport.cachedUser().getVipType());
    }

    /** Taps 开通 on the profile tab's VIP card and waits for getPay. */
    private static Activity open() {
        MainActivity main = UserMenu.profileTab();
        // idle(100) lets the click start the activity before startNext picks it up.
        main.findViewById(R.id.vip_btn).performClick();
        idle(100);
        Activity vip = AppTestSupport.startNext(main);
        assertTrue(vip instanceof OpenVipActivity);
        waitUntil("getPay", () -> vip.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE
                && ((TextView) vip.findViewById(R.id.price)).getText().length() > 0);
        return vip;
    }
}
