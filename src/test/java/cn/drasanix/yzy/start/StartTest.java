/*
 * Drives the launcher flow: the welcome screen's privacy consent dialog on first launch, what
 * agreeing or refusing stores in AppConfig, and the guide that leads to login. Each test launches
 * the welcome screen through launch, which idles long enough for the screen's delayed work to
 * happen, then reads the dialog or the next started activity. Consent and the guide flag are read
 * through AppConfig with the Robolectric application context, the same store the app writes. The
 * refusal test swaps in a SecurityManager for the duration of one click so System.exit can be
 * observed instead of ending the test run.
 */
package cn.drasanix.yzy.start;

import static cn.drasanix.yzy.AppTestSupport.findShown;
import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.showingDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.GuideActivity;
import cn.drasanix.yzy.business.login.LoginActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Privacy consent on the first launch and the guide, from the launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // The Robolectric application, so AppConfig here reads and writes the same store as the
        // app.
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idling 700 after launch lets the welcome screen either show its dialog or start the next
     * screen before anything is checked.
     */
    private Activity launch() {
        Activity activity = AppTestSupport.launchWelcome();
        idle(700);
        return activity;
    }

    @Test
    public void agreeingRecordsConsentAndOpensTheGuide() {
        Activity welcome = launch();
        Dialog dialog = showingDialog(welcome);
        assertNotNull("consent dialog on first launch", dialog);
        dialog.findViewById(R.id.tv_agree).performClick();
        idle(300);
        // Agreeing is recorded before the guide opens.
        assertTrue(AppConfig.getInstance(context).isAppAgree());
        Activity guide = AppTestSupport.startNext(welcome);
        assertTrue(guide instanceof GuideActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void secondLaunchSkipsTheDialog() {
        // Setting consent before launching is what makes the welcome screen skip the dialog.
        AppConfig.getInstance(context).setAppAgree(true);
        Activity welcome = launch();
        assertNull(showingDialog(welcome));
        assertEquals(GuideActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingRecordsItAndEndsTheApp() {
        Activity welcome = launch();
        // Kept so the original manager can be put back whatever the click does.
        SecurityManager previous = System.getSecurityManager();
        // A one-element array so the anonymous class can write to it; -1 means System.exit was
        // never reached.
        final int[] exitStatus = {-1};
        // checkPermission allows everything, and checkExit records the status and throws, so
        // System.exit returns control here with a SecurityException instead of stopping the run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            showingDialog(welcome).findViewById(R.id.tv_exits).performClick();
        } catch (SecurityException expected) {
            // System.exit was reached
        } finally {
            // Restored in finally so later tests do not have their exits intercepted.
            System.setSecurityManager(previous);
        }
        // Refusing exits with status 0 and stores no consent.
        assertEquals(0, exitStatus[0]);
        assertFalse(AppConfig.getInstance(context).isAppAgree());
        assertTrue(welcome.isFinishing());
        // Refusing starts no other screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void guideStartRecordsItAndGoesToLogin() {
        // With consent already stored, launch goes straight to the guide.
        AppConfig.getInstance(context).setAppAgree(true);
        Activity guide = AppTestSupport.startNext(launch());
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // The start button is not shown until the last page.
        assertNull("no start button before the last page", findShown(guide.getWindow().getDecorView(), R.id.start_btn));
        // false jumps without smooth scrolling, so the last page is current at once.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(100);
        findShown(guide.getWindow().getDecorView(), R.id.start_btn).performClick();
        assertTrue(AppConfig.getInstance(context).isGuideChoose());
        assertTrue(AppTestSupport.startNext(guide) instanceof LoginActivity);
    }
}
