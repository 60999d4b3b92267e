/*
 * Covers the school search screen: the hot list, live matching of typed text with the match
 * highlighted, and the pick history. It also covers pick mode, where the screen returns a name to
 * its caller instead of opening a school. Tests type into the edit box and idle, read rows through
 * SchoolFlow.shown or as SchoolHotBean data, and check the intents and results the screen
 * produces. The history is kept under search_history in the app_cache store, so a second
 * SearchActivity sees the same list.
 */
package cn.drasanix.yzy.school;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.tapText;
import static cn.drasanix.yzy.school.SchoolFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SchoolHotBean;
import cn.drasanix.yzy.business.school.SchoolDetailActivity;
import cn.drasanix.yzy.business.search.SearchActivity;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** School search (hot list, typed filter with highlight, history, pick mode). */
@RunWith(RobolectricTestRunner.class)
public class SchoolSearchTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // A separate account from the other test classes, on a fresh server for each test.
        AppTestSupport.signIn(server, "13800000102", "41", "1", "理科", 600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The search screen as the library's search bar opens it. */
    static Activity openSearch() {
        Activity library = AppTestSupport.openFromHome(0);
        library.findViewById(R.id.search_layout).performClick();
        Activity search = AppTestSupport.startNext(library);
        AppTestSupport.settle();
        return search;
    }

    static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.edit)).setText(text);
        // Matches are read only after the idle, because they update as the text changes.
        idle(100);
    }

    static List<String> history(Activity search) {
        List<String> out = new ArrayList<>();
        for (Object o : rows((RecyclerView) search.findViewById(R.id.history_list))) {
            out.add(((SchoolHotBean) o).getName());
        }
        return out;
    }

    @Test
    public void hotListTypedMatchesHighlightedAndAPickOpensTheSchoolAndEntersHistory() {
        Activity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.hot_list);
        // Seven hot schools show, and the history panel stays hidden while the history is empty.
        assertEquals(Arrays.asList("北京大学", "清华大学", "复旦大学", "浙江大学", "中山大学", "郑州大学", "深圳大学"), shown(hot, R.id.name));
        assertEquals(View.GONE, search.findViewById(R.id.history_layout).getVisibility());

        type(search, "郑州");
        RecyclerView matches = search.findViewById(R.id.associate_list);
        assertEquals(Arrays.asList("郑州大学", "郑州铁路职业技术学院"), shown(matches, R.id.name));
        // While text is typed, the search button reads 取消.
        assertEquals("取消", ((TextView) search.findViewById(R.id.search_text)).getText().toString());
        Spanned name = (Spanned) ((TextView) matches.getChildAt(1).findViewById(R.id.name)).getText();
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // Exactly one colour span covers the typed text inside the name: for 郑州铁路职业技术学院 it spans
        // 郑州, its first two characters.
        assertEquals("郑州", name.subSequence(name.getSpanStart(spans[0]), name.getSpanEnd(spans[0])).toString());

        tapText(matches, "郑州铁路职业技术学院");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A picked match opens SchoolDetailActivity with that school's id as a string, 1015 here.
        assertEquals("1015", detail.getStringExtra("school_id"));

        // Tapping the button, which reads 取消 while text is typed, brings back the history panel
        // with the pick just made in it.
        search.findViewById(R.id.btn_layout).performClick();
        idle(100);
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_layout).getVisibility());
        assertEquals(Arrays.asList("郑州铁路职业技术学院"), history(search));
    }

    @Test
    public void historyKeepsTheFiveNewestPicksOnceEachUntilCleared() {
        Activity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.hot_list);
        // Six distinct picks followed by 清华大学 again. Newest first and capped at five, 北京大学 drops
        // out, and the repeated 清华大学 neither adds a second entry nor moves forward.
        for (String school : new String[]{"北京大学", "清华大学", "复旦大学", "浙江大学", "中山大学", "郑州大学", "清华大学"}) {
            tapText(hot, school);
        }
        assertEquals(Arrays.asList("郑州大学", "中山大学", "浙江大学", "复旦大学", "清华大学"), history(search));

        Activity again = org.robolectric.Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A fresh SearchActivity reads the same stored history.
        assertEquals(history(search), history(again));

        again.findViewById(R.id.clear_history).performClick();
        idle(100);
        // Clearing asks for confirmation first; right_tv confirms it.
        android.app.Dialog confirm = AppTestSupport.showingDialog(again);
        assertNotNull(AppTestSupport.findText(confirm.getWindow().getDecorView(), "确认删除全部历史记录？"));
        confirm.findViewById(R.id.right_tv).performClick();
        idle(100);
        assertEquals(View.GONE, again.findViewById(R.id.history_layout).getVisibility());
        // After confirming, the stored search_history entry is gone, not just hidden.
        assertNull(cn.drasanix.yzy.utils.AppCacheSPUtil.getObject(again, "app_cache", "search_history"));
    }

    @Test
    public void pickModeReturnsTheNameToTheAcceptanceRateScreen() {
        // Home grid index 8 is the acceptance-rate screen; its school field opens search with
        // from_source set to 1, which puts the screen in pick mode.
        Activity rate = AppTestSupport.openFromHome(8);
        rate.findViewById(R.id.school).performClick();
        Activity search = AppTestSupport.startNext(rate);
        AppTestSupport.settle();
        Intent started = search.getIntent();
        assertEquals("1", started.getStringExtra("from_source"));

        type(search, "郑州");
        tapText(search.findViewById(R.id.associate_list), "郑州大学");
        ShadowActivity shadow = shadowOf(search);
        assertTrue(search.isFinishing());
        // In pick mode a match finishes the screen with result code 100001 and the name in
        // request_data, and opens no detail screen.
        assertEquals(100001, shadow.getResultCode());
        assertEquals("郑州大学", shadow.getResultIntent().getStringExtra("request_data"));
        assertNull(shadow.getNextStartedActivity());

        // The result is handed back to the acceptance-rate screen by hand, with the intent it
        // started, so that screen can fill in its school field.
        shadowOf(rate).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        idle(100);
        assertEquals("郑州大学", ((TextView) rate.findViewById(R.id.school)).getText().toString());
    }
}
