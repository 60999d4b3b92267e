/*
 * Submits the card activation form three times: with no card number, with no card password, and
 * then with a card the server does not know. Each empty field gets its own toast. The unknown card
 * leaves the screen open and the user's vipType at 0, both on the server and in the cached user.
 */
package cn.drasanix.yzy.user;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.business.user.CarMiActivationActivity;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Card activation (卡号激活) from the profile tab; the card check stays in force. */
@RunWith(RobolectricTestRunner.class)
public class CardActivationTest {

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
    public void emptyFieldsAndAnUnknownCardAreRefusedAndTheUserStaysUnpaid() {
        Activity card = UserMenu.open("卡号激活");
        assertTrue(card instanceof CarMiActivationActivity);
        card.findViewById(R.id.feedback_btn).performClick();
        assertEquals("请输入卡号", AppTestSupport.toast());
        // idle(600) between attempts lets the earlier toast's queued work finish before the next
        // submit.
        idle(600);
        ((EditText) card.findViewById(R.id.card_number)).setText("YZY0001");
        card.findViewById(R.id.feedback_btn).performClick();
        assertEquals("请输入卡密", AppTestSupport.toast());
        idle(600);
        ((EditText) card.findViewById(R.id.card_password)).setText("123456");
        card.findViewById(R.id.feedback_btn).performClick();
        // The server's refusal arrives asynchronously, so this waits for the toast instead of
        // reading it at once.
        UserMenu.awaitToast("卡号或密码错误");
        assertFalse(card.isFinishing());
        assertEquals(0, server.vipType(UserMenu.PHONE));
        assertEquals(0, AppTestSupport.cachedUser().getVipType());
    }
}
