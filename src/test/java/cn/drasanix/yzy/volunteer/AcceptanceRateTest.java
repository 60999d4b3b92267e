/*
 * Robolectric tests of TestAcceptanceRateActivity against a server that is started before each
 * test and stopped after it. open signs the user in, builds the screen from the intent that
 * Screens.fromHome makes, and waits until the server's answer fills in the batch. pickSchool
 * drives SearchActivity and hands its result back by hand, because Robolectric does not deliver
 * activity results by itself. The tests cover the VIP refusal, the paid path into the school
 * detail, a school the server rejects, and the checks made before any request.
 */
package cn.drasanix.yzy.volunteer;

import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.text;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static cn.drasanix.yzy.volunteer.RecruitDetailTest.chanceLabel;
import static cn.drasanix.yzy.volunteer.Screens.awaitDialog;
import static cn.drasanix.yzy.volunteer.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.BatchesBean;
import cn.drasanix.yzy.business.acceptancerate.TestAcceptanceRateActivity;
import cn.drasanix.yzy.business.login.EditGradeActivity;
import cn.drasanix.yzy.business.search.SearchActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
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

/**
 * The acceptance-rate test (home channel 8). The server keeps it for VIP users (code 6666),
 * which the app answers with its upgrade dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class AcceptanceRateTest {

    static final String PHONE = "13800000031";
    private StandInServer server;
    /**
     * Kept so that tearDown can destroy the screen; it stays null if a test fails before open
     * builds it.
     */
    private ActivityController<TestAcceptanceRateActivity> controller;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // The null check covers a failure in signIn, which leaves controller unset.
        if (controller != null) controller.destroy();
        server.stop();
    }

    /** Opens the test from the home grid. */
    private TestAcceptanceRateActivity open() {
        AppTestSupport.signIn(server, PHONE, "41", "1", "理科", 600);
        controller = Robolectric.buildActivity(TestAcceptanceRateActivity.class, Screens.fromHome("测录取率"));
        TestAcceptanceRateActivity activity = controller.setup().get();
        // The batch field stays empty until the server has answered, so non-empty text marks that
        // loading has finished.
        waitUntil("batch", () -> !text(AppTestSupport.root(activity), R.id.batch).isEmpty());
        return activity;
    }

    /** Picks the school through SearchActivity's hot list, as the user does, and hands the result back. */
    private void pickSchool(TestAcceptanceRateActivity activity, String name) {
        activity.findViewById(R.id.school).performClick();
        // peek leaves the for-result intent queued, so startNext below can still start
        // SearchActivity. The same request intent is later given to receiveResult, which uses it
        // to match the request.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // The search is asked for with from_source "1"; the paid test checks the same extra on the
        // intent for the detail screen.
        assertEquals("1", request.getStringExtra("from_source"));
        Activity search = AppTestSupport.startNext(activity);
        assertTrue(search instanceof SearchActivity);
        RecyclerView hot = search.findViewById(R.id.hot_list);
        waitUntil("hot schools", () -> AppTestSupport.findText(hot, name) != null);
        AppTestSupport.tapText(hot, name);
        // Tapping a hot school finishes the search screen with a result. That result is read from
        // its shadow and delivered to the test screen by hand.
        assertTrue(search.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Ends the search screen that startNext created.
        search.finish();
    }

    @Test
    public void unpaidUserGetsTheUpgradeDialog() {
        TestAcceptanceRateActivity activity = open();
        assertEquals("河南 600 理科", text(AppTestSupport.root(activity), R.id.score));
        assertEquals("本科一批", text(AppTestSupport.root(activity), R.id.batch));
        pickSchool(activity, "郑州大学");
        assertEquals("郑州大学", text(AppTestSupport.root(activity), R.id.school));
        activity.findViewById(R.id.test_btn).performClick();
        // The refusal comes only after the server answers, so the test waits for a dialog holding
        // the subtitle view.
        View dialog = awaitDialog(activity, R.id.dilog_subtitle_tv);
        assertEquals("升级VIP查看全部数据", text(dialog, R.id.dilog_title_tv));
        assertEquals("测录取率为VIP会员专享功能，开通VIP会员即可使用", text(dialog, R.id.dilog_subtitle_tv));
        assertEquals("立即升级 VIP >>", text(dialog, R.id.left_tv));
        dialog.findViewById(R.id.left_tv).performClick();
        // getNextStartedActivity takes the queued intent off the queue, so it can be read only
        // once.
        assertEquals(OpenVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The VIP type is still 0: the dialog only leads to the upgrade screen and does not change
        // the account.
        assertEquals(0, server.vipType(PHONE));
    }

    @Test
    public void paidUserSeesTheSchoolsChancesOnItsRecruitDetail() {
        // The account is made VIP before open signs in.
        server.makeVip(PHONE);
        TestAcceptanceRateActivity activity = open();
        pickSchool(activity, "郑州大学");
        activity.findViewById(R.id.test_btn).performClick();
        // The detail screen starts only after the server's answer, so the test waits for a queued
        // intent instead of checking right after the click.
        waitUntil("detail opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).peekNextStartedActivity();
        assertEquals("1", next.getStringExtra("from_source"));
        // The batch shown on the test screen is carried to the detail as a BatchesBean extra.
        assertEquals("本科一批", ((BatchesBean) next.getSerializableExtra("batch")).getBatchName());
        Activity detail = AppTestSupport.startNext(activity);
        assertTrue(detail instanceof SimulatedVolunteeringSchoolDetailActivity);
        RecyclerView majors = detail.findViewById(R.id.recycler);
        waitUntil("detail", () -> majors.isShown() && !rows(majors).isEmpty());
        View header = row(majors, 0);
        assertEquals("郑州大学", text(header, R.id.school_name));
        assertTrue(chanceLabel(text(header, R.id.enroll_difficulty)));
        String label = text(row(majors, 1), R.id.label);
        // The first major row's label must start with a chance label and end in %, so "稳 72%"
        // passes and "概率预测" fails. The label is the assertion message.
        assertTrue(label, chanceLabel(label.substring(0, 1)) && label.endsWith("%"));
        detail.finish();
    }

    @Test
    public void schoolTheServerDoesNotKnowShowsItsMessage() {
        TestAcceptanceRateActivity activity = open();
        activity.findViewById(R.id.school).performClick();
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // Skips SearchActivity and hands back, with the success code, a name the hot list does not
        // offer.
        shadowOf(activity).receiveResult(request, SearchActivity.CHOOSE_SCHOOL_SUCCESS,
                new Intent().putExtra(SearchActivity.KEY_REQUEST_DATA, "不存在大学"));
        activity.findViewById(R.id.test_btn).performClick();
        // The message arrives as a toast after the server answers, so the test waits for it.
        waitUntil("message", () -> "未找到该院校，请检查院校名称".equals(AppTestSupport.toast()));
    }

    @Test
    public void missingSchoolIsRefusedAndTheScoreLeadsToGradeEditing() {
        TestAcceptanceRateActivity activity = open();
        activity.findViewById(R.id.test_btn).performClick();
        // A missing school is caught before any request, so the toast can be checked right after
        // the click.
        assertEquals("请输入院校", AppTestSupport.toast());
        activity.findViewById(R.id.score).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditGradeActivity.class.getName(), edit.getComponent().getClassName());
        // Tapping the score opens EditGradeActivity in edit mode (is_edit true).
        assertTrue(edit.getBooleanExtra("is_edit", false));
    }
}
