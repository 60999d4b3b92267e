/*
 * Opens About us from the profile tab after signing in against a fresh local server. It checks the
 * logo and the version texts, and that each of the three rows opens BrowserWebViewActivity with
 * its own URL and a hide.title extra of false. It ends by checking that the new-version badge is
 * hidden and that tapping the version row reports that the current version is the latest.
 */
package cn.drasanix.yzy.user;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BrowserWebViewActivity;
import cn.drasanix.yzy.net.api.ConstUrl;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About us (关于我们) from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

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
    public void logoVersionAndTheThreePagesShow() {
        Activity about = UserMenu.open("关于我们");
        // Gives the logo load and other posted work 300 ms before the drawable is checked.
        idle(300);
        assertNotNull(((ImageView) about.findViewById(R.id.image)).getDrawable());
        assertEquals("当前版本v 1.0.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.vision)).getText().toString());
        // rows and urls are parallel arrays: the row at index i must open the URL at index i, so
        // reordering one without the other breaks the loop.
        int[] rows = {R.id.introduce_layout, R.id.user_agreement_layout, R.id.privacy_agreement_layout};
        String[] urls = {ConstUrl.URL_INTRODUCE, ConstUrl.URL_REGISTER_NOTICE, ConstUrl.URL_REGISTER_PRIVACY_POLICY};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(BrowserWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
            // The default of true makes the assertion fail if the extra is missing, so it proves
            // the page was explicitly asked to keep its title.
            assertFalse(page.getBooleanExtra("hide.title", true));
        }
        // With the badge hidden, tapping the version row only shows the toast 当前已是最新版本.
        assertEquals(View.GONE, about.findViewById(R.id.vision_icon).getVisibility());
        about.findViewById(R.id.privacy_vision_layout).performClick();
        assertEquals("当前已是最新版本", AppTestSupport.toast());
    }
}
