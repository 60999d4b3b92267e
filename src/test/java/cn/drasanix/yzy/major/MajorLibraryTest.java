/*
 * Opens the major library from home-grid entry 1 as a signed-in user and walks its levels: batch
 * tabs, the left list of major types, and the right list of groups with their nested majors. Each
 * level is checked against the server's basics info. Tapping a major then checks the intent for
 * its detail. setUp signs in against a fresh server, so each test starts from the same profile.
 */
package cn.drasanix.yzy.major;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.business.veltevia.VelteViaActivity;
import cn.drasanix.yzy.business.veltevia.VelteViaDetailActivity;
import cn.drasanix.yzy.standin.StandInServer;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** The major library (专业库) from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class MajorLibraryTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13800000022", "41", "1", "理科", 560);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String tabText(TabLayout tabs, int i) {
        // Tabs use a custom view, so the text is read from its title child rather than from the
        // tab itself.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void batchTabsTypesAndGroupsComeFromBasicsInfoAndAMajorOpensItsDetail() {
        Activity library = AppTestSupport.openFromHome(1);
        assertTrue(library instanceof VelteViaActivity);
        TabLayout tabs = library.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("本科（普通教育）", tabText(tabs, 0));
        List<BasicsInfoBean.MajorTypes> types = rows(library.findViewById(R.id.left_recycler));
        assertEquals("工学", types.get(0).getMajorType());
        // The first type is selected by default, and the right list shows its groups.
        assertTrue(types.get(0).isSelect());
        RecyclerView right = AppTestSupport.laidOut(library.findViewById(R.id.right_recycler));
        assertEquals("计算机类", ((TextView) right.getChildAt(0).findViewById(R.id.major_group)).getText().toString());

        // Tapping another type replaces the right list with that type's groups.
        AppTestSupport.tapRow(library.findViewById(R.id.left_recycler), "经济学");
        assertEquals("经济学类", ((TextView) AppTestSupport.laidOut(right).getChildAt(0).findViewById(R.id.major_group)).getText().toString());

        tabs.getTabAt(1).select();
        idle(100);
        // The second batch tab swaps in its own types.
        assertEquals("电子与信息大类", ((BasicsInfoBean.MajorTypes) rows(library.findViewById(R.id.left_recycler)).get(0)).getMajorType());
        View group = AppTestSupport.laidOut(right).getChildAt(0);
        // Groups start expanded; tapping the header collapses the nested list and a second tap
        // expands it again. laidOut is called again each time because the rows are rebound.
        assertEquals(View.VISIBLE, group.findViewById(R.id.recycler).getVisibility());
        group.findViewById(R.id.major_group_layout).performClick();
        idle(100);
        assertEquals(View.GONE, AppTestSupport.laidOut(right).getChildAt(0).findViewById(R.id.recycler).getVisibility());
        AppTestSupport.laidOut(right).getChildAt(0).findViewById(R.id.major_group_layout).performClick();
        idle(100);

        RecyclerView majors = AppTestSupport.laidOut(right).getChildAt(0).findViewById(R.id.recycler);
        View major = AppTestSupport.row(majors, R.id.name, "计算机应用技术");
        // In this tab, the major rows show a "男女比例" line.
        assertEquals("男女比例", ((TextView) major.findViewById(R.id.degree_title)).getText().toString());
        major.performClick();
        // getNextStartedActivity takes the intent; its extras carry the tapped major's code and
        // name for the detail.
        Intent next = Shadows.shadowOf(library).getNextStartedActivity();
        assertEquals(VelteViaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("510201", next.getStringExtra("major_code"));
        assertEquals("计算机应用技术", next.getStringExtra("major_name"));
    }
}
