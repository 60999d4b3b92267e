/*
 * Covers the settings screen: the cache total and clearing it, logging out, and deregistering. The
 * cache test writes two files where the screen counts cache, a Glide photo cache folder and the
 * app's external download folder, so external storage is marked as mounted first. Logging out and
 * deregistering both confirm through a dialog, then clear the login state in AppConfig and open
 * LoginActivity. Only deregistering changes the account on the server.
 */
package cn.drasanix.yzy.user;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.showingDialog;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.business.login.LoginActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.standin.StandInServer;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Settings (设置中心) from the profile tab: cache, log out, deregister. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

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
    public void cacheSizeShowsAndClearingEmptiesIt() throws Exception {
        // getExternalFilesDir depends on external storage being mounted, so the state is set
        // before the file paths are built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        android.content.Context context = RuntimeEnvironment.getApplication();
        File picture = new File(Glide.getPhotoCacheDir(context, "skin_img"), "p.0");
        File apk = new File(context.getExternalFilesDir("download"), "yzy.apk");
        // 2048 + 3072 = 5120 bytes, which is 5 × 1024 and is shown as 5.00KB; this proves that
        // both folders are counted and that 1 KB is 1024 bytes.
        Files.write(picture.toPath(), new byte[2048]);
        Files.write(apk.toPath(), new byte[3072]);
        Activity setting = UserMenu.open("设置中心");
        TextView total = setting.findViewById(R.id.cache_total);
        assertEquals("5.00KB", total.getText().toString());

        setting.findViewById(R.id.clear_cache_layout).performClick();
        idle(300);
        assertTrue(UserMenu.dialogSays(setting, "您将清除已经缓存的图片和数据等信息。"));
        showingDialog(setting).findViewById(R.id.right_tv).performClick();
        idle(300);
        // After clearing, the total reads 0K, a different format from the two-decimal KB shown for
        // a non-empty cache.
        assertEquals("0K", total.getText().toString());
        assertFalse(picture.exists() || apk.exists());
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() {
        Activity setting = UserMenu.open("设置中心");
        setting.findViewById(R.id.quit_login_btn).performClick();
        idle(300);
        assertTrue(UserMenu.dialogSays(setting, "确认退出登录"));
        showingDialog(setting).findViewById(R.id.right_tv).performClick();
        UserMenu.awaitToast("退出登录成功");
        // Logging out clears both the login flag and the cached user.
        assertFalse(AppConfig.getInstance(setting).isLogin());
        assertNull(AppTestSupport.cachedUser());
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // vipType 0 shows that the account still exists on the server; deregistering changes it to
        // -1.
        assertEquals(0, server.vipType(UserMenu.PHONE));
    }

    @Test
    public void deregisterAsksFirstThenDeletesTheAccount() {
        Activity setting = UserMenu.open("设置中心");
        setting.findViewById(R.id.sign_out_layout).performClick();
        idle(300);
        assertTrue(UserMenu.dialogSays(setting, "注销账号后系统将彻底删除该账号，所有用户信息将会删除！"));
        // left_tv cancels, so both the account and the session remain.
        showingDialog(setting).findViewById(R.id.left_tv).performClick();
        idle(600);
        assertEquals(0, server.vipType(UserMenu.PHONE));
        assertTrue(AppConfig.getInstance(setting).isLogin());

        setting.findViewById(R.id.sign_out_layout).performClick();
        idle(300);
        showingDialog(setting).findViewById(R.id.right_tv).performClick();
        UserMenu.awaitToast("注销成功");
        // -1 is what vipType reports once the account has been deleted on the server.
        assertEquals(-1, server.vipType(UserMenu.PHONE));
        assertFalse(AppConfig.getInstance(setting).isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
