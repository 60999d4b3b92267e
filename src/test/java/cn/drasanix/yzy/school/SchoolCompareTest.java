/*
 * Drives the school comparison flow through Robolectric. Each test starts a server and signs in,
 * then opens the picker from the library's banner. It adds schools by typing a name and tapping
 * that row's compare button, and starts the detail screen from the intent the picker fired. The
 * helpers keep no state of their own and work only on the activities passed in: add and chosen
 * need the activity openPicker returns, and row reads a detail screen only after it has settled.
 * The first test checks the side-by-side values; the second checks the two-school limits, clearing
 * a pick from the selection panel, and the failure shown when the server is gone.
 */
package cn.drasanix.yzy.school;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.business.school.SchoolCompareDetailActivity;
import cn.drasanix.yzy.business.school.SchoolCompareListActivity;
import cn.drasanix.yzy.net.retrofit.base.BaseCallback;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking two schools and comparing them side by side. */
@RunWith(RobolectricTestRunner.class)
public class SchoolCompareTest {
    /**
     * Started before each test and stopped after it, so every test sees only what setUp and the
     * test itself put on the server.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // signIn takes the running server, so it must follow startServer; the account string
        // differs from the ones the other test classes in this package use.
        AppTestSupport.signIn(server, "13800000103", "41", "1", "理科", 600);
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so no server is left running into the next test.
        server.stop();
    }

    /** The compare picker as the library's 院校对比 banner opens it. */
    static Activity openPicker() {
        // Home grid index 0 is the school library, as SchoolLibraryTest asserts with
        // CollegesActivity.
        Activity library = AppTestSupport.openFromHome(0);
        library.findViewById(R.id.left_banner).performClick();
        // The picker is the activity the banner click asked to start; settle lets its first load
        // finish before the type check and before any row is read.
        Activity picker = AppTestSupport.startNext(library);
        AppTestSupport.settle();
        assertTrue(picker instanceof SchoolCompareListActivity);
        return picker;
    }

    /** Types the name into the search box and taps its 对比 button; returns the button. */
    static TextView add(Activity picker, String name) {
        ((EditText) picker.findViewById(R.id.edit)).setText(name);
        // The list is read only after the idle, because the typed text filters it. Only rows laid
        // out as children are searched, so the name must match a row that is on screen.
        idle(100);
        RecyclerView list = picker.findViewById(R.id.school_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.findViewById(R.id.compare).performClick();
                idle(100);
                // The button is fetched again by position after the click and idle, so its text
                // reflects the result of the tap: 已加入 when the school was added, + 对比 when it was
                // refused.
                return (TextView) list.getChildAt(i).findViewById(R.id.compare);
            }
        }
        // Fails the test at once rather than returning null to the caller.
        throw new AssertionError("no row " + name);
    }

    static String chosen(Activity picker) {
        // The selection counter, for example 已选2个 after two successful adds.
        return ((TextView) picker.findViewById(R.id.choose_number)).getText().toString();
    }

    /** The comparison row with this title: {value one, value two} (of its first line), none for a section title. */
    static String[] row(Activity detail, String title) {
        RecyclerView list = detail.findViewById(R.id.recycler);
        // Loops over the adapter's count, not the child count, and scrolls each position in first,
        // because findViewHolderForAdapterPosition only returns holders for positions that are
        // laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(20);
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) v.findViewById(R.id.title)).getText().toString())) {
                View one = v.findViewById(R.id.value_one);
                // A row without value_one is either a section title or a group whose values sit in
                // a nested more_list; for a group only the first nested line is read.
                if (one == null) {
                    RecyclerView more = v.findViewById(R.id.more_list);
                    if (more == null) {
                        // An empty array marks a section title, so it can be told apart from null,
                        // which means no row has that title.
                        return new String[0];
                    }
                    v = more.getChildAt(0);
                    one = v.findViewById(R.id.value_one);
                }
                return new String[]{((TextView) one).getText().toString(), ((TextView) v.findViewById(R.id.value_two)).getText().toString()};
            }
        }
        // No title matched; a caller that joins the result, as the first test does, would then
        // throw a NullPointerException.
        return null;
    }

    @Test
    public void twoPickedSchoolsAreComparedSideBySide() {
        Activity picker = openPicker();
        // The first add succeeds, so its button reads 已加入.
        assertEquals("已加入", add(picker, "北京大学").getText().toString());
        add(picker, "清华大学");
        assertEquals("已选2个", chosen(picker));

        picker.findViewById(R.id.compare_btn).performClick();
        Intent next = shadowOf(picker).peekNextStartedActivity();
        // Ids are joined with commas in the order the schools were picked: 北京大学 then 清华大学 give
        // 1001,1002. peekNextStartedActivity reads the intent without removing it from the queue.
        assertEquals("1001,1002", next.getStringExtra("schoolIds"));
        Activity detail = AppTestSupport.startNext(picker);
        AppTestSupport.settle();
        assertTrue(detail instanceof SchoolCompareDetailActivity);
        assertEquals("2 所院校对比", ((TextView) detail.findViewById(R.id.school_count)).getText().toString());
        assertEquals("北京大学", ((TextView) detail.findViewById(R.id.first_school_name)).getText().toString());
        assertEquals("清华大学", ((TextView) detail.findViewById(R.id.second_school_name)).getText().toString());
        // Each value is the first line of its column, first school then second: 1898 for 北京大学,
        // 1911 for 清华大学.
        assertEquals("1898|1911", String.join("|", row(detail, "创办时间")));
        assertEquals("综合|理工", String.join("|", row(detail, "院校类型")));
        assertEquals("2名|1名", String.join("|", row(detail, "软科排名")));
        // A section title yields an empty array, which is still non-null.
        assertNotNull(row(detail, "招生数据（河南）"));
        String[] scores = null;
        RecyclerView list = detail.findViewById(R.id.recycler);
        // The admission-score row's title has a variable ending, so it is found by the prefix 最低录取
        // and then read through row by its full title; the loop stops at the first match.
        for (int i = 0; i < list.getAdapter().getItemCount() && scores == null; i++) {
            list.scrollToPosition(i);
            idle(20);
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title);
            if (title.getText().toString().startsWith("最低录取")) {
                scores = row(detail, title.getText().toString());
            }
        }
        // Each value is three lines: the batch name, a three-digit score and a rank. Only this
        // shape is checked, not the numbers.
        assertTrue(scores[0].matches("本科一批普通类\n\\d{3}分\n\\d+名"));
        assertTrue(scores[1].matches("本科一批普通类\n\\d{3}分\n\\d+名"));
    }

    @Test
    public void comparingNeedsTwoSchoolsTakesNoThirdAndShowsAFailure() {
        Activity picker = openPicker();
        add(picker, "北京大学");
        // With only one school chosen, the compare button is refused.
        picker.findViewById(R.id.compare_btn).performClick();
        idle(100);
        assertEquals("最少选择两所院校加入对比", toast());
        // getNextStartedActivity returning null shows that no activity was started.
        assertNull(shadowOf(picker).getNextStartedActivity());

        add(picker, "清华大学");
        // A third add is refused: the button keeps + 对比, a toast explains the limit, and the
        // counter stays at two.
        assertEquals("+ 对比", add(picker, "复旦大学").getText().toString());
        assertEquals("最多同时对比两家院校", toast());
        assertEquals("已选2个", chosen(picker));

        // The counter opens the selection panel; the 500 ms idle gives it time to appear before
        // its visibility is read.
        picker.findViewById(R.id.choose_number_layout).performClick();
        idle(500);
        RecyclerView panel = picker.findViewById(R.id.compare_list);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(java.util.Arrays.asList("北京大学", "清华大学"), SchoolFlow.shown(panel, R.id.name));
        // Clearing the first panel row removes 北京大学, which drops the counter to one and makes room
        // for 复旦大学. The ids then follow the remaining pick and the new one: 1002,1003.
        panel.getChildAt(0).findViewById(R.id.clear).performClick();
        idle(100);
        assertEquals("已选1个", chosen(picker));
        assertEquals("已加入", add(picker, "复旦大学").getText().toString());
        picker.findViewById(R.id.compare_btn).performClick();
        assertEquals("1002,1003", shadowOf(picker).peekNextStartedActivity().getStringExtra("schoolIds"));

        // Stopping the server before the detail screen starts makes its load fail. The error toast
        // appears, and both the school title bar and the list stay hidden.
        server.stop();
        Activity detail = AppTestSupport.startNext(picker);
        AppTestSupport.settle();
        assertEquals(BaseCallback.ERROR_DESC, toast());
        assertEquals(View.GONE, detail.findViewById(R.id.school_title_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.recycler).getVisibility());
    }
}
