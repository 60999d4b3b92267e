/*
 * Drives EditGradeActivity under Robolectric against a StandInServer that is started fresh for
 * each test and stopped afterwards. The form is reached in two ways: from LoginActivity after a
 * first login, or from MainActivity's grade_edit button once a saved profile exists. Each test
 * fills the form, taps confirm_btn, and then checks the toast, whether the activity finished,
 * which activity it started and what the cached user holds. State is shared through the
 * application context: AppConfig's token and the "app_cache" preferences, which openEdit polls and
 * cachedUser reads. typeScore must run before confirm whenever a rank matters, because only it
 * waits for the rank answer.
 */
package cn.drasanix.yzy.login;

import static cn.drasanix.yzy.AppTestSupport.cachedUser;
import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.showingDialog;
import static cn.drasanix.yzy.AppTestSupport.tapRow;
import static cn.drasanix.yzy.AppTestSupport.text;
import static cn.drasanix.yzy.AppTestSupport.toast;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.adapter.GradeTypeListAdapter;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.login.EditGradeActivity;
import cn.drasanix.yzy.business.login.LoginActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.standin.StandInServer;
import cn.drasanix.yzy.utils.AppCacheSPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The score profile on EditGradeActivity, reached after login (new user) and from the home
 * page's "edit score" (is_edit); its refusals; and a 401 answer logging the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreProfileTest {

    private static final String PHONE = "13900139000";

    /**
     * Created in setUp and stopped in tearDown, so no test sees another test's users or codes.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the adapter's backing list rather than the views, so it reports selections even for
     * rows that are not laid out. Names come back in adapter order, and the list is empty when
     * nothing is ticked.
     */
    private static List<String> selected(Activity activity, int listId) {
        List<String> names = new ArrayList<>();
        for (ChooseBean bean : ((GradeTypeListAdapter) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData()) {
            if (bean.isSelected()) {
                names.add(bean.getName());
            }
        }
        return names;
    }

    private static void waitForForm(Activity edit) {
        // The confirm button is shown only once the form has loaded, so this marks the point where
        // tapping it means something.
        waitUntil("profile form", () -> edit.findViewById(R.id.confirm_btn).isShown());
    }

    /** Types the score and waits for the rank line user/queryScoreRank gives for it. */
    private static void typeScore(Activity edit, String score) {
        // Captures the current rank line so the wait below can tell a fresh answer from text left
        // by the previous score; without it, typeScore could return on stale text.
        String before = text(edit, R.id.ranked);
        ((EditText) edit.findViewById(R.id.score)).setText(score);
        waitUntil("rank for " + score, () -> edit.findViewById(R.id.ranked).isShown() && !before.equals(text(edit, R.id.ranked)));
    }

    /** Signed in with the saved profile; the home page's "edit score" opens the form. */
    private EditGradeActivity openEditFromHome() {
        // Signs in with a complete profile at score 580, so launch lands on MainActivity rather
        // than on the form.
        AppTestSupport.signIn(server, PHONE, "37", "1", "物理,化学,生物", 580);
        Activity main = Steps.launch();
        assertTrue(main instanceof MainActivity);
        return openEdit(main);
    }

    private EditGradeActivity openEdit(Activity main) {
        // The form's choices depend on basics_info in the "app_cache" preferences; a later test
        // shows that without it no province is offered, so opening the form earlier could leave it
        // unfilled.
        waitUntil("basics info", () -> AppCacheSPUtil.getObject(context, "app_cache", "basics_info") != null);
        AppTestSupport.findShown(main.getWindow().getDecorView(), R.id.grade_edit).performClick();
        EditGradeActivity edit = (EditGradeActivity) AppTestSupport.startNext(main);
        waitForForm(edit);
        // Opening with a saved profile fires a rank request for the saved score; waiting for it
        // keeps a later typeScore from capturing an empty "before" line.
        waitUntil("rank of the saved score", () -> edit.findViewById(R.id.ranked).isShown());
        return edit;
    }

    @Test
    public void newUserFillsProfileAndGoesToMain() {
        // With no saved user, launch lands on LoginActivity; the cast would fail otherwise.
        LoginActivity login = (LoginActivity) Steps.launch();
        Steps.logIn(login, server, PHONE, true);
        waitUntil("login done", login::isFinishing);
        // A new user is sent to the form once login finishes, not to MainActivity.
        EditGradeActivity edit = (EditGradeActivity) AppTestSupport.startNext(login);
        waitForForm(edit);
        // Before any choice, the province shows "河南". Tapping the layout opens a dialog listing
        // provinces, and the idle gives it time to show.
        assertEquals("河南", text(edit, R.id.province));
        edit.findViewById(R.id.province_layout).performClick();
        idle(100);
        tapRow(showingDialog(edit).findViewById(R.id.recycler), "山东");
        assertEquals("山东", text(edit, R.id.province));
        tapRow(edit.findViewById(R.id.grade_type_list), "本科");
        for (String subject : new String[]{"物理", "化学", "生物"}) {
            tapRow(edit.findViewById(R.id.first_subject_list), subject);
        }
        edit.findViewById(R.id.confirm_btn).performClick();
        // The score is checked even when province, type and subjects are all set, and the activity
        // stays open.
        assertEquals("请输入考试分数", toast());
        typeScore(edit, "580");
        String rank = text(edit, R.id.precedence);
        // The rank line ends in "-" followed by the upper end of the range, and precedence is
        // prefilled with that same number; for example, a line ending "-1234" leaves "1234" in
        // precedence.
        assertTrue(text(edit, R.id.ranked), text(edit, R.id.ranked).endsWith("-" + rank));
        idle(500); // the button ignores a second tap within 500 ms
        edit.findViewById(R.id.confirm_btn).performClick();
        waitUntil("profile saved", edit::isFinishing);
        // A new user goes on to MainActivity, unlike the edit path, which finishes without
        // starting anything.
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        LoginSmsLoginBean.UserInfo saved = cachedUser();
        // Choosing "山东" is stored as province id "37", and the saved rank equals the prefilled
        // precedence value.
        assertEquals("37", saved.getProvinceId());
        assertEquals(580, saved.getUseScore());
        assertEquals(Integer.parseInt(rank), saved.getRankNum());
        assertEquals("[物理, 化学, 生物]", String.valueOf(saved.getSelectSubjects()));
    }

    @Test
    public void editShowsSavedProfileAndReturnsAfterConfirm() {
        EditGradeActivity edit = openEditFromHome();
        assertEquals("山东", text(edit, R.id.province));
        // A saved province cannot be changed: its layout has no click listener at all.
        assertFalse("saved province is fixed", edit.findViewById(R.id.province_layout).hasOnClickListeners());
        assertEquals("580", text(edit, R.id.score));
        assertEquals(String.valueOf(cachedUser().getRankNum()), text(edit, R.id.precedence));
        // The saved type and subjects come back ticked in the adapters' data.
        assertEquals("[本科]", String.valueOf(selected(edit, R.id.grade_type_list)));
        assertEquals("[物理, 化学, 生物]", String.valueOf(selected(edit, R.id.first_subject_list)));
        typeScore(edit, "600");
        String rank = text(edit, R.id.precedence);
        ((EditText) edit.findViewById(R.id.precedence)).setText("1");
        edit.findViewById(R.id.confirm_btn).performClick();
        // A rank outside the range for the score is refused. The toast names the allowed range,
        // and its upper end equals the rank that was prefilled.
        assertTrue(toast(), toast().matches("对应位次允许输入\\d+~" + rank + "之间"));
        ((EditText) edit.findViewById(R.id.precedence)).setText(rank);
        idle(500); // the button ignores a second tap within 500 ms
        edit.findViewById(R.id.confirm_btn).performClick();
        waitUntil("profile saved", edit::isFinishing);
        // On the edit path the activity only finishes, which returns to MainActivity without a new
        // start.
        assertNull("returns to the page it came from", shadowOf(edit).getNextStartedActivity());
        assertEquals(600, cachedUser().getUseScore());
    }

    @Test
    public void aSavedRankBelowTheTopOfTheRangeStaysWhenEditIsOpenedAgain() {
        // Keeps main so that openEdit can be called on it a second time below.
        AppTestSupport.signIn(server, PHONE, "37", "1", "物理,化学,生物", 580);
        Activity main = Steps.launch();
        EditGradeActivity edit = openEdit(main);
        typeScore(edit, "600");
        // Pulls the lower end out of a line shaped "…区间为<low>-<high>"; for example,
        // "…区间为1200-1350" gives "1200".
        String lowest = text(edit, R.id.ranked).replaceAll(".*区间为(\\d+)-\\d+", "$1");
        ((EditText) edit.findViewById(R.id.precedence)).setText(lowest);
        idle(500); // the button ignores a second tap within 500 ms
        edit.findViewById(R.id.confirm_btn).performClick();
        waitUntil("profile saved", edit::isFinishing);
        // Reopening shows the stored lower value, not the upper end of the range that a newly
        // typed score would prefill.
        assertEquals(lowest, text(openEdit(main), R.id.precedence));
    }

    @Test
    public void withoutBasicsInfoNoProvinceIsOfferedAndConfirmIsRefused() {
        // With no province, type or subjects and a score of 0, launch opens the form directly
        // instead of MainActivity.
        AppTestSupport.signIn(server, PHONE, null, null, null, 0);
        Activity edit = Steps.launch();
        assertTrue(edit instanceof EditGradeActivity);
        waitForForm(edit);
        assertEquals("", text(edit, R.id.province));
        edit.findViewById(R.id.confirm_btn).performClick();
        // The province check comes before the score check, and the refusal keeps the form open.
        assertEquals("请选择高考省份", toast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void answer401LogsOutToLogin() {
        EditGradeActivity edit = openEditFromHome();
        // The test relies on the server answering 401 to the next request made with this token.
        AppConfig.getInstance(context).setToken("expired-token");
        ((EditText) edit.findViewById(R.id.score)).setText("590");
        waitUntil("logged out", edit::isFinishing);
        // Logging out leaves an empty token and no cached user. LoginActivity is started from the
        // application, so the check reads the application's shadow rather than the activity's.
        assertEquals("", AppConfig.getInstance(context).getToken());
        assertNull(cachedUser());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
