/*
 * Robolectric tests for the app's update flow. Each test gets its own server, signs in and builds
 * MainActivity, which caches the startUp reply before anything else is checked. A test then sets
 * the version the server offers, optional or forced, and drives one of two paths: the version row
 * in 关于我们, or a later MainActivity start. It then checks the dialog, the download, the install
 * intent and whether the app closes.
 */
package cn.drasanix.yzy.web;

import static cn.drasanix.yzy.AppTestSupport.findShown;
import static cn.drasanix.yzy.AppTestSupport.findText;
import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.showingDialog;
import static cn.drasanix.yzy.AppTestSupport.tapText;
import static cn.drasanix.yzy.AppTestSupport.text;
import static cn.drasanix.yzy.AppTestSupport.toast;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.standin.StandInServer;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The update check against common/startUp, the dialog, the download and the install offer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Created fresh in setUp and stopped in tearDown, so an update offered or a stop made in one
     * test cannot carry into the next.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in and starts the main screen, which caches common/startUp as start_up. */
    private MainActivity startMain() {
        AppTestSupport.signIn(server, "13812345678", "44", "1", "物理,化学,生物", 600);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The startUp request finishes off the main thread, so returning before the cache entry
        // exists would leave callers racing that request.
        waitUntil("start_up cached", () -> AppCacheSPUtil.getObject(main, "app_cache", "start_up") != null);
        return main;
    }

    /** Profile tab -> 关于我们 -> the version row. */
    private Activity checkFromAboutUs(MainActivity main) {
        main.findViewById(R.id.user).performClick();
        // The idle pauses let the tab switch and the click on the version row settle before the
        // next lookup.
        idle(300);
        tapText(main.getWindow().getDecorView(), "关于我们");
        Activity about = AppTestSupport.startNext(main);
        about.findViewById(R.id.privacy_vision_layout).performClick();
        idle(200);
        return about;
    }

    @Test
    public void newerVersionIsShownDownloadedAndOfferedForInstall() throws Exception {
        // The false flag makes this an optional update; the forced tests pass true.
        server.offerUpdate("1.1.0", false);
        Activity about = checkFromAboutUs(startMain());
        Dialog dialog = showingDialog(about);
        assertNotNull("update dialog", dialog);
        assertEquals("发现新版本", text(dialog.getWindow().getDecorView(), R.id.title));
        assertEquals("v1.1.0", text(dialog.getWindow().getDecorView(), R.id.vision));
        assertNotNull(findText(dialog.getWindow().getDecorView(), "志愿推荐更准确"));

        dialog.findViewById(R.id.upgrade).performClick();
        idle(100);
        // After tapping upgrade, the most recent dialog is expected to be the download progress
        // dialog, so the cast relies on that order.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在下载更新", shadowOf(progress).getMessage().toString());
        // The download runs asynchronously. Peeking leaves the queued install intent in place, so
        // getNextStartedActivity below still returns it.
        waitUntil("install offered", () -> shadowOf(about).peekNextStartedActivity() != null);
        File apk = new File(FileUtils.getDownloadPath(about), "easyzytb.apk");
        // The saved file must hold exactly the bytes the server returns for the 1.1.0 package,
        // which shows the whole body was written to easyzytb.apk.
        assertEquals("stand-in update package files/yzy-1.1.0.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("easyzytb.apk"));
        assertTrue(!progress.isShowing());
    }

    @Test
    public void sameVersionShowsTheNewestMessageAndNoDialog() {
        // No update is offered here, so the check should end in a toast and show no dialog.
        Activity about = checkFromAboutUs(startMain());
        assertNull(showingDialog(about));
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void mainOffersAnOptionalUpdateOnceOnly() {
        server.offerUpdate("1.1.0", false);
        startMain();
        // The dialog is expected on this second start, once startMain has already cached start_up.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = showingDialog(next);
        assertNotNull("offered on the next start", dialog);
        // Declining an optional update should close the dialog now and keep it from returning on
        // the third start.
        findShown(dialog.getWindow().getDecorView(), R.id.not_upgrade).performClick();
        idle(100);
        assertNull(showingDialog(next));
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull("not offered again", showingDialog(third));
    }

    @Test
    public void forcedUpdateCannotBeDeclinedAndClosesTheApp() {
        server.offerUpdate("1.1.0", true);
        startMain();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = showingDialog(next);
        assertNotNull(dialog);
        // In forced mode the decline button is not shown, so findShown finds nothing.
        assertNull(findShown(dialog.getWindow().getDecorView(), R.id.not_upgrade));
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull("offered on every start", showingDialog(third));
        showingDialog(third).findViewById(R.id.upgrade).performClick();
        waitUntil("install offered", () -> shadowOf(third).peekNextStartedActivity() != null);
        // Both started activities must be finishing, not just the one whose dialog was tapped.
        assertTrue("the old version closes", third.isFinishing() && next.isFinishing());
    }

    @Test
    public void aForcedUpdateWhoseDownloadFailsSaysSoAndIsOfferedAgain() {
        server.offerUpdate("1.1.0", true);
        startMain();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stopping the server before the tap makes the download request fail.
        server.stop();
        showingDialog(next).findViewById(R.id.upgrade).performClick();
        waitUntil("failure shown", () -> "下载失败".equals(toast()));
        // After the failure, the same activity shows the forced dialog again and stays open.
        Dialog again = showingDialog(next);
        assertNotNull("offered again", again);
        assertNull(findShown(again.getWindow().getDecorView(), R.id.not_upgrade));
        assertTrue(!next.isFinishing());
    }
}
