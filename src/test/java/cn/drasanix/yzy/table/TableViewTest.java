/*
 * Drives the table screen under Robolectric against a local server that is started before each
 * test and stopped after it, so every test signs in and builds its own table from scratch. The
 * unpaid path checks the header's name, count and statistics, then the school rows and their
 * majors, and expects both the chance label and the export row to lead to OpenVipActivity. The
 * paid path marks the account as VIP on the server before signing in, then expects a percentage
 * chance label and an ACTION_VIEW intent to the export URL.
 */
package cn.drasanix.yzy.table;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.StatisticalTextListBean;
import cn.drasanix.yzy.bean.VolunteerDetailBean;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Viewing a table; an unpaid user sees the chances masked and cannot export. */
@RunWith(RobolectricTestRunner.class)
public class TableViewTest {

    /**
     * A new server for each test: setUp assigns it and tearDown stops it, so no test sees
     * another's table.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A table whose first group holds two majors and whose second holds one. */

    @Test
    public void anUnpaidUserSeesSchoolsMajorsAndStatisticsWithTheChancesMaskedAndExportGated() {
        TableSteps.signIn(server);
        TableSteps.table("我的表", 2, 2);
        Activity table = TableSteps.openTable("我的表");
        // laidOut forces the list to lay out, so child 0, the header row, exists; before layout
        // getChildAt would return null.
        View header = AppTestSupport.laidOut(table.findViewById(R.id.recycler)).getChildAt(0);
        assertEquals("我的表", text(header, R.id.name));
        assertEquals("2/45", text(header, R.id.volunteer_number));
        List<StatisticalTextListBean> stats = rows(header.findViewById(R.id.statistical_text_list));
        // The statistics percentages must add up to 100 within 0.01, which allows for rounding,
        // e.g. shares of 33.33, 33.33 and 33.34.
        double sum = 0;
        for (StatisticalTextListBean s : stats) {
            sum += s.getPercent();
        }
        assertEquals(100.0, sum, 0.01);
        // rows reads the adapter's data items, while schoolRows returns the laid-out views; the
        // first view's name is matched against the first item by suffix because the text may carry
        // something before the school name.
        List<VolunteerDetailBean.VolunteerSchool> schools = rows(table.findViewById(R.id.recycler));
        assertEquals(2, schools.size());
        View first = TableSteps.schoolRows(table).get(0);
        assertTrue(text(first, R.id.name).endsWith(schools.get(0).getSchoolName()));
        assertTrue("two majors: the school's chance shows", text(first, R.id.enroll_rate).endsWith("%"));
        RecyclerView majors = AppTestSupport.laidOut(first.findViewById(R.id.recycler));
        assertEquals(2, majors.getChildCount());
        // An unpaid user sees the masked label 概率预测 instead of a chance, and tapping it starts
        // OpenVipActivity.
        assertEquals("概率预测", text(majors.getChildAt(0), R.id.label));
        majors.getChildAt(0).findViewById(R.id.label).performClick();
        assertTrue(AppTestSupport.startNext(table) instanceof OpenVipActivity);

        // The export row also leads to OpenVipActivity for an unpaid user; idle(100) lets the
        // click's queued work run before startNext looks for the started activity.
        table.findViewById(R.id.derive_layout).performClick();
        idle(100);
        assertTrue(AppTestSupport.startNext(table) instanceof OpenVipActivity);
    }

    @Test
    public void aVipSeesTheChancesAndExportsThroughTheBrowser() {
        // The VIP flag must be set on the server before signIn so that the signed-in user comes
        // back as paid.
        server.makeVip(TableSteps.PHONE);
        TableSteps.signIn(server);
        TableSteps.table("我的表", 1, 2);
        Activity table = TableSteps.openTable("我的表");
        RecyclerView majors = AppTestSupport.laidOut(TableSteps.schoolRows(table).get(0).findViewById(R.id.recycler));
        // A paid label is one of the four characters, a space and a whole percentage, e.g. 稳 85%.
        assertTrue(text(majors.getChildAt(0), R.id.label).matches("[冲稳保难] \\d+%"));
        table.findViewById(R.id.derive_layout).performClick();
        idle(100);
        // Export hands the link to a VIEW intent instead of a screen of the app; only the path and
        // query prefix are checked, because the host comes from the server and the id from the
        // table.
        Intent export = shadowOf(table).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, export.getAction());
        assertTrue(export.getData().toString().contains("/api/volunteer/export?volunteerId="));
    }
}
