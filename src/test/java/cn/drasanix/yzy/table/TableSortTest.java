/*
 * Checks the re-ordering of a table's schools on the sort screen (pin, drag, auto-sort, leaving
 * without saving) and of one school's majors in the major dialog. setUp signs in the 广东 candidate,
 * builds a table of 3 schools with 2 majors each and opens it; the table screen is kept in a field
 * so save and the checks can read its reloaded order after the sort screen has saved. schoolIds
 * works on any screen whose list holds VolunteerSchool rows, the table or the sort screen alike.
 */
package cn.drasanix.yzy.table;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.toast;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableSortActivity;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Re-ordering a table's schools (drag, pin, auto-sort) and a school's majors (AlterMajorSortDialog). */
@RunWith(RobolectricTestRunner.class)
public class TableSortTest {

    private StandInServer server;
    /**
     * The table screen opened in setUp, read again after the sort screen finishes to see what was
     * saved.
     */
    private Activity table;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        TableSteps.signIn(server);
        TableSteps.table("排序表", 3, 2);
        table = TableSteps.openTable("排序表");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> schoolIds(Activity activity) {
        List<String> ids = new ArrayList<>();
        for (Object school : rows(activity.findViewById(R.id.recycler))) {
            ids.add(((VolunteerDetailBean.VolunteerSchool) school).getSchoolApplyId());
        }
        return ids;
    }

    private Activity openSort() {
        table.findViewById(R.id.sort_btn).performClick();
        Activity sort = AppTestSupport.startNext(table);
        assertTrue(sort instanceof UserVolunteerTableSortActivity);
        return sort;
    }

    /** Confirms the save dialog and waits until the table screen has reloaded in this order. */
    private void save(Activity sort, List<String> expected) {
        sort.findViewById(R.id.verify).performClick();
        idle(100);
        AppTestSupport.showingDialog(sort).findViewById(R.id.right_tv).performClick();
        waitUntil("saved", () -> "保存成功".equals(toast()));
        waitUntil("table reloaded", () -> schoolIds(table).equals(expected));
        idle(300);
        assertTrue(sort.isFinishing());
    }

    @Test
    public void pinningAndDraggingThenConfirmingSavesTheSchoolOrder() {
        List<String> before = schoolIds(table);
        Activity sort = openSort();
        RecyclerView list = AppTestSupport.laidOut(sort.findViewById(R.id.recycler));
        // Pinning the third school moves it to the top: with schools a, b, c the order becomes c,
        // a, b.
        list.getChildAt(2).findViewById(R.id.pinned).performClick();
        idle(100);
        assertEquals(List.of(before.get(2), before.get(0), before.get(1)), schoolIds(sort));
        // Dragging row 1 onto row 2 swaps them: c, a, b becomes c, b, a.
        TableSteps.drag(list, 1, 2);
        List<String> expected = List.of(before.get(2), before.get(1), before.get(0));
        assertEquals(expected, schoolIds(sort));
        save(sort, expected);
    }

    @Test
    public void autoSortOrdersTheSchoolsByTheirBestChance() {
        Activity sort = openSort();
        sort.findViewById(R.id.sort_btn).performClick();
        idle(100);
        List<VolunteerDetailBean.VolunteerSchool> sorted = rows(sort.findViewById(R.id.recycler));
        // The loop starts at 1, comparing each school with the one before: enroll rates must not
        // rise, and sortNo must be the 1-based position, so the school at index 1 has 2.
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue(sorted.get(i - 1).getMaxEnrollRate() >= sorted.get(i).getMaxEnrollRate());
            assertEquals(i + 1, sorted.get(i).getSortNo());
        }
        // The order the auto-sort produced is the one expected after saving.
        save(sort, schoolIds(sort));
    }

    @Test
    public void leavingTheSortScreenAsksFirstAndSavesNothing() {
        List<String> before = schoolIds(table);
        Activity sort = openSort();
        TableSteps.drag(sort.findViewById(R.id.recycler), 0, 1);
        // Back is sent to onKeyDown directly, which opens the leave dialog.
        sort.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        Dialog ask = AppTestSupport.showingDialog(sort);
        assertEquals("是否退出排序？", AppTestSupport.text(ask.getWindow().getDecorView(), R.id.dilog_subtitle_tv));
        // right_tv confirms leaving; the dragged order is not saved, so the table keeps its old
        // order.
        ask.findViewById(R.id.right_tv).performClick();
        idle(300);
        assertTrue(sort.isFinishing());
        assertEquals(before, schoolIds(table));
    }

    @Test
    public void aSchoolsMajorsReorderedInTheDialogAreSaved() {
        VolunteerDetailBean.VolunteerSchool first = (VolunteerDetailBean.VolunteerSchool) rows(table.findViewById(R.id.recycler)).get(0);
        String top = first.getVolunteerMajors().get(0).getMajorRecruitId();
        String second = first.getVolunteerMajors().get(1).getMajorRecruitId();
        Activity sort = openSort();
        // The first school's major area opens the major-order dialog.
        AppTestSupport.laidOut(sort.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.profession_layout).performClick();
        idle(100);
        Dialog dialog = AppTestSupport.showingDialog(sort);
        RecyclerView majors = dialog.findViewById(R.id.recycler);
        // Dragging major 0 onto major 1 swaps the school's two majors.
        TableSteps.drag(majors, 0, 1);
        // The dialog's verify saves at once, with no confirmation dialog.
        dialog.findViewById(R.id.verify).performClick();
        waitUntil("saved", () -> "保存成功".equals(toast()));
        // Saved once the table screen lists the former second major first.
        waitUntil("table reloaded", () -> ((VolunteerDetailBean.VolunteerSchool) rows(table.findViewById(R.id.recycler)).get(0))
                .getVolunteerMajors().get(0).getMajorRecruitId().equals(second));
        VolunteerDetailBean.VolunteerSchool shown = (VolunteerDetailBean.VolunteerSchool) rows(sort.findViewById(R.id.recycler)).get(0);
        // The sort screen shows the new order too: the former top major is now second.
        assertEquals(top, shown.getVolunteerMajors().get(1).getMajorRecruitId());
    }
}
