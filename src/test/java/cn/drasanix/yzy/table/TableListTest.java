/*
 * Exercises the 志愿表 list: two tables are made from the 模拟填报 bar, one at the signed-in score of 600
 * and one after changing the score to 590, then the older is used and the newer deleted, and the
 * remaining one opened. newTableFromTheBar and changeScore both start from the home screen and
 * finish what they open, so home stays the activity the next startNext reads from. The empty-list
 * test opens the same grid entry with no tables made. Each test has its own server from setUp,
 * stopped in tearDown.
 */
package cn.drasanix.yzy.table;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.toast;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.bean.VolunteerListBean;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableListActivity;
import cn.drasanix.yzy.standin.StandInServer;
import cn.drasanix.yzy.view.components.nullview.NullView;
import cn.drasanix.yzy.volunteer.VolunteerTableTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The table list (志愿表) from the home grid: tables made on 模拟填报 before and after a score
 * change; the older one used (its score becomes the user's again) or deleted, and one opened.
 */
@RunWith(RobolectricTestRunner.class)
public class TableListTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        TableSteps.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The row in the list whose name view shows this table name.
     */
    private static View row(Activity list, String name) {
        return AppTestSupport.row(list.findViewById(R.id.recycler), R.id.name, name);
    }

    /**
     * The first idle lets the dialog appear; the second lets the confirmation's work run before
     * the caller checks anything.
     */
    private static void confirm(Activity activity) {
        idle(100);
        AppTestSupport.showingDialog(activity).findViewById(R.id.right_tv).performClick();
        idle(100);
    }

    /** The home banner opens 模拟填报, whose bar makes a table under the name it proposes. */
    private static String newTableFromTheBar(Activity home) {
        AppTestSupport.findShown(AppTestSupport.root(home), R.id.home_banner).performClick();
        Activity recommend = AppTestSupport.startNext(home);
        View root = AppTestSupport.root(recommend);
        waitUntil("new table bar", () -> "新建志愿表".equals(VolunteerTableTest.bar(root)));
        recommend.findViewById(R.id.volunteer_layout).performClick();
        String name = VolunteerTableTest.confirmNewTable(recommend);
        waitUntil("table made", () -> "我的志愿表 0".equals(VolunteerTableTest.bar(root)));
        recommend.finish();
        return name;
    }

    /** The home header's score opens the profile in edit mode; a new score is confirmed there. */
    private static void changeScore(Activity home, String score) {
        // The rank shown for the saved score is captured first, and the test waits until it
        // changes, so the rank for the new score has loaded before the profile is confirmed.
        AppTestSupport.findShown(AppTestSupport.root(home), R.id.grade_edit).performClick();
        Activity edit = AppTestSupport.startNext(home);
        waitUntil("rank of the saved score", () -> edit.findViewById(R.id.ranked).isShown());
        String before = AppTestSupport.text(edit, R.id.ranked);
        ((EditText) edit.findViewById(R.id.score)).setText(score);
        waitUntil("rank for " + score, () -> !before.equals(AppTestSupport.text(edit, R.id.ranked)));
        idle(500); // the button ignores a second tap within 500 ms
        edit.findViewById(R.id.confirm_btn).performClick();
        waitUntil("profile saved", edit::isFinishing);
    }

    @Test
    public void afterAScoreChangeTheOlderTableCanBeUsedOrDeleted() {
        Activity welcome = AppTestSupport.launchWelcome();
        // The welcome screen has started its next activity once this is non-null; startNext then
        // gives the home screen.
        waitUntil("first screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity home = AppTestSupport.startNext(welcome);
        assertTrue(home instanceof MainActivity);
        AppTestSupport.settle();
        // The first table is made at the signed-in score of 600, the second after the change to
        // 590.
        String first = newTableFromTheBar(home);
        changeScore(home, "590");
        waitUntil("header", () -> AppTestSupport.text(home, R.id.grade_reveal).contains("丨590分丨"));
        String second = newTableFromTheBar(home);

        RecyclerView grid = home.findViewById(R.id.channel_recycler);
        // Grid position 7 is the table list, the same index openFromHome(7) uses.
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        Activity list = AppTestSupport.startNext(home);
        assertTrue(list instanceof UserVolunteerTableListActivity);
        waitUntil("tables", () -> rows(list.findViewById(R.id.recycler)).size() == 2);
        // The newest table is the one in use: it shows select_icon and no use button, while the
        // older one offers use and delete.
        assertEquals(View.VISIBLE, row(list, second).findViewById(R.id.select_icon).getVisibility());
        assertEquals(View.GONE, row(list, second).findViewById(R.id.use).getVisibility());
        assertEquals(View.VISIBLE, row(list, first).findViewById(R.id.use).getVisibility());
        assertEquals(View.VISIBLE, row(list, first).findViewById(R.id.delete).getVisibility());

        // Using the older table moves the selection to it, offers delete on the newer one and
        // brings the user's score back to the table's 600, which the home header shows too.
        row(list, first).findViewById(R.id.use).performClick();
        confirm(list);
        waitUntil("used", () -> "使用成功".equals(toast()));
        idle(300);
        assertEquals(View.VISIBLE, row(list, first).findViewById(R.id.select_icon).getVisibility());
        assertEquals(View.VISIBLE, row(list, second).findViewById(R.id.delete).getVisibility());
        assertEquals("the table's score is the user's again", 600, AppTestSupport.cachedUser().getUseScore());
        assertTrue(AppTestSupport.text(home, R.id.grade_reveal).contains("丨600分丨"));

        // The newer table, no longer in use, can now be deleted, leaving only the first.
        row(list, second).findViewById(R.id.delete).performClick();
        confirm(list);
        waitUntil("deleted", () -> "删除成功".equals(toast()));
        idle(300);
        List<VolunteerListBean> left = rows(list.findViewById(R.id.recycler));
        assertEquals(1, left.size());
        assertEquals(first, left.get(0).getVolunteerName());

        row(list, first).performClick();
        Activity table = AppTestSupport.startNext(list);
        assertTrue(table instanceof UserVolunteerTableActivity);
        // The table screen receives the chosen table's id in the "volunteer_id" extra.
        assertEquals(left.get(0).getVolunteerId(), table.getIntent().getStringExtra("volunteer_id"));
    }

    @Test
    public void withoutTablesTheListShowsTheEmptyView() {
        // No table is made in this test, so the list stays empty.
        Activity list = AppTestSupport.openFromHome(7);
        NullView empty = list.findViewById(R.id.null_view);
        waitUntil("empty view", () -> empty.getVisibility() == View.VISIBLE);
        // Child 1 of the empty view holds its message text.
        assertEquals("暂无数据", ((TextView) empty.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.recycler).getVisibility());
    }
}
