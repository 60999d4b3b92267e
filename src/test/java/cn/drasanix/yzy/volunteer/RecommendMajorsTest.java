/*
 * Robolectric test of SimulatedVolunteeringActivity in major-first mode. It reuses open,
 * awaitNewTabs, selectTab and tabCount from RecommendSchoolsTest. The test switches mode with
 * profession_priority and checks that an unpaid user sees only three rows of a larger tab, with
 * paging stopped. It then picks a major from the popup tree and checks that every tab with rows
 * lists only that major.
 */
package cn.drasanix.yzy.volunteer;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.popup;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.tapText;
import static cn.drasanix.yzy.volunteer.RecommendSchoolsTest.awaitNewTabs;
import static cn.drasanix.yzy.volunteer.RecommendSchoolsTest.selectTab;
import static cn.drasanix.yzy.volunteer.RecommendSchoolsTest.tabCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.IndexListBean;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The major-first mode of SimulatedVolunteeringActivity with its major filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class RecommendMajorsTest {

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

    @Test
    public void majorModeListsMajorsFilteredByTheChosenMajor() {
        AppTestSupport.signIn(server, "13800000027", "44", "1", "物理,化学,生物", 680);
        controller = Robolectric.buildActivity(SimulatedVolunteeringActivity.class, Screens.fromHome("模拟志愿"));
        SimulatedVolunteeringActivity activity = RecommendSchoolsTest.open(controller);
        // The major filter shows only in major mode, so it is hidden before the switch.
        assertFalse(activity.findViewById(R.id.profession_type).isShown());
        // The mode switch reloads the counts, and awaitNewTabs waits until the tab objects have
        // been replaced.
        awaitNewTabs(activity, () -> activity.findViewById(R.id.profession_priority).performClick());
        TextView major = activity.findViewById(R.id.profession_type);
        assertTrue(major.isShown());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        RecyclerView recycler = activity.findViewById(R.id.recycler);

        // Unpaid: the biggest tab shows only nonVipShowNum major rows and stops paging.
        assertTrue(tabCount(tabs, 2) > 3);
        // Tab 2 holds more than 3 majors, so a list of exactly 3 shows the cut for unpaid users
        // and not a short tab.
        assertEquals(3, selectTab(activity, 2).size());
        // Each row must be a major row, with a major name filled in.
        for (IndexListBean row : AppTestSupport.<IndexListBean>rows(recycler)) assertFalse(row.getMajorName().isEmpty());
        ((BGARefreshLayout) activity.findViewById(R.id.refresh_layout)).beginLoadingMore();
        idle(300);
        // Asking for another page must add nothing for an unpaid user.
        assertEquals(3, rows(recycler).size());

        // Major filter from the server's major tree.
        major.performClick();
        idle(100);
        tapText(popup(), "计算机科学与技术");
        // Tapping 确定 applies the pick and starts the reload that is awaited here.
        awaitNewTabs(activity, () -> tapText(popup(), "确定"));
        assertEquals("计算机科学与技术", major.getText().toString());
        int all = 0;
        for (int i = 0; i < 3; i++) {
            all += tabCount(tabs, i);
            // Empty tabs are skipped, because selectTab would wait for rows that never come.
            if (tabCount(tabs, i) == 0) continue;
            for (IndexListBean row : selectTab(activity, i)) assertEquals("计算机科学与技术", row.getMajorName());
        }
        // At least one tab must have had rows; otherwise the loop checked nothing.
        assertTrue(all > 0);
    }
}
