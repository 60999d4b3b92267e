/*
 * Signs in the 广东 candidate from TableSteps, builds a table of 3 schools with 2 majors each, and
 * deletes one major of the first school and the whole second school from the edit screen. Ids are
 * captured from the table screen before editing so the reloaded table can be checked against them.
 * The edit screen's verify button stays disabled until something is ticked; after confirming, the
 * table screen reloads and the edit screen finishes.
 */
package cn.drasanix.yzy.table;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.toast;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableEditActivity;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Editing a table; only the ticked majors and schools leave it. */
@RunWith(RobolectricTestRunner.class)
public class TableEditTest {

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

    @Test
    public void onlyTheTickedMajorsAndSchoolsLeaveTheTable() {
        TableSteps.table("编辑表", 3, 2);
        Activity table = TableSteps.openTable("编辑表");
        List<VolunteerDetailBean.VolunteerSchool> before = rows(table.findViewById(R.id.recycler));
        // Major index 1 of the first school is kept; index 0 is the one ticked below.
        String keptMajor = before.get(0).getVolunteerMajors().get(1).getMajorRecruitId();
        String droppedSchool = before.get(1).getSchoolApplyId();
        String untouched = before.get(2).getSchoolApplyId();
        table.findViewById(R.id.edit_btn).performClick();
        Activity edit = AppTestSupport.startNext(table);
        assertTrue(edit instanceof UserVolunteerTableEditActivity);
        View verify = edit.findViewById(R.id.verify);
        assertFalse("nothing ticked yet", verify.isEnabled());

        List<View> rows = TableSteps.schoolRows(edit);
        // laidOut makes sure the first school's inner major list has child views before one is
        // clicked.
        RecyclerView firstMajors = AppTestSupport.laidOut(rows.get(0).findViewById(R.id.recycler));
        firstMajors.getChildAt(0).findViewById(R.id.select_icon).performClick();
        idle(100);
        // School rows are read again after the click rather than reusing the earlier list, as the
        // first tick may rebind rows.
        TableSteps.schoolRows(edit).get(1).findViewById(R.id.select_icon).performClick();
        idle(100);
        assertTrue(verify.isEnabled());
        verify.performClick();
        idle(100);
        // right_tv confirms the deletion in the dialog.
        AppTestSupport.showingDialog(edit).findViewById(R.id.right_tv).performClick();
        waitUntil("deleted", () -> "删除成功".equals(toast()));
        // Two of three schools remain once the table screen has reloaded.
        waitUntil("table reloaded", () -> rows(table.findViewById(R.id.recycler)).size() == 2);
        List<VolunteerDetailBean.VolunteerSchool> after = rows(table.findViewById(R.id.recycler));
        // The first school now has one major, the one that was second before.
        assertEquals(1, after.get(0).getVolunteerMajors().size());
        assertEquals(keptMajor, after.get(0).getVolunteerMajors().get(0).getMajorRecruitId());
        assertEquals(untouched, after.get(1).getSchoolApplyId());
        assertFalse(after.stream().anyMatch(s -> s.getSchoolApplyId().equals(droppedSchool)));
        idle(300);
        // The edit screen closes after the deletion.
        assertTrue(edit.isFinishing());
    }
}
