/*
 * Exercises the school library through the home grid and the 院校 tab of the main screen. It checks
 * paging of twenty rows, the filter popups and pull-to-refresh. Rows are read as the beans the
 * list holds, and paging is driven by touch events on the refresh layout, after which settle lets
 * each request answer. Filters are chosen by tapping texts in the latest popup and take effect
 * only on 确定; each new filter narrows the result of the ones before.
 */
package cn.drasanix.yzy.school;

import static cn.drasanix.yzy.AppTestSupport.popup;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.SchoolListInfoBean;
import cn.drasanix.yzy.business.school.CollegesActivity;
import cn.drasanix.yzy.business.school.SchoolDetailActivity;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The school library (home grid 院校库 and the 院校 tab), its filters and paging. */
@RunWith(RobolectricTestRunner.class)
public class SchoolLibraryTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // A separate account from the other test classes, started on a fresh server for each test.
        AppTestSupport.signIn(server, "13800000101", "41", "1", "理科", 600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Names come from the SchoolListInfoBean objects that rows returns, not from row views.
     */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : rows(list)) {
            out.add(((SchoolListInfoBean) o).getName());
        }
        return out;
    }

    /** A finger swiping up over the list, as at its end. */
    static void swipeUp(View layout) {
        // Presses at y=900, moves up in 50-pixel steps to y=400, and releases there. Each event's
        // time grows with the distance travelled: y=850 is sent at t+50 and y=400 at t+500, and
        // the release comes at t+600. settle then lets the load-more answer arrive.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 900, 0));
        for (int y = 850; y >= 400; y -= 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + (900 - y), MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 300, 400, 0));
        AppTestSupport.settle();
    }

    @Test
    public void libraryShowsTwentyAPageLoadsTheNextOnSwipeAndOpensASchool() {
        // Eight extra schools on top of the 16 the other tests see make 24: a first page of 20 and
        // a second page of 4.
        server.addSchools(8);
        Activity library = AppTestSupport.openFromHome(0);
        assertTrue(library instanceof CollegesActivity);
        RecyclerView list = library.findViewById(R.id.recycler);
        // The first page holds twenty rows even though 24 schools exist.
        assertEquals(20, rows(list).size());
        assertEquals("北京大学", names(list).get(0));

        swipeUp(library.findViewById(R.id.refresh_layout));
        assertEquals(24, rows(list).size());
        // Index 23 is the last row of the second page, the eighth added school.
        assertEquals("北京大学分校8", names(list).get(23));
        // Page 3 comes back empty, and the list asks for no page after it.
        swipeUp(library.findViewById(R.id.refresh_layout));
        assertEquals(24, rows(list).size());
        assertFalse(((CollegesActivity) library).onBGARefreshLayoutBeginLoadingMore(library.findViewById(R.id.refresh_layout)));

        tapText(list, "清华大学");
        Intent detail = shadowOf(library).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped school's id travels as a string extra; 清华大学 is 1002, the same id the compare
        // test sees.
        assertEquals("1002", detail.getStringExtra("school_id"));
    }

    @Test
    public void eachFilterNarrowsTheListAsTheServerComputesIt() {
        Activity library = AppTestSupport.openFromHome(0);
        RecyclerView list = library.findViewById(R.id.recycler);
        // With no filter and no added schools, the library lists all 16 rows.
        assertEquals(16, rows(list).size());

        tapText(library.getWindow().getDecorView(), "院校层次");
        // The choice applies only on 确定. The counts then narrow step by step: 985 leaves 8
        // schools, 广东/广州 leaves 2, and 理工 leaves 1.
        tapText(popup(), "985");
        tapText(popup(), "确定");
        assertEquals(Arrays.asList("北京大学", "清华大学", "复旦大学", "浙江大学", "中山大学", "武汉大学", "山东大学", "华南理工大学"), names(list));

        tapText(library.getWindow().getDecorView(), "院校城市");
        tapText(popup(), "广东");
        tapText(popup(), "广州");
        tapText(popup(), "确定");
        assertEquals(Arrays.asList("中山大学", "华南理工大学"), names(list));

        tapText(library.getWindow().getDecorView(), "院校类型");
        tapText(popup(), "理工");
        tapText(popup(), "确定");
        assertEquals(Arrays.asList("华南理工大学"), names(list));
        // Confirming closes the popup.
        assertFalse(SchoolFlow.popupShown());

        tapText(library.getWindow().getDecorView(), "院校层次");
        // The reopened popup remembers that 985 is selected. Tapping 985 and 民办 before confirming
        // leaves no school matching, and an empty result hides the whole refresh layout rather
        // than only the list.
        List<ChooseBean> features = rows(popup().findViewById(R.id.feature_recycler));
        assertTrue(features.get(0).getName().equals("985") && features.get(0).isSelected());
        tapText(popup(), "985");
        tapText(popup(), "民办");
        tapText(popup(), "确定");
        assertTrue(names(list).isEmpty());
        assertEquals(View.GONE, library.findViewById(R.id.refresh_layout).getVisibility());
    }

    @Test
    public void collegesTabListsSchoolsAndPullToRefreshDropsTheFilters() {
        MainActivity home = AppTestSupport.home().get();
        // The 院校 tab lives inside MainActivity; findShown searches the whole window for the
        // visible view with this id.
        home.findViewById(R.id.colleges).performClick();
        AppTestSupport.settle();
        View tab = home.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) AppTestSupport.findShown(tab, R.id.recycler);
        assertEquals(16, rows(list).size());

        tapText(tab, "院校类型");
        tapText(popup(), "财经");
        tapText(popup(), "确定");
        assertEquals(Arrays.asList("山东财经大学"), names(list));

        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) AppTestSupport.findShown(tab, R.id.refresh_layout)).beginRefreshing();
        AppTestSupport.settle();
        assertEquals(16, rows(list).size());
    }
}
