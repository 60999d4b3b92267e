/*
 * Robolectric tests that sign in with a province code, subjects and score, then drive the
 * volunteer bar and the schools' majors sheets of SimulatedVolunteeringActivity. Each test starts
 * with no table, so its first add goes through the new-table sheet, which confirmNewTable accepts.
 * The tests check two things: the adapter beans (join flag, filled count) and the bar text that
 * bar reads. The server is started anew for each test and the activity is held by controller.
 * tearDown destroys the activity before stopping the server.
 */
package cn.drasanix.yzy.volunteer;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.shownText;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static cn.drasanix.yzy.volunteer.Screens.awaitDialog;
import static cn.drasanix.yzy.volunteer.Screens.dialogWith;
import static cn.drasanix.yzy.volunteer.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.bean.MajorGroupBean;
import cn.drasanix.yzy.bean.ProfessionBean;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableActivity;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

/**
 * A volunteer table created from the bar, and majors added to and removed from it
 * through the schools' majors sheets (ProfessionDialog, ProfessionGroupDialog) and the major list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class VolunteerTableTest {

    static final String PHONE = "13800000028";
    private StandInServer server;
    /**
     * Set only by open. It stays null if a test fails before opening, which is why tearDown checks
     * it.
     */
    private ActivityController<SimulatedVolunteeringActivity> controller;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        server.stop();
    }

    /**
     * The "1" argument goes to signIn as is. The method waits for the volunteer bar because every
     * test reads or taps it first.
     */
    private SimulatedVolunteeringActivity open(String province, String subjects, int score) {
        AppTestSupport.signIn(server, PHONE, province, "1", subjects, score);
        controller = Robolectric.buildActivity(SimulatedVolunteeringActivity.class);
        SimulatedVolunteeringActivity activity = RecommendSchoolsTest.open(controller);
        waitUntil("volunteer bar", () -> activity.findViewById(R.id.volunteer_layout).isShown());
        return activity;
    }

    /** Confirms the new-table sheet under the name it proposes, returning that name. */
    public static String confirmNewTable(Activity activity) {
        // The sheet is found by its confirm button. The proposed name is returned untouched, so
        // callers need not build it themselves.
        View sheet = awaitDialog(activity, R.id.verify);
        String name = ((EditText) sheet.findViewById(R.id.edit)).getText().toString();
        sheet.findViewById(R.id.verify).performClick();
        return name;
    }

    public static String bar(View root) {
        // When shownText gives null for the count, the bar reads as its label alone, "新建志愿表"
        // before any table exists. With a table it reads label, space, count, as "我的志愿表 1".
        String count = shownText(root, R.id.volunteer_number);
        return shownText(root, R.id.volunteer_text) + (count == null ? "" : " " + count);
    }

    @Test
    public void newTableFromTheBarBecomesTheUsersTable() {
        // Province code 41 is 河南, as the expected table name below shows.
        SimulatedVolunteeringActivity activity = open("41", "理科", 600);
        View root = AppTestSupport.root(activity);
        // With no table the bar shows the create label and no count.
        assertEquals("新建志愿表", bar(root));
        activity.findViewById(R.id.volunteer_layout).performClick();
        View sheet = awaitDialog(activity, R.id.verify);
        Calendar now = Calendar.getInstance();
        // The name is province(score)- followed by year, month and day. Calendar.MONTH counts from
        // 0, hence the +1. The parts are joined unpadded, so month 3 and day 5 append "35".
        assertEquals("河南(600)-" + now.get(Calendar.YEAR) + (now.get(Calendar.MONTH) + 1) + now.get(Calendar.DAY_OF_MONTH),
                ((EditText) sheet.findViewById(R.id.edit)).getText().toString());
        String alert = ((TextView) sheet.findViewById(R.id.alert)).getText().toString();
        // Only the prefix (batch, province, subject type, score and a space) is fixed; the rest of
        // the alert is not checked.
        assertTrue(alert, alert.startsWith("本科一批 河南 理科 600分 "));
        ((EditText) sheet.findViewById(R.id.edit)).setText("我的第一张表");
        sheet.findViewById(R.id.verify).performClick();
        // The bar shows the fixed label "我的志愿表" with count 0, not the typed name "我的第一张表".
        waitUntil("table bar", () -> "我的志愿表 0".equals(bar(root)));

        // The creation's remaining work runs before the bar is tapped again.
        idle(500);
        activity.findViewById(R.id.volunteer_layout).performClick();
        // Once a table exists, the same bar starts UserVolunteerTableActivity instead of reopening
        // the new-table sheet.
        assertEquals(UserVolunteerTableActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void majorsSheetCreatesTheTableWithTheMajorAndRemovesIt() {
        // 浙江: majors are applied one by one (recruit mode 3), through ProfessionDialog.
        SimulatedVolunteeringActivity activity = open("33", "物理,化学,技术", 620);
        RecyclerView schools = activity.findViewById(R.id.recycler);
        // The first school's bean is captured before the sheet opens, so its name can be compared
        // with the sheet's header.
        IndexListBean school = AppTestSupport.<IndexListBean>rows(schools).get(0);
        row(schools, 0).findViewById(R.id.eligible_major_layout).performClick();
        // The sheet holds its own bar with the same id as the activity's bar. It is matched
        // through the dialog search, and bar(sheet) then reads the sheet's copy.
        View sheet = awaitDialog(activity, R.id.volunteer_layout);
        RecyclerView majors = sheet.findViewById(R.id.recycler);
        // The sheet fills after its request returns, so both its rows and its bar are awaited.
        waitUntil("majors", () -> !rows(majors).isEmpty() && sheet.findViewById(R.id.volunteer_layout).isShown());
        assertEquals(school.getSchoolName(), ((TextView) sheet.findViewById(R.id.school_name)).getText().toString());
        assertEquals("新建志愿表", bar(sheet));
        ProfessionBean first = AppTestSupport.<ProfessionBean>rows(majors).get(0);
        assertEquals("加入志愿表", ((TextView) row(majors, 0).findViewById(R.id.add_volunteer)).getText().toString());
        assertEquals("概率预测", ((TextView) row(majors, 0).findViewById(R.id.label)).getText().toString());

        // No table yet: adding asks for a name and creates the table holding the major.
        row(majors, 0).findViewById(R.id.add_volunteer_layout).performClick();
        confirmNewTable(activity);
        // Both the row flag and the sheet's count must change. Row 0 must still be the same major,
        // as the next line checks, so the list did not reorder.
        waitUntil("joined", () -> AppTestSupport.<ProfessionBean>rows(majors).get(0).isJoinFlag() && "我的志愿表 1".equals(bar(sheet)));
        assertEquals(first.getMajorRecruitId(), AppTestSupport.<ProfessionBean>rows(majors).get(0).getMajorRecruitId());
        assertEquals("已加入志愿表", ((TextView) row(majors, 0).findViewById(R.id.add_volunteer)).getText().toString());
        // Joining also updates the school's row in the activity list, whose filled count goes from
        // 0 to 1.
        waitUntil("school row count", () -> AppTestSupport.<IndexListBean>rows(schools).get(0).getFilledMajorNum() == 1);
        waitUntil("activity bar", () -> "我的志愿表 1".equals(bar(AppTestSupport.root(activity))));

        // Tapping the joined major removes it again.
        row(majors, 0).findViewById(R.id.add_volunteer_layout).performClick();
        // With a table now present, the second tap removes the major without any name sheet, and
        // the count drops back to 0.
        waitUntil("removed", () -> !AppTestSupport.<ProfessionBean>rows(majors).get(0).isJoinFlag() && "我的志愿表 0".equals(bar(sheet)));

        sheet.findViewById(R.id.delete_icon).performClick();
        idle(100);
        // After delete_icon closes the sheet, no showing dialog holds volunteer_layout, whose only
        // other copy is the activity's own bar.
        assertNull(dialogWith(activity, R.id.volunteer_layout));
    }

    @Test
    public void groupSheetAddsAndRemovesWithinTheChosenGroup() {
        // 广东: schools recruit by major group (recruit mode 1), through ProfessionGroupDialog.
        SimulatedVolunteeringActivity activity = open("44", "物理,化学,生物", 600);
        RecyclerView schools = activity.findViewById(R.id.recycler);
        IndexListBean school = AppTestSupport.<IndexListBean>rows(schools).get(0);
        // For a group code such as 101, the row reads 【101】专业组.
        assertEquals("【" + school.getGroupCode() + "】专业组", ((TextView) row(schools, 0).findViewById(R.id.profession_group)).getText().toString());
        row(schools, 0).findViewById(R.id.eligible_major_layout).performClick();
        // group_recycler exists only in the group sheet, which tells it apart from the
        // single-major sheet.
        View sheet = awaitDialog(activity, R.id.group_recycler);
        RecyclerView groups = sheet.findViewById(R.id.group_recycler);
        RecyclerView majors = sheet.findViewById(R.id.recycler);
        waitUntil("groups", () -> !rows(groups).isEmpty() && !rows(majors).isEmpty() && sheet.findViewById(R.id.volunteer_layout).isShown());
        List<MajorGroupBean> groupList = rows(groups);
        MajorGroupBean selected = null;
        // The sheet opens on the school row's group, so that group must be the one flagged. The
        // loop keeps the last flagged group.
        for (MajorGroupBean g : groupList) if (g.isSelected()) selected = g;
        assertEquals(school.getGroupCode(), selected.getGroupCode());
        // The majors list holds only the selected group's majors.
        assertEquals(selected.getList().size(), rows(majors).size());

        assertEquals("新建志愿表", bar(sheet));
        row(majors, 0).findViewById(R.id.add_volunteer_layout).performClick();
        confirmNewTable(activity);
        waitUntil("joined", () -> AppTestSupport.<ProfessionBean>rows(majors).get(0).isJoinFlag() && "我的志愿表 1".equals(bar(sheet)));
        waitUntil("activity bar", () -> "我的志愿表 1".equals(bar(AppTestSupport.root(activity))));

        // Another group of the school (when it has one) shows its own majors, none joined.
        if (groupList.size() > 1) {
            // Takes index 1 when the selected group is first, otherwise index 0: some group other
            // than the selected one.
            MajorGroupBean other = groupList.get(groupList.get(0) == selected ? 1 : 0);
            // Tapping a group row refills the majors list from that group's own list.
            AppTestSupport.tap(row(groups, groupList.indexOf(other)));
            assertEquals(other.getList().size(), rows(majors).size());
            assertTrue(((TextView) sheet.findViewById(R.id.group_alert)).getText().toString().startsWith("已根据选科"));
            // Switching back makes row 0 the joined major again for the removal below.
            AppTestSupport.tap(row(groups, groupList.indexOf(selected)));
        }
        row(majors, 0).findViewById(R.id.add_volunteer_layout).performClick();
        waitUntil("removed", () -> !AppTestSupport.<ProfessionBean>rows(majors).get(0).isJoinFlag() && "我的志愿表 0".equals(bar(sheet)));
        sheet.findViewById(R.id.delete_icon).performClick();
        idle(100);
        assertNull(dialogWith(activity, R.id.group_recycler));
    }

    @Test
    public void majorListJoinFlipsAndOpensTheSchoolsMajors() {
        // 浙江 (mode 3): adding from the major list (creating the table), then the school's majors
        // sheet opens.
        SimulatedVolunteeringActivity activity = open("33", "物理,化学,技术", 620);
        View root = AppTestSupport.root(activity);
        // Switches to the major-priority tab and waits until its tabs replace the school tabs.
        RecommendSchoolsTest.awaitNewTabs(activity, () -> activity.findViewById(R.id.profession_priority).performClick());
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Rows here are still IndexListBean, each a major together with its school name and
        // majorRecruitId.
        IndexListBean major = AppTestSupport.<IndexListBean>rows(list).get(0);
        // In this list the eligible-major area acts as the add button. With no table, it first
        // asks for a name.
        row(list, 0).findViewById(R.id.eligible_major_layout).performClick();
        confirmNewTable(activity);
        waitUntil("joined", () -> AppTestSupport.<IndexListBean>rows(list).get(0).isJoinFlag() && "我的志愿表 1".equals(bar(root)));
        assertEquals("已加入志愿表", ((TextView) row(list, 0).findViewById(R.id.add_volunteer)).getText().toString());
        // After joining, the school's majors sheet opens by itself.
        View sheet = awaitDialog(activity, R.id.volunteer_layout);
        waitUntil("sheet majors", () -> !rows(sheet.findViewById(R.id.recycler)).isEmpty());
        assertEquals(major.getSchoolName(), ((TextView) sheet.findViewById(R.id.school_name)).getText().toString());
        boolean joinedInSheet = false;
        for (ProfessionBean p : AppTestSupport.<ProfessionBean>rows(sheet.findViewById(R.id.recycler))) {
            // The sheet row with the same majorRecruitId must also be flagged. If no row matches,
            // joinedInSheet stays false and the assertion fails.
            if (p.getMajorRecruitId().equals(major.getMajorRecruitId())) joinedInSheet = p.isJoinFlag();
        }
        assertTrue(joinedInSheet);
        sheet.findViewById(R.id.delete_icon).performClick();
        idle(100);

        // Tapping the same area again removes the major, and both the flag and the bar count go
        // back.
        row(list, 0).findViewById(R.id.eligible_major_layout).performClick();
        waitUntil("removed", () -> !AppTestSupport.<IndexListBean>rows(list).get(0).isJoinFlag() && "我的志愿表 0".equals(bar(root)));
    }
}
