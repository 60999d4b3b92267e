/*
 * Robolectric tests of school-first recommendations on SimulatedVolunteeringActivity. Each test
 * starts a server and stops it afterwards. The static helpers are shared with the major and detail
 * tests. open waits for the first tabs and rows. awaitNewTabs runs an action and waits until the
 * tabs are replaced. selectTab switches tabs and waits for a new first row. shownSchools walks
 * every tab with a nonzero count and collects school names. Filters, the name search and the batch
 * all act on the same screen, so their effects build on each other through a test.
 */
package cn.drasanix.yzy.volunteer;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.popup;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.tapText;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.IndexListBean;
import cn.drasanix.yzy.business.login.EditGradeActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.SimulatedVolunteeringActivity;
import cn.drasanix.yzy.standin.StandInServer;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * School-first recommendations on SimulatedVolunteeringActivity (home banner), with the
 * batch, 冲/稳/保 tabs, filters, name search, paging and the cut for unpaid users.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class RecommendSchoolsTest {

    static final String PHONE = "13800000026";
    private StandInServer server;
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

    /** Opens the screen as the home banner does and waits for the first tab's rows. */
    static SimulatedVolunteeringActivity open(ActivityController<SimulatedVolunteeringActivity> c) {
        SimulatedVolunteeringActivity activity = c.setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Both conditions must hold: the tabs with their counts have arrived, and the first tab's
        // list is filled.
        waitUntil("tabs", () -> tabs.getTabCount() > 0 && !rows(activity.findViewById(R.id.recycler)).isEmpty());
        idle(100);
        return activity;
    }

    static int tabCount(TabLayout tabs, int index) {
        // Drops the title's first character, which is 冲, 稳 or 保, and parses the rest as the count:
        // a title "保12" gives 12.
        String label = ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.title)).getText().toString();
        return Integer.parseInt(label.substring(1));
    }

    /** Selects a tab and waits until the list answered for it. */
    static List<IndexListBean> selectTab(Activity activity, int index) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // A tab that is already selected is not selected again, and its current rows are returned
        // at once.
        if (tabs.getSelectedTabPosition() != index) {
            // The first row object is remembered, and the wait ends only when a different object
            // leads the list. This keeps the previous tab's rows from passing as the new tab's
            // answer.
            Object before = rows(recycler).isEmpty() ? null : rows(recycler).get(0);
            tabs.getTabAt(index).select();
            waitUntil("tab rows", () -> !rows(recycler).isEmpty() && rows(recycler).get(0) != before);
        }
        return rows(recycler);
    }

    /** Waits for the counts a filter or search asked for (new tabs) and their first list. */
    static void awaitNewTabs(Activity activity, Runnable action) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The tab object is compared, not its text, so a reload is noticed even when the counts
        // come back the same.
        Object first = tabs.getTabAt(0);
        action.run();
        waitUntil("new tabs", () -> tabs.getTabCount() > 0 && tabs.getTabAt(0) != first);
        // A short idle after the new tabs, so that their first list can follow.
        idle(300);
    }

    /** School names the tabs with rows show (up to the rows the user may see). */
    static Set<String> shownSchools(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // A TreeSet keeps the names sorted and unique, so toString gives a stable string such as
        // "[深圳大学]".
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs with a count of 0 are skipped, because selectTab would wait for rows that never
            // come.
            if (tabCount(tabs, i) == 0) continue;
            for (IndexListBean row : selectTab(activity, i)) names.add(row.getSchoolName());
        }
        return names;
    }

    @Test
    public void unpaidUserFiltersSearchesAndSeesOnlyTheFreeRows() {
        AppTestSupport.signIn(server, PHONE, "44", "1", "物理,化学,生物", 680);
        // Built with the home banner's intent, in which fromHome gets null.
        controller = Robolectric.buildActivity(SimulatedVolunteeringActivity.class, Screens.fromHome(null));
        SimulatedVolunteeringActivity activity = open(controller);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals("本科批", ((TextView) activity.findViewById(R.id.batch_choose)).getText().toString());
        assertEquals(3, tabs.getTabCount());
        String labels = "";
        // The first characters of the three titles are joined, so the tabs must read 冲, 稳, 保 in
        // that order.
        for (int i = 0; i < 3; i++) {
            labels += ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString().charAt(0);
        }
        assertEquals("冲稳保", labels);

        // 保 holds more schools than an unpaid user may see: only nonVipShowNum rows, the open-VIP
        // footer, and no further pages.
        assertTrue(tabCount(tabs, 2) > 3);
        List<IndexListBean> safe = selectTab(activity, 2);
        assertEquals(3, safe.size());
        // Screen row 3 follows the three data rows and must hold the open-VIP text.
        assertNotNull(AppTestSupport.findText(Screens.row(recycler, 3), "立即开通"));
        BGARefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        refresh.beginLoadingMore();
        idle(300);
        // The count staying at 3 after loading more shows that no further page was added.
        assertEquals(3, rows(recycler).size());

        // A name search narrows to the matching school; emptying the box brings all back.
        EditText edit = activity.findViewById(R.id.edit);
        edit.setText("深圳");
        // The search runs on IME_ACTION_SEARCH, not on typing.
        awaitNewTabs(activity, () -> edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals("[深圳大学]", shownSchools(activity).toString());
        // Emptying the box reloads by itself, with no search action.
        awaitNewTabs(activity, () -> edit.setText(""));
        assertTrue(shownSchools(activity).size() > 1);

        // City filter: 广州 from the hot cities.
        activity.findViewById(R.id.school_city).performClick();
        idle(100);
        tapText(popup(), "广州");
        awaitNewTabs(activity, () -> tapText(popup(), "确定"));
        assertEquals("广州", ((TextView) activity.findViewById(R.id.school_city)).getText().toString());
        Set<String> guangzhou = shownSchools(activity);
        // Every school shown must be one of the two listed, and at least one must show.
        assertTrue(guangzhou.toString(), !guangzhou.isEmpty() && Arrays.asList("中山大学", "华南理工大学").containsAll(guangzhou));

        // School type filter: 理工 narrows further.
        activity.findViewById(R.id.school_type).performClick();
        idle(100);
        tapText(popup(), "理工");
        awaitNewTabs(activity, () -> tapText(popup(), "确定"));
        assertEquals("理工", ((TextView) activity.findViewById(R.id.school_type)).getText().toString());
        // The city filter still applies, and 理工 leaves a single school.
        assertEquals("[华南理工大学]", shownSchools(activity).toString());

        // A name search on top of the filters: nothing matches, the empty view shows.
        edit.setText("中山");
        // The name search is combined with the city and type filters. 中山大学 showed for 广州 but not
        // for 理工, so nothing matches.
        awaitNewTabs(activity, () -> edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertTrue(shownSchools(activity).isEmpty());
        assertTrue(activity.findViewById(R.id.null_view).isShown());
    }

    @Test
    public void choosingAnotherBatchReloadsItsSchools() {
        AppTestSupport.signIn(server, PHONE, "44", "1", "物理,化学,生物", 680);
        // Built without the home intent, unlike the first test.
        controller = Robolectric.buildActivity(SimulatedVolunteeringActivity.class);
        SimulatedVolunteeringActivity activity = open(controller);
        activity.findViewById(R.id.batch_choose).performClick();
        // The batch dialog is recognized by its delete_icon view.
        View dialog = Screens.awaitDialog(activity, R.id.delete_icon);
        awaitNewTabs(activity, () -> tapText(dialog, "专科批"));
        assertEquals("专科批", ((TextView) activity.findViewById(R.id.batch_choose)).getText().toString());
        Set<String> schools = shownSchools(activity);
        // 专科批 lists a vocational college and drops 中山大学, which 本科批 showed.
        assertTrue(schools.toString(), schools.contains("广东轻工职业技术学院") && !schools.contains("中山大学"));
    }

    @Test
    public void unselectableBatchIsRefusedWithTheAppsMessage() {
        AppTestSupport.signIn(server, PHONE, "41", "1", "理科", 450);
        controller = Robolectric.buildActivity(SimulatedVolunteeringActivity.class);
        SimulatedVolunteeringActivity activity = open(controller);
        // With this sign-in the preselected batch is 本科二批.
        assertEquals("本科二批", ((TextView) activity.findViewById(R.id.batch_choose)).getText().toString());
        // Here the dialog is opened from batch_content, while the other batch test uses
        // batch_choose.
        activity.findViewById(R.id.batch_content).performClick();
        View dialog = Screens.awaitDialog(activity, R.id.delete_icon);
        tapText(dialog, "本科一批");
        assertEquals("当前批次无推荐志愿，请选择其他批次", AppTestSupport.toast());
        // The refusal leaves the dialog open; only delete_icon closes it, and the batch stays as
        // it was.
        assertNotNull(Screens.dialogWith(activity, R.id.delete_icon));
        dialog.findViewById(R.id.delete_icon).performClick();
        idle(100);
        assertNull(Screens.dialogWith(activity, R.id.delete_icon));
        assertEquals("本科二批", ((TextView) activity.findViewById(R.id.batch_choose)).getText().toString());
    }

    @Test
    public void paidUserLoadsTheNextPageOnScroll() {
        server.makeVip(PHONE);
        AppTestSupport.signIn(server, PHONE, "44", "1", "物理,化学,生物", 680);
        controller = Robolectric.buildActivity(SimulatedVolunteeringActivity.class);
        SimulatedVolunteeringActivity activity = open(controller);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // A paid user gets pages of 10: the first page shows 10, and after loading more the list
        // holds min(all, 20). So 14 schools give 14 and 35 give 20.
        int all = tabCount(tabs, 2);
        assertTrue(all > 10);
        assertEquals(10, selectTab(activity, 2).size());
        // A paid user gets no open-VIP footer.
        assertTrue(AppTestSupport.findText(recycler, "立即开通") == null);
        ((BGARefreshLayout) activity.findViewById(R.id.refresh_layout)).beginLoadingMore();
        waitUntil("page 2", () -> rows(recycler).size() == Math.min(all, 20));
    }

    @Test
    public void tooLowAScoreOffersToEditTheGrade() {
        AppTestSupport.signIn(server, PHONE, "41", "1", "理科", 100);
        controller = Robolectric.buildActivity(SimulatedVolunteeringActivity.class);
        // open is not used here. With this score no tabs or rows arrive, so its wait would never
        // end.
        SimulatedVolunteeringActivity activity = controller.setup().get();
        // The score refusal comes as a dialog, and the empty view shows in place of the tabs.
        View dialog = Screens.awaitDialog(activity, R.id.dilog_subtitle_tv);
        assertNotNull(AppTestSupport.findText(dialog, "您的分数过低，无法为您推荐院校，请修改成绩"));
        assertTrue(activity.findViewById(R.id.null_view).isShown());
        assertFalse(activity.findViewById(R.id.tab_layout).isShown());
        tapText(dialog, "确认");
        Activity next = AppTestSupport.startNext(activity);
        assertTrue(next instanceof EditGradeActivity);
        // Confirming leads to EditGradeActivity in edit mode.
        assertTrue(next.getIntent().getBooleanExtra("is_edit", false));
    }
}
