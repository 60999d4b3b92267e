/*
 * Covers liking a major from its detail's title icon and adding chance rows to the volunteer
 * table, building on MajorDetailTest.openDetail and selectTab. Favourites are read by building
 * CollectActivity afresh each time, so its list reflects the server at that moment. With no table,
 * the first join opens a naming dialog that creates one and adds the row. Later joins add
 * directly, and tapping a joined row removes it.
 */
package cn.drasanix.yzy.major;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.toast;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.LikeMajorsBean;
import cn.drasanix.yzy.bean.MajorRateBean;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableActivity;
import cn.drasanix.yzy.business.user.CollectActivity;
import cn.drasanix.yzy.standin.StandInServer;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Liking a major from its detail, and adding it to the volunteer table from the chances. */
@RunWith(RobolectricTestRunner.class)
public class MajorVolunteerTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13800000024", "41", "1", "理科", 560);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Favourites (我的收藏) -> majors tab, the way the user menu opens it. */
    private static List<LikeMajorsBean> favouriteMajors() {
        // Built directly rather than through the menu; tab 1 is majors, and the idle lets its list
        // load.
        Activity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ((TabLayout) collect.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle(1000);
        return rows(collect.findViewById(R.id.recycler_view));
    }

    private static String joinLabel(Activity detail, int row) {
        // getChildAt counts laid-out children, so row is a visible position and matches the
        // adapter only while the list is scrolled to its top.
        RecyclerView rates = AppTestSupport.laidOut(detail.findViewById(R.id.rate_recycler));
        return ((TextView) rates.getChildAt(row).findViewById(R.id.add_volunteer)).getText().toString();
    }

    private static void tapJoin(Activity detail, int row) {
        RecyclerView rates = AppTestSupport.laidOut(detail.findViewById(R.id.rate_recycler));
        // The tap goes to the row's layout, not to the label that joinLabel reads.
        rates.getChildAt(row).findViewById(R.id.eligible_major_layout).performClick();
        idle(100);
    }

    @Test
    public void theTitleIconLikesAndUnlikesTheMajorAndTheFavouritesShowIt() {
        Activity detail = MajorDetailTest.openDetail();
        // The same icon toggles: the first tap likes the major and the second unlikes it, each
        // confirmed by a toast.
        detail.findViewById(R.id.title_bar_more_iv).performClick();
        waitUntil("liked", () -> "收藏成功".equals(toast()));
        List<LikeMajorsBean> liked = favouriteMajors();
        assertEquals(1, liked.size());
        assertEquals("计算机科学与技术", liked.get(0).getMajorName());

        detail.findViewById(R.id.title_bar_more_iv).performClick();
        waitUntil("unliked", () -> "取消收藏成功".equals(toast()));
        assertTrue(favouriteMajors().isEmpty());
    }

    @Test
    public void addingFromTheChancesCreatesTheTableFirstThenAddsOnlyTheTappedRow() {
        Activity detail = MajorDetailTest.openDetail();
        MajorDetailTest.selectTab(detail, 3);
        // The bar reads "新建志愿表" while the user has no table.
        assertEquals("新建志愿表", ((TextView) detail.findViewById(R.id.volunteer_text)).getText().toString());
        List<MajorRateBean> rows = rows(detail.findViewById(R.id.rate_recycler));
        tapJoin(detail, 0);
        Dialog create = AppTestSupport.showingDialog(detail);
        assertNotNull("new table dialog", create);
        // The dialog prefills a name that starts with the province and score, "河南(560)-".
        assertTrue(((EditText) create.findViewById(R.id.edit)).getText().toString().startsWith("河南(560)-"));
        create.findViewById(R.id.verify).performClick();
        waitUntil("joined", () -> "加入志愿表成功".equals(toast()));
        waitUntil("bar", () -> "我的志愿表".equals(((TextView) detail.findViewById(R.id.volunteer_text)).getText().toString()));
        idle(300);
        // Only the tapped row is marked, and the counter reads 1.
        assertEquals("已加入志愿表", joinLabel(detail, 0));
        assertEquals("加入志愿表", joinLabel(detail, 1));
        assertEquals("1", ((TextView) detail.findViewById(R.id.volunteer_number)).getText().toString());

        tapJoin(detail, 1);
        // Once a table exists, a tap adds the row with no dialog.
        assertNull("a table exists: no dialog", AppTestSupport.showingDialog(detail));
        waitUntil("second", () -> "2".equals(((TextView) detail.findViewById(R.id.volunteer_number)).getText().toString()));

        detail.findViewById(R.id.volunteer_layout).performClick();
        Activity table = AppTestSupport.startNext(detail);
        assertTrue(table instanceof UserVolunteerTableActivity);
        waitUntil("table", () -> rows(table.findViewById(R.id.recycler)).size() == 2);
        // The table lists the first joined chance first.
        assertEquals(rows.get(0).getSchoolName(), ((VolunteerDetailBean.VolunteerSchool) rows(table.findViewById(R.id.recycler)).get(0)).getSchoolName());
    }

    @Test
    public void tappingAJoinedChanceRemovesItFromTheTable() {
        Activity detail = MajorDetailTest.openDetail();
        MajorDetailTest.selectTab(detail, 3);
        tapJoin(detail, 0);
        AppTestSupport.showingDialog(detail).findViewById(R.id.verify).performClick();
        waitUntil("joined", () -> "已加入志愿表".equals(joinLabel(detail, 0)));
        // Tapping a joined row removes it; the label reverts and the counter goes back to "0".
        tapJoin(detail, 0);
        waitUntil("removed", () -> "移出志愿表成功".equals(toast()));
        idle(300);
        assertEquals("加入志愿表", joinLabel(detail, 0));
        assertEquals("0", ((TextView) detail.findViewById(R.id.volunteer_number)).getText().toString());
    }

    @Test
    public void anEmptyTableNameIsRefusedAndNothingIsAdded() {
        Activity detail = MajorDetailTest.openDetail();
        MajorDetailTest.selectTab(detail, 3);
        tapJoin(detail, 0);
        Dialog create = AppTestSupport.showingDialog(detail);
        ((EditText) create.findViewById(R.id.edit)).setText("");
        create.findViewById(R.id.verify).performClick();
        idle(300);
        assertEquals("请输入志愿表名称", toast());
        assertTrue(create.isShowing());
        assertEquals("加入志愿表", joinLabel(detail, 0));
        assertEquals("新建志愿表", ((TextView) detail.findViewById(R.id.volunteer_text)).getText().toString());
    }
}
