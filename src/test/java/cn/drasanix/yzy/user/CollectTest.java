/*
 * Fills the favourites through the app's own request classes, then opens 我的收藏 and checks what the
 * list shows. The first test walks both tabs, schools and then majors, and checks the extras each
 * row click passes to its detail screen. The second swipes a row open, cancels and then confirms
 * the delete dialog, and expects the empty view to replace the refresh layout. Both tests use one
 * RecyclerView across tabs and find rows by their text through UserMenu.row.
 */
package cn.drasanix.yzy.user;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.showingDialog;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.business.school.SchoolDetailActivity;
import cn.drasanix.yzy.business.user.CollectActivity;
import cn.drasanix.yzy.business.veltevia.VelteViaDetailActivity;
import cn.drasanix.yzy.net.request.LikeSchoolRequest;
import cn.drasanix.yzy.net.request.MajorsSaveRequest;
import cn.drasanix.yzy.standin.StandInServer;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Favourites (我的收藏) from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, UserMenu.PHONE, "41", "1", "物理,化学,生物", 600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void likedSchoolsAndMajorsShowInTwoTabsAndRowsOpenTheirDetail() {
        LikeSchoolRequest like = new LikeSchoolRequest(RuntimeEnvironment.getApplication());
        // The like is made through LikeSchoolRequest before the screen opens, so the first load of
        // the list already includes it.
        AppTestSupport.call(like, () -> like.likeSchool("1001", "北京大学"));
        MajorsSaveRequest save = new MajorsSaveRequest(RuntimeEnvironment.getApplication());
        AppTestSupport.call(save, () -> save.saveMajor("080902", "软件工程"));
        Activity collect = UserMenu.open("我的收藏");
        assertTrue(collect instanceof CollectActivity);
        RecyclerView list = collect.findViewById(R.id.recycler_view);
        // waitUntil polls until the row appears, because the list fills only after the server
        // replies.
        waitUntil("liked school", () -> UserMenu.row(list, "北京大学") != null);
        UserMenu.row(list, "北京大学").findViewById(R.id.item_view).performClick();
        // The school id 1001 passed to likeSchool must come back as the school_id extra.
        Intent school = shadowOf(collect).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("1001", school.getStringExtra("school_id"));

        TabLayout tabs = collect.findViewById(R.id.tab_layout);
        // Selecting tab 1 refills the same RecyclerView with majors, so the row lookups keep using
        // list.
        tabs.getTabAt(1).select();
        waitUntil("liked major", () -> UserMenu.row(list, "软件工程") != null);
        // idle(600) lets the tab switch settle before the row is clicked.
        idle(600);
        UserMenu.row(list, "软件工程").findViewById(R.id.item_view).performClick();
        Intent major = shadowOf(collect).getNextStartedActivity();
        assertEquals(VelteViaDetailActivity.class.getName(), major.getComponent().getClassName());
        // Both the code and the name passed to saveMajor reach the major detail screen as extras.
        assertEquals("080902", major.getStringExtra("major_code"));
        assertEquals("软件工程", major.getStringExtra("major_name"));
    }

    @Test
    public void deleteAsksFirstAndTheEmptyListShowsTheEmptyView() {
        LikeSchoolRequest like = new LikeSchoolRequest(RuntimeEnvironment.getApplication());
        AppTestSupport.call(like, () -> like.likeSchool("1001", "北京大学"));
        Activity collect = UserMenu.open("我的收藏");
        RecyclerView list = collect.findViewById(R.id.recycler_view);
        waitUntil("liked school", () -> UserMenu.row(list, "北京大学") != null);

        View row = UserMenu.row(list, "北京大学");
        swipeLeft(list, row);
        View delete = row.findViewById(R.id.delete);
        // The swipe must scroll the row by exactly the delete button's width, which proves the
        // button is fully revealed and not just partly dragged.
        assertTrue(row.getScrollX() > 0 && row.getScrollX() == delete.getWidth());
        delete.performClick();
        idle(300);
        Dialog ask = showingDialog(collect);
        assertNotNull(ask);
        assertNotNull(AppTestSupport.findText(ask.getWindow().getDecorView(), "取消关注？"));
        // left_tv dismisses the dialog without deleting, so the row is still there after the wait.
        ask.findViewById(R.id.left_tv).performClick();
        idle(500);
        assertNotNull(UserMenu.row(list, "北京大学"));

        UserMenu.row(list, "北京大学").findViewById(R.id.delete).performClick();
        idle(300);
        // right_tv confirms the delete; with the only favourite gone, the null view shows 暂无数据 and
        // the refresh layout is hidden.
        showingDialog(collect).findViewById(R.id.right_tv).performClick();
        View empty = collect.findViewById(R.id.null_view);
        waitUntil("empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertNotNull(AppTestSupport.findText(empty, "暂无数据"));
        assertEquals(View.GONE, collect.findViewById(R.id.refresh_layout).getVisibility());
    }

    /** Drags the row from right to left, the way a finger reveals its delete button. */
    private static void swipeLeft(RecyclerView list, View row) {
        // All events share downTime t, and their event times step through 0, 10 and 20 ms, so the
        // gesture reads as one quick drag.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // The finger goes down at x 600 and moves to 560, 520 and so on down to 320, seven moves
        // in all, then lifts at 300: a 300 px leftward drag through the row's vertical middle.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        for (int x = 560; x >= 300; x -= 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, y, 0));
        // idle(500) lets the row settle at its open position before scrollX is read.
        idle(500);
    }
}
