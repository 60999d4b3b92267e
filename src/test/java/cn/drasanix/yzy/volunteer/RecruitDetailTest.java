/*
 * Robolectric tests of the two recruit detail screens, each reached from
 * SimulatedVolunteeringActivity's list. open signs in with the given province, subjects and score,
 * then waits for the first list. Each test reads the bean behind a list row first, so the detail
 * screen can be checked field by field against it. Joining a volunteer table goes through
 * confirmNewTable and is read back from bar. The detail screen is kept in a field so tearDown can
 * finish it before the list's controller is destroyed.
 */
package cn.drasanix.yzy.volunteer;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.text;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static cn.drasanix.yzy.volunteer.Screens.row;
import static cn.drasanix.yzy.volunteer.VolunteerTableTest.bar;
import static cn.drasanix.yzy.volunteer.VolunteerTableTest.confirmNewTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.bean.ProfessionBean;
import cn.drasanix.yzy.bean.SchoolMajorRecruitInfoBean;
import cn.drasanix.yzy.business.school.SchoolDetailActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.ProfessionDetailActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringSchoolDetailActivity;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The school recruit detail (SimulatedVolunteeringSchoolDetailActivity) and the major
 * recruit detail (ProfessionDetailActivity), opened from the recommendation lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class RecruitDetailTest {

    static final String PHONE = "13800000030";
    private StandInServer server;
    private ActivityController<SimulatedVolunteeringActivity> controller;
    /**
     * startNext creates the detail outside any controller, so it is held here and finished in
     * tearDown.
     */
    private Activity detail;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (detail != null) detail.finish();
        if (controller != null) controller.destroy();
        server.stop();
    }

    private SimulatedVolunteeringActivity open(String province, String subjects, int score) {
        AppTestSupport.signIn(server, PHONE, province, "1", subjects, score);
        controller = Robolectric.buildActivity(SimulatedVolunteeringActivity.class);
        return RecommendSchoolsTest.open(controller);
    }

    /**
     * True for the four chance labels; 难 can appear on details in addition to 冲, 稳 and 保.
     */
    static boolean chanceLabel(String s) {
        return Arrays.asList("冲", "稳", "保", "难").contains(s);
    }

    @Test
    public void schoolDetailShowsChancesHistoryGroupsAndJoins() {
        // 广东 recruits by major group (mode 1).
        SimulatedVolunteeringActivity list = open("44", "物理,化学,生物", 600);
        RecyclerView schools = list.findViewById(R.id.recycler);
        // The bean behind the first row is read before the tap, so the detail can be compared with
        // it.
        IndexListBean school = AppTestSupport.<IndexListBean>rows(schools).get(0);
        // The tap goes on the school name, which opens the school detail.
        AppTestSupport.tap(row(schools, 0).findViewById(R.id.school_name));
        detail = AppTestSupport.startNext(list);
        assertTrue(detail instanceof SimulatedVolunteeringSchoolDetailActivity);
        RecyclerView majors = detail.findViewById(R.id.recycler);
        // The header, the major rows and the join bar load separately, so the test waits for all
        // three.
        waitUntil("detail", () -> majors.isShown() && !rows(majors).isEmpty() && detail.findViewById(R.id.volunteer_layout).isShown());
        View header = row(majors, 0);
        assertEquals(school.getSchoolName(), text(header, R.id.school_name));
        assertTrue(text(header, R.id.school_label).endsWith("院校代码" + school.getSchoolRecruitCode()));
        assertTrue(chanceLabel(text(header, R.id.enroll_difficulty)));
        assertTrue(text(header, R.id.enroll_rate).endsWith("%"));

        // History of the three past years, by score and then by rank.
        RecyclerView history = header.findViewById(R.id.history_top_list);
        // The history lists three past years.
        assertEquals(3, rows(history).size());
        assertEquals("可报专业分数线", text(header, R.id.history_top_alert));
        // Switching to rank changes the heading of the minimum column.
        header.findViewById(R.id.top_compare_precedence).performClick();
        assertEquals("最低位次差", text(header, R.id.min_precedence_title));

        // Plan by major group: the list's group is selected and its majors are listed.
        assertEquals(school.getYear() + "年招生计划", text(header, R.id.enrollment_plan_title));
        RecyclerView groupCodes = header.findViewById(R.id.enrollment_group_code_list);
        // rows gives the adapter's data, where item 0 is the first group. The list row's own group
        // comes back selected.
        SchoolMajorRecruitInfoBean.MajorGroupRecruitInfos group = AppTestSupport.<SchoolMajorRecruitInfoBean.MajorGroupRecruitInfos>rows(groupCodes).get(0);
        assertTrue(group.isSelected());
        // For group 201 with 4 majors, the title starts with "专业组201(含4个专业".
        assertTrue(text(header, R.id.enrollment_group_title).startsWith("专业组" + group.getGroupCode() + "(含" + group.getList().size() + "个专业"));
        // The data holds only majors, while row counts views including the header, so major item 0
        // is screen row 1.
        assertEquals(group.getList().size(), rows(majors).size());
        assertEquals("概率预测", text(row(majors, 1), R.id.label));

        // No table yet: adding a major asks for a name and creates the table holding it.
        assertEquals("新建志愿表", bar(AppTestSupport.root(detail)));
        row(majors, 1).findViewById(R.id.add_volunteer_layout).performClick();
        // confirmNewTable answers the name prompt that adding a major opens when no table exists.
        confirmNewTable(detail);
        // The join is done when the first major's bean carries the join flag and the bar shows one
        // entry.
        waitUntil("joined", () -> AppTestSupport.<ProfessionBean>rows(majors).get(0).isJoinFlag() && "我的志愿表 1".equals(bar(AppTestSupport.root(detail))));
        assertEquals("已加入志愿表", text(row(majors, 1), R.id.add_volunteer));

        AppTestSupport.tap(row(majors, 1).findViewById(R.id.name));
        Activity next = AppTestSupport.startNext(detail);
        assertTrue(next instanceof ProfessionDetailActivity);
        next.finish();
        // The header's to_detail opens SchoolDetailActivity with the list row's school_id.
        row(majors, 0).findViewById(R.id.to_detail).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(school.getSchoolId(), opened.getStringExtra("school_id"));
    }

    @Test
    public void majorDetailShowsPlanHistoryAndChancesAndJoins() {
        // Made VIP so that the major's chance is shown and not masked.
        server.makeVip(PHONE);
        SimulatedVolunteeringActivity list = open("41", "理科", 600);
        RecommendSchoolsTest.awaitNewTabs(list, () -> list.findViewById(R.id.profession_priority).performClick());
        RecyclerView majors = list.findViewById(R.id.recycler);
        IndexListBean major = AppTestSupport.<IndexListBean>rows(majors).get(0);
        row(majors, 0).findViewById(R.id.top_layout).performClick();
        detail = AppTestSupport.startNext(list);
        assertTrue(detail instanceof ProfessionDetailActivity);
        waitUntil("detail", () -> detail.findViewById(R.id.scroll_view).isShown() && detail.findViewById(R.id.volunteer_layout).isShown());
        View root = AppTestSupport.root(detail);
        assertEquals(major.getSchoolName(), text(root, R.id.school_name));
        assertEquals(major.getMajorName(), text(root, R.id.school_label));
        assertEquals(major.getEnrollRate() + "%", text(root, R.id.enroll_rate));
        // enrollType is mapped to a label by position: "1" gives 冲, "2" gives 稳, "3" gives 保 and
        // "5" gives 难. So "3" is index 2, which is 保.
        assertEquals("冲稳保难".charAt(Arrays.asList("1", "2", "3", "5").indexOf(major.getEnrollType())) + "", text(root, R.id.enroll_difficulty));
        assertEquals(major.getYear() + "年招生计划", text(root, R.id.plan_alert));
        assertEquals("本科一批", text(root, R.id.batch));
        assertEquals(String.valueOf(major.getPlanNum()), text(root, R.id.plan_num));
        assertEquals(major.getSchoolRecruitCode(), text(root, R.id.school_code));
        assertEquals(major.getMajorCode(), text(root, R.id.profession_code));
        assertEquals(3, rows(detail.findViewById(R.id.history_top_list)).size());

        assertEquals("新建志愿表", bar(root));
        assertEquals("加入志愿表", text(root, R.id.add_volunteer));
        detail.findViewById(R.id.add_volunteer_layout).performClick();
        confirmNewTable(detail);
        waitUntil("joined", () -> "已加入志愿表".equals(text(root, R.id.add_volunteer)) && "我的志愿表 1".equals(bar(root)));
        // Idles so the join has settled before the second tap.
        idle(500);
        detail.findViewById(R.id.add_volunteer_layout).performClick();
        // A second tap on the same button removes the major, and the bar count goes back to 0.
        waitUntil("removed", () -> "加入志愿表".equals(text(root, R.id.add_volunteer)) && "我的志愿表 0".equals(bar(root)));
    }

    @Test
    public void unpaidUserSeesTheMajorChanceMaskedAndIsSentToOpenVip() {
        SimulatedVolunteeringActivity list = open("41", "理科", 600);
        RecommendSchoolsTest.awaitNewTabs(list, () -> list.findViewById(R.id.profession_priority).performClick());
        row(list.findViewById(R.id.recycler), 0).findViewById(R.id.top_layout).performClick();
        detail = AppTestSupport.startNext(list);
        waitUntil("detail", () -> detail.findViewById(R.id.scroll_view).isShown());
        // Without VIP, the rate and the difficulty show the fixed words 概率 and 预测.
        assertEquals("概率", text(AppTestSupport.root(detail), R.id.enroll_rate));
        assertEquals("预测", text(AppTestSupport.root(detail), R.id.enroll_difficulty));
        detail.findViewById(R.id.enroll_rate).performClick();
        // Tapping the masked rate leads to OpenVipActivity.
        assertEquals(OpenVipActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
