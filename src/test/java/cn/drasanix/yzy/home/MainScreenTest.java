/*
 * Exercises MainActivity end to end under Robolectric: each test signs a user into a fresh
 * StandInServer, builds the activity and waits until the home tab shows its school count and a
 * schedule list. Helpers read text from the decor view and tap labels. They check the next started
 * screen either as a raw Intent (next) or by starting it (nextClass). Expected values are often
 * read back from the server with serverData, so the assertions follow whatever the server answers
 * instead of fixed numbers.
 */
package cn.drasanix.yzy.home;

import static cn.drasanix.yzy.AppTestSupport.findShown;
import static cn.drasanix.yzy.AppTestSupport.findText;
import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.serverGet;
import static cn.drasanix.yzy.AppTestSupport.shownText;
import static cn.drasanix.yzy.AppTestSupport.tapText;
import static cn.drasanix.yzy.AppTestSupport.toast;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BrowserWebViewActivity;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.business.acceptancerate.TestAcceptanceRateActivity;
import cn.drasanix.yzy.business.login.EditGradeActivity;
import cn.drasanix.yzy.business.school.CollegesActivity;
import cn.drasanix.yzy.business.school.PositionalAnalysisActivity;
import cn.drasanix.yzy.business.school.ProvinceControlLineActivity;
import cn.drasanix.yzy.business.school.SchoolRankingActivity;
import cn.drasanix.yzy.business.school.SectionBySectionActivity;
import cn.drasanix.yzy.business.search.SearchActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableListActivity;
import cn.drasanix.yzy.business.user.AboutUsActivity;
import cn.drasanix.yzy.business.user.CarMiActivationActivity;
import cn.drasanix.yzy.business.user.CollectActivity;
import cn.drasanix.yzy.business.user.SettingActivity;
import cn.drasanix.yzy.business.user.UserFeedbackActivity;
import cn.drasanix.yzy.business.veltevia.VelteViaActivity;
import cn.drasanix.yzy.fragment.CollegesFragment;
import cn.drasanix.yzy.fragment.MainFragment;
import cn.drasanix.yzy.fragment.UserFragment;
import cn.drasanix.yzy.standin.StandInServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's tabs, the home tab and the profile tab, signed in on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * One account for signIn, makeVip and setProfile, so server-side changes apply to the account
     * the app is logged in as.
     */
    private static final String PHONE = "13812345678";
    private StandInServer server;
    /**
     * Set only by startMain, and every helper below dereferences it, so each test must call
     * startMain before anything else.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // The exit flag is static and outlives activities; resetting it makes the first back press
        // of every test a warning, whatever an earlier test left behind.
        MainActivity.setIsExit(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View root() {
        return main.getWindow().getDecorView();
    }

    /**
     * When vip is true the account is made VIP before sign-in, so the profile the app fetches
     * already carries it. Both variants use province "44", subjects 物理,化学,生物 and score 600.
     */
    private void startMain(boolean vip) {
        if (vip) {
            server.makeVip(PHONE);
        }
        startMain("44", "物理,化学,生物", 600);
    }

    private void startMain(String provinceId, String subjects, int score) {
        AppTestSupport.signIn(server, PHONE, provinceId, "1", subjects, score);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ready only when the count ends in " 所" and the schedule list header is shown, meaning
        // both the index and schedule requests have answered; reading earlier would see
        // placeholder text.
        waitUntil("home data", () -> text(R.id.school_total).endsWith(" 所") && findShown(root(), R.id.list_title_layout) != null);
    }

    /**
     * A missing or hidden view becomes "", so callers can compare it or call endsWith without a
     * null check.
     */
    private String text(int id) {
        String text = shownText(root(), id);
        return text == null ? "" : text;
    }

    private void tap(String label) {
        tapText(root(), label);
    }

    /**
     * Reads only the Intent without creating the activity. Each call removes the entry it returns,
     * so a second call gives the following start, or null when none is left.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** The screen the app opened last, started the way Android would. */
    private String nextClass() {
        Activity next = AppTestSupport.startNext(main);
        return next == null ? null : next.getClass().getName();
    }

    /** What the server answers the app's token on a GET (decrypted payload). */
    private JsonObject serverData(String path) {
        return JsonParser.parseString(serverGet(server, path)).getAsJsonObject();
    }

    /**
     * Returns the first visible fragment in the order the manager lists them, or null when none is
     * visible; the tab checks rely on only one tab fragment being visible at a time.
     */
    private Fragment shownFragment() {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private boolean marked(int textId) {
        TextView tab = main.findViewById(textId);
        // A tab counts as marked only when its text colour equals this exact opaque ARGB value,
        // and any other colour reads as unmarked.
        return tab.getCurrentTextColor() == 0xFFE92B2B;
    }

    private void pressBack() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The short idle lets the main looper run what the key handling posts, such as the toast
        // or the finish.
        idle(50);
    }

    @Test
    public void tabsSwitchAndMarkAndBackTwiceEndsTheApp() {
        startMain(false);
        assertTrue(shownFragment() instanceof MainFragment);
        assertTrue(marked(R.id.homepage_text));
        main.findViewById(R.id.colleges).performClick();
        idle(300);
        assertTrue(shownFragment() instanceof CollegesFragment);
        assertTrue(marked(R.id.colleges_text));
        assertFalse(marked(R.id.homepage_text));
        main.findViewById(R.id.user).performClick();
        idle(300);
        assertTrue(shownFragment() instanceof UserFragment);
        assertTrue(marked(R.id.user_text));
        main.findViewById(R.id.homepage).performClick();
        idle(300);
        assertTrue(shownFragment() instanceof MainFragment);

        pressBack();
        // The first press only warns, and the activity stays alive.
        assertEquals("再按一次退出高考易志愿", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack();
        // A second press right after the first finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAgainAfterTwoSecondsOnlyWarnsAgain() throws InterruptedException {
        startMain(false);
        pressBack();
        // Sleeps on the real clock, not the looper clock, a little past two seconds, so the second
        // press falls outside the window in which it would exit.
        Thread.sleep(2300);
        // Clearing the toasts ensures the asserted toast comes from the second press and not the
        // first.
        ShadowToast.reset();
        pressBack();
        assertEquals("再按一次退出高考易志愿", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeShowsTheServersDataAndOpensEachScreen() throws Exception {
        startMain(false);
        // Fetched after the screen has loaded, so the values match what the app was given; the
        // batchId parameter is sent empty, as the app's request is matched here.
        JsonObject index = serverData("api/common/indexInfo?batchId=");
        JsonObject schedule = serverData("api/common/getDrasaNixSchedule");
        assertEquals("广东", text(R.id.city));
        // Expected shape: abbreviated subjects joined by "/", the score, then a rank that starts
        // with a non-zero digit; on failure the actual text is the message.
        assertTrue(text(R.id.grade_reveal), text(R.id.grade_reveal).matches("物/化/生丨600分丨[1-9]\\d*位"));
        assertEquals(index.get("recommendSchoolNum").getAsInt() + " 所", text(R.id.school_total));
        int days = index.get("diffDays").getAsInt();
        // With diffDays 0 or below, the countdown must be empty. With diffDays 30 it reads 距离, the
        // server's drasanixYear, 年高考还有30天，加油！
        assertEquals(days > 0 ? "距离" + index.get("drasanixYear").getAsString() + "年高考还有" + days + "天，加油！" : "",
                text(R.id.college_day));

        // the four schedule kinds
        assertEquals("科目", text(R.id.three_title));
        assertNotNull(findText(root(), "语文"));
        tap("志愿填报");
        assertEquals("填报时间", text(R.id.two_title));
        // The first fill batch the server returns must be listed once the fill kind is selected.
        assertNotNull(findText(root(), schedule.getAsJsonArray("fillDetail").get(0).getAsJsonObject().get("batch").getAsString()));
        tap("录取查询");
        assertEquals("查询时间", text(R.id.two_title));
        tap("高考查分");
        // The score-inquiry kind shows no list header, only a website entry whose click opens the
        // browser with the server's inquiryUrl as the "url" extra.
        assertNull(findShown(root(), R.id.list_title_layout));
        findShown(root(), R.id.website_layout).performClick();
        Intent page = next();
        assertEquals(BrowserWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(schedule.getAsJsonObject("scoreInquiryDetail").get("inquiryUrl").getAsString(), page.getStringExtra("url"));

        // the channel grid, banner, search, score header and VIP icon
        String[] cells = {"院校库", "专业库", "查省控线", "位次分析", "一分一段", "院校排行", "模拟志愿", "志愿表", "测录取率"};
        Class<?>[] screens = {CollegesActivity.class, VelteViaActivity.class, ProvinceControlLineActivity.class,
                PositionalAnalysisActivity.class, SectionBySectionActivity.class, SchoolRankingActivity.class,
                SimulatedVolunteeringActivity.class, UserVolunteerTableListActivity.class, TestAcceptanceRateActivity.class};
        // cells and screens are parallel arrays: tapping cells[i] must open screens[i], and the
        // cell label is the failure message.
        for (int i = 0; i < cells.length; i++) {
            tap(cells[i]);
            assertEquals(cells[i], screens[i].getName(), nextClass());
        }
        findShown(root(), R.id.home_banner).performClick();
        assertEquals(SimulatedVolunteeringActivity.class.getName(), nextClass());
        findShown(root(), R.id.search_layout).performClick();
        assertEquals(SearchActivity.class.getName(), nextClass());
        findShown(root(), R.id.grade_edit).performClick();
        Intent edit = next();
        assertEquals(EditGradeActivity.class.getName(), edit.getComponent().getClassName());
        // is_edit true marks editing an existing profile, as opposed to the false that LoginTest
        // expects for a new user.
        assertTrue(edit.getBooleanExtra("is_edit", false));
        // Lets the main screen settle after the grade editor was requested and before the VIP icon
        // is tapped; a non-VIP account then gets the membership screen.
        idle(600);
        findShown(root(), R.id.right_right_img_layout).performClick();
        assertEquals(OpenVipActivity.class.getName(), nextClass());
    }

    @Test
    public void vipIconOpensNothingForAVip() {
        startMain(true);
        findShown(root(), R.id.right_right_img_layout).performClick();
        idle(100);
        // For a VIP the tap starts nothing, so there is no next Intent.
        assertNull(next());
    }

    @Test
    public void pullDownReloadsIndexInfoAndSchedule() {
        startMain(false);
        String before = text(R.id.school_total);
        // The profile changes only on the server, so the screen can show new data only if the pull
        // reloads both requests.
        server.setProfile(PHONE, "41", "1", "理科", 450);
        View refresh = findShown(root(), R.id.refresh_layout);
        // All events share down time t, and event times rise with y, so the moves read as one
        // steady drag at x 300 from y 200 down to 1000, ending with the up event at t + 1100.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int y = 220; y <= 1000; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 300, 1000, 0));
        // Any change counts, since only the province and score are known to differ, not the new
        // count.
        waitUntil("reloaded count", () -> !text(R.id.school_total).equals(before));
        // The tap is repeated inside the wait because the reloaded schedule may land after an
        // earlier tap and rebuild the list.
        waitUntil("河南's batches after the reload", () -> {
            tap("志愿填报");
            return findText(root(), "本科一批") != null;
        });
    }

    @Test
    public void fillScheduleShowsTwoBatchesUntilExpanded() {
        // With province 41 and score 560, the fill list starts collapsed at two batches; a later
        // batch appears only after 展开 is tapped, and the toggle then reads 折叠.
        startMain("41", "理科", 560);
        tap("志愿填报");
        assertNotNull(findText(root(), "本科二批"));
        assertNull(findText(root(), "高职专科批"));
        tap("展开");
        assertNotNull(findText(root(), "高职专科批"));
        assertEquals("折叠", text(R.id.shrink));
    }

    @Test
    public void failedIndexRequestShowsZeroAndHidesTheCountdown() {
        startMain(false);
        // Stopping the server makes the next index request fail.
        server.stop();
        main.findViewById(R.id.colleges).performClick();
        idle(200);
        // Leaving for another tab and coming back makes the home tab request again, now against
        // the stopped server.
        main.findViewById(R.id.homepage).performClick();
        waitUntil("placeholder", () -> text(R.id.school_total).equals("0 所"));
        // On failure, the count falls back to "0 所", the countdown layout is hidden and a toast is
        // shown.
        assertNull(findShown(root(), R.id.college_day_layout));
        assertEquals("亲，程序似乎在变魔术，稍等片刻！", toast());
        // Reassigned so that tearDown stops a running server instead of the one stopped above.
        server = AppTestSupport.startServer();
    }

    private void openProfile() {
        main.findViewById(R.id.user).performClick();
        idle(300);
    }

    @Test
    public void profileShowsTheUserAndOpensEachEntry() {
        startMain(false);
        openProfile();
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****5678", text(R.id.name));
        assertEquals("高考成绩：600分  物/化/生", text(R.id.grade_name));
        assertEquals("开通VIP会员", text(R.id.vip_text_left));
        findShown(root(), R.id.vip_btn).performClick();
        assertEquals(OpenVipActivity.class.getName(), nextClass());
        String[] entries = {"我的收藏", "卡号激活", "用户反馈", "设置中心", "关于我们"};
        Class<?>[] screens = {CollectActivity.class, CarMiActivationActivity.class, UserFeedbackActivity.class,
                SettingActivity.class, AboutUsActivity.class};
        // Same parallel-array check as the home grid: tapping entries[i] must open screens[i].
        for (int i = 0; i < entries.length; i++) {
            tap(entries[i]);
            assertEquals(entries[i], screens[i].getName(), nextClass());
        }
    }

    @Test
    public void profileOfAVipShowsTheExpiryAndNoCardActivation() {
        startMain(true);
        openProfile();
        assertEquals("尊贵的", text(R.id.vip_text_left));
        // The expiry must look like a yyyy-MM-dd date followed by 到期; the pattern checks only the
        // shape, not the date itself.
        assertTrue(text(R.id.vip_over_time), text(R.id.vip_over_time).matches("\\d{4}-\\d{2}-\\d{2}到期"));
        assertNull(findShown(root(), R.id.vip_btn));
        // A VIP gets neither the VIP button nor the card-activation entry, while the other entries
        // remain.
        assertNull(findText(root(), "卡号激活"));
        assertNotNull(findText(root(), "关于我们"));
    }
}
