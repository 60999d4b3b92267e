/*
 * Drives SchoolMoreContentActivity and CompanyLicenseActivity under Robolectric against a
 * StandInServer that is started fresh for each test, with a user already signed in. Each test
 * builds an activity from string extras through start and lets the main looper run. It then reads
 * views by id. setUp must finish before any activity is built, because the screens request their
 * data from that server, and tearDown stops it so no state carries into the next test.
 */
package cn.drasanix.yzy.detail;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.business.school.CompanyLicenseActivity;
import cn.drasanix.yzy.business.school.SchoolMoreContentActivity;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * SchoolMoreContentActivity with the extras its three callers
 * pass, and CompanyLicenseActivity as the detail's pictures open it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SchoolMoreContentTest {

    /**
     * Created in setUp and stopped in tearDown, so every test gets its own server and no shared
     * server state.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // Signing in before any activity is built means every request a screen makes already
        // carries the stored login.
        AppTestSupport.signIn(server, SchoolDetailTest.PHONE, "41", "1", "理科", 600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Extras are read in key, value pairs: extras[i] is the key and extras[i + 1] its value, so
     * ("type", "2", "title", "x") puts two extras, while an odd count throws on the last key.
     * setup() takes the activity through create, start and resume, and idle(800) then gives its
     * first requests time to answer.
     */
    private static Activity start(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        idle(800);
        return a;
    }

    private static String content(Activity a) {
        return ((TextView) a.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void majorBasicIntroFromTheMajorLibraryShowsItsText() {
        Activity a = start(SchoolMoreContentActivity.class, "type", "2", "title", "计算机科学与技术", "major_code", "080901");
        // Waits instead of asserting at once, because the major text can still arrive from the
        // server after the 800 ms idle.
        waitUntil("major text", () -> content(a).startsWith("计算机科学与技术："));
        assertEquals("专业简介", ((TextView) a.findViewById(R.id.topic)).getText().toString());
        assertTrue(SchoolDetailTest.texts(a.getWindow().getDecorView()).contains("计算机科学与技术"));
    }

    @Test
    public void aMajorTheSchoolLacksShowsTheServerMessage() {
        Activity a = start(SchoolMoreContentActivity.class, "type", "1", "title", "软件工程", "school_id", SchoolDetailTest.ZZU, "major_id", "080902");
        // With type "1", a school id and a major id, the server's refusal reaches the user only as
        // a toast, and the content view stays empty.
        assertEquals("该院校未开设此专业", SchoolDetailTest.toast());
        assertEquals("", content(a));
    }

    @Test
    public void pictureOpensFullSizeUnderTheDefaultTitle() {
        // Only previewPath is passed and no title extra, so the title bar must fall back to its
        // default text.
        Activity a = start(CompanyLicenseActivity.class, "previewPath", server.baseUrl() + "img/pic_1008_1.png");
        assertEquals("预览", ((TextView) a.findViewById(R.id.title_bar_title_tv)).getText().toString());
        ImageView image = a.findViewById(R.id.selected_iv);
        // The class runs in native graphics mode so the downloaded picture can decode into a
        // BitmapDrawable, and loading is asynchronous, so the test polls.
        waitUntil("picture loaded", () -> image.getDrawable() instanceof BitmapDrawable);
    }
}
