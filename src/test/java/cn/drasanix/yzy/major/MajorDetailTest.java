/*
 * Tests VelteViaDetailActivity, which openDetail reaches from home-grid entry 1 through the first
 * major of the library's first group. Tabs 0 to 3 are introduction, jobs, schools and chances,
 * switched with selectTab. Server state such as addSchools or makeVip is set before signIn and
 * opening, because the lists load as the detail opens. openDetail and selectTab are
 * package-visible and reused by MajorVolunteerTest.
 */
package cn.drasanix.yzy.major;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.popup;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.tapRow;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.business.school.SchoolMoreContentActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.bean.MajorBasicSchoolsBean;
import cn.drasanix.yzy.bean.MajorRateBean;
import cn.drasanix.yzy.business.veltevia.VelteViaDetailActivity;
import cn.drasanix.yzy.standin.StandInServer;
import cn.drasanix.yzy.view.components.chartview.MyPieChart;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A major's detail (introduction, jobs, schools, admission chances), opened from the library. */
@RunWith(RobolectricTestRunner.class)
public class MajorDetailTest {

    static final String PHONE = "13800000023";
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home grid -> major library -> the first major of the first group (计算机科学与技术). */
    static Activity openDetail() {
        Activity library = AppTestSupport.openFromHome(1);
        RecyclerView right = library.findViewById(R.id.right_recycler);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so this
        // relies on the first group and its first major being on screen.
        RecyclerView inner = right.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler);
        inner.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppTestSupport.startNext(library);
        RecyclerView rates = detail.findViewById(R.id.rate_recycler);
        // The chances list loads as the detail opens; at least one row means its first answer has
        // arrived, and the idle lets the other tabs settle.
        waitUntil("chances", () -> rates.getAdapter().getItemCount() > 0);
        idle(300);
        return detail;
    }

    static void selectTab(Activity a, int index) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(index).select();
        idle(100);
    }

    @Test
    public void introductionShowsTheMajorAndMoreOpensItsFullText() {
        AppTestSupport.signIn(server, PHONE, "41", "1", "理科", 560);
        Activity detail = openDetail();
        assertTrue(detail instanceof VelteViaDetailActivity);
        assertEquals("计算机科学与技术", ((TextView) detail.findViewById(R.id.title_bar_title_tv)).getText().toString());
        assertEquals("本科 > 工学 > 计算机类", ((TextView) detail.findViewById(R.id.introduce_tag)).getText().toString());
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.introduce_info)).getAdapter().getItemCount());
        detail.findViewById(R.id.introduce_introduce_btn).performClick();
        // The intent is peeked and left for startNext. Type "2" plus major_code make the
        // more-content screen load this major's text.
        Intent more = shadowOf(detail).peekNextStartedActivity();
        assertEquals("2", more.getStringExtra("type"));
        assertEquals("080901", more.getStringExtra("major_code"));
        Activity content = AppTestSupport.startNext(detail);
        assertTrue(content instanceof SchoolMoreContentActivity);
        TextView text = content.findViewById(R.id.content);
        waitUntil("major text", () -> text.getText().toString().contains("计算机科学与技术"));
    }

    @Test
    public void jobsShowIndustriesPostsAndTheRegionPie() {
        AppTestSupport.signIn(server, PHONE, "41", "1", "理科", 560);
        Activity detail = openDetail();
        selectTab(detail, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.job_parent).getVisibility());
        int industries = ((RecyclerView) detail.findViewById(R.id.job_industry_list)).getAdapter().getItemCount();
        // At most five industries are shown, and the title repeats the count; for example, three
        // rows give "就业行业 (Top3)".
        assertTrue(industries > 0 && industries <= 5);
        assertEquals("就业行业 (Top" + industries + ")", ((TextView) detail.findViewById(R.id.job_industry_title)).getText().toString());
        assertTrue(((RecyclerView) detail.findViewById(R.id.job_post_list)).getAdapter().getItemCount() > 0);
        MyPieChart pie = detail.findViewById(R.id.pie_chart);
        assertTrue(pie.getData().getEntryCount() > 1);
    }

    @Test
    public void schoolsOfferingItPageOnAndFilterByLevelAndCity() {
        // The extra schools make the list span two pages: 20 rows, then 1 more for 21. A further
        // load-more adds nothing.
        server.addSchools(8);
        AppTestSupport.signIn(server, PHONE, "41", "1", "理科", 560);
        Activity detail = openDetail();
        selectTab(detail, 2);
        assertEquals(20, rows(detail.findViewById(R.id.recycler)).size());
        BGARefreshLayout refresh = detail.findViewById(R.id.refresh_layout);
        refresh.beginLoadingMore();
        waitUntil("page 2", () -> rows(detail.findViewById(R.id.recycler)).size() == 21);
        refresh.beginLoadingMore();
        idle(500);
        assertEquals(21, rows(detail.findViewById(R.id.recycler)).size());

        detail.findViewById(R.id.choose_level).performClick();
        tapRow(popup().findViewById(R.id.level_recycler), "专科");
        popup().findViewById(R.id.right).performClick();
        // When no school has the chosen level, the whole refresh layout goes GONE rather than
        // showing an empty list.
        waitUntil("no 专科 school", () -> detail.findViewById(R.id.refresh_layout).getVisibility() == View.GONE);

        // Choosing "本科" again and then 河南/郑州 in the city popup narrows the list to one school.
        detail.findViewById(R.id.choose_level).performClick();
        tapRow(popup().findViewById(R.id.level_recycler), "本科");
        popup().findViewById(R.id.right).performClick();
        detail.findViewById(R.id.choose_city).performClick();
        View pop = popup();
        tapRow(pop.findViewById(R.id.province_recycler), "河南");
        tapRow(pop.findViewById(R.id.city_recycler), "郑州");
        pop.findViewById(R.id.right).performClick();
        waitUntil("filtered", () -> rows(detail.findViewById(R.id.recycler)).size() == 1);
        assertEquals("郑州大学", ((MajorBasicSchoolsBean) rows(detail.findViewById(R.id.recycler)).get(0)).getName());
    }

    @Test
    public void theChanceTypeFilterStillOffersNaturesAndFeaturesAfterTheSchoolLevelFilter() {
        AppTestSupport.signIn(server, PHONE, "41", "1", "理科", 560);
        Activity detail = openDetail();
        selectTab(detail, 2);
        detail.findViewById(R.id.choose_level).performClick();
        // Confirms the level popup without choosing anything, to check that the chances filter
        // below still offers natures afterwards.
        popup().findViewById(R.id.right).performClick();
        idle(300);
        selectTab(detail, 3);
        detail.findViewById(R.id.school_rate_type).performClick();
        View pop = popup();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.nature_recycler).getVisibility());
        tapRow(pop.findViewById(R.id.nature_recycler), "民办");
        pop.findViewById(R.id.right).performClick();
        // The filter button's label changes to the chosen nature once the filter is applied; the
        // idle then lets the list reload.
        waitUntil("filtered", () -> "民办".equals(((TextView) detail.findViewById(R.id.school_rate_type)).getText().toString()));
        idle(500);
        List<MajorRateBean> rows = rows(detail.findViewById(R.id.rate_recycler));
        assertEquals(1, rows.size());
        assertEquals("民办", rows.get(0).getNature());
    }

    @Test
    public void anUnpaidUserSeesOnlyTheFirstChancesAndTheOpenVipFooter() {
        AppTestSupport.signIn(server, PHONE, "41", "1", "理科", 560);
        Activity detail = openDetail();
        selectTab(detail, 3);
        // An unpaid user gets only three chance rows, and load-more adds none.
        assertEquals(3, rows(detail.findViewById(R.id.rate_recycler)).size());
        BGARefreshLayout refresh = detail.findViewById(R.id.refresh_rate_layout);
        refresh.beginLoadingMore();
        idle(500);
        assertEquals(3, rows(detail.findViewById(R.id.rate_recycler)).size());
        RecyclerView rates = AppTestSupport.laidOut(detail.findViewById(R.id.rate_recycler));
        // The footer exists only after layout, so the list is laid out before it is searched for.
        View footer = AppTestSupport.findShown(rates, R.id.once_open_vip_btn);
        assertNotNull(footer);
        footer.performClick();
        assertTrue(AppTestSupport.startNext(detail) instanceof OpenVipActivity);
    }

    @Test
    public void aVipSeesFullPagesWithoutTheFooterAndPagesOn() {
        // Must run before signIn so the signed-in user is already a VIP.
        server.makeVip(PHONE);
        AppTestSupport.signIn(server, PHONE, "41", "1", "理科", 560);
        Activity detail = openDetail();
        selectTab(detail, 3);
        assertEquals(10, rows(detail.findViewById(R.id.rate_recycler)).size());
        // Item count equals the row count, so no footer item is appended for a VIP.
        assertEquals(10, ((RecyclerView) detail.findViewById(R.id.rate_recycler)).getAdapter().getItemCount());
        ((BGARefreshLayout) detail.findViewById(R.id.refresh_rate_layout)).beginLoadingMore();
        waitUntil("page 2", () -> rows(detail.findViewById(R.id.rate_recycler)).size() > 10);
    }
}
