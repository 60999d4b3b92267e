/*
 * Tests the rank-analysis screen opened from home grid index 3. It checks the summary for a score,
 * the same-rank scores of past years, and the score-distribution chart. Each test signs in its own
 * profile, so setUp only starts the server. Expected values are fetched straight from the server
 * with the same query the screen would use, reading the year from the screen's time view, and then
 * compared with the list's data and the chart's entries. The marker is read only after the chart
 * has been measured, laid out and drawn off screen.
 */
package cn.drasanix.yzy.score;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.popup;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.serverGet;
import static cn.drasanix.yzy.AppTestSupport.tapText;
import static cn.drasanix.yzy.AppTestSupport.text;
import static cn.drasanix.yzy.AppTestSupport.toast;
import static cn.drasanix.yzy.school.SchoolFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.business.school.PositionalAnalysisActivity;
import cn.drasanix.yzy.standin.StandInServer;
import cn.drasanix.yzy.view.components.chartview.MyLineChart2;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Rank analysis of a score: summary, same-rank scores of past years, and the chart. */
@RunWith(RobolectricTestRunner.class)
public class PositionalAnalysisTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The same-rank rows shown equal querySameRankScores for the options on screen and this score. */
    void assertSameRankFromServer(Activity a, String provinceId, String type, String score) {
        // Gson turns the adapter rows into a JSON tree, so every field name and value must equal
        // the server's answer exactly.
        String answer = serverGet(server, "api/scoreRank/querySameRankScores?provinceId=" + provinceId + "&year=" + text(a, R.id.time)
                + "&type=" + type + "&scoreType=0&score=" + score);
        assertEquals(JsonParser.parseString(answer), new Gson().toJsonTree(rows((RecyclerView) a.findViewById(R.id.position_list))));
    }

    /** The chart holds queryList's bands (whole table) as score -> candidates, lowest score first. */
    void assertChartFromServer(Activity a, String provinceId, String type) {
        // Asks for scores from 0 to 1000 so the whole table comes back.
        String answer = serverGet(server, "api/scoreRank/queryList?provinceId=" + provinceId + "&year=" + text(a, R.id.time)
                + "&type=" + type + "&scoreType=0&maxScore=1000&minScore=0");
        MyLineChart2 chart = a.findViewById(R.id.line_chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        com.google.gson.JsonArray bands = JsonParser.parseString(answer).getAsJsonArray();
        assertEquals(bands.size(), chart.getData().getDataSetByIndex(0).getEntryCount());
        for (int i = 0; i < bands.size(); i++) {
            // Entries run in the reverse order of the answer: with three bands, chart entry 0 is
            // band 2 and entry 2 is band 0.
            JsonElement band = bands.get(bands.size() - 1 - i);
            Entry e = chart.getData().getDataSetByIndex(0).getEntryForIndex(i);
            // A delta of zero means score and candidate count must match exactly.
            assertEquals(band.getAsJsonObject().get("score").getAsFloat(), e.getX(), 0f);
            assertEquals(band.getAsJsonObject().get("studentNum").getAsFloat(), e.getY(), 0f);
        }
    }

    /** Draws the chart once its animation is over and returns the score label of its marker. */
    static String marker(Activity a) throws ReflectiveOperationException {
        // Four seconds of main-looper time are run before the chart is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MyLineChart2 chart = a.findViewById(R.id.line_chart);
        // The chart is given a fixed 1080 by 780 size and drawn onto a bitmap, so the marker is
        // placed as on a real screen.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 780);
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 780, Bitmap.Config.ARGB_8888)));
        // myMarkerViewLeft is a private field of MyLineChart2, read by reflection to get the
        // marker's label.
        java.lang.reflect.Field left = MyLineChart2.class.getDeclaredField("myMarkerViewLeft");
        left.setAccessible(true);
        return ((TextView) ((View) left.get(chart)).findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void theUsersScoreThenATypedOneGiveRankSameRankScoresAndTheChart() throws Exception {
        // The profile carries a score of 600, so the screen starts from 600.
        AppTestSupport.signIn(server, "13800000106", "41", "1", "理科", 600);
        Activity analysis = AppTestSupport.openFromHome(3);
        assertTrue(analysis instanceof PositionalAnalysisActivity);
        assertEquals("600", text(analysis, R.id.edit));
        assertEquals("河南|理科", text(analysis, R.id.province) + "|" + text(analysis, R.id.subject));
        assertEquals("600分", text(analysis, R.id.score));
        // The first element of the same-rank answer gives the summary: its studentNum with 人 and
        // its rankRange with 名.
        JsonElement first = JsonParser.parseString(serverGet(server, "api/scoreRank/querySameRankScores?provinceId=41&year="
                + text(analysis, R.id.time) + "&type=1&score=600")).getAsJsonArray().get(0);
        assertEquals(first.getAsJsonObject().get("studentNum").getAsString() + "人", text(analysis, R.id.score_number));
        assertEquals(first.getAsJsonObject().get("rankRange").getAsString() + "名", text(analysis, R.id.ranking));
        assertEquals("历年同位次考生得分(600分）", text(analysis, R.id.position_title));
        // Three past years are listed for the same rank.
        assertEquals(3, shown(analysis.findViewById(R.id.position_list), R.id.year).size());
        assertSameRankFromServer(analysis, "41", "1", "600");
        assertChartFromServer(analysis, "41", "1");
        assertEquals("600分", marker(analysis));

        ((EditText) analysis.findViewById(R.id.edit)).setText("550");
        analysis.findViewById(R.id.btn_layout).performClick();
        AppTestSupport.settle();
        assertEquals("550分", text(analysis, R.id.score));
        assertSameRankFromServer(analysis, "41", "1", "550");
        assertEquals("550分", marker(analysis));
    }

    @Test
    public void changingTheProvinceReloadsAndAnEmptyScoreIsRefused() throws Exception {
        AppTestSupport.signIn(server, "13800000107", "41", "1", "理科", 600);
        Activity analysis = AppTestSupport.openFromHome(3);
        // Tapping the province opens a popup. Choosing 广东 changes the subject list to 物理类 and the
        // queries to provinceId 44 with type 3.
        tapText(AppTestSupport.root(analysis), "河南");
        tapText(popup(), "广东");
        assertEquals("广东|物理类", text(analysis, R.id.province) + "|" + text(analysis, R.id.subject));
        assertSameRankFromServer(analysis, "44", "3", "600");
        assertChartFromServer(analysis, "44", "3");

        tapText(AppTestSupport.root(analysis), "物理类");
        // Switching to 历史类 reloads with type 4, keeping score 600.
        tapText(popup(), "历史类");
        assertSameRankFromServer(analysis, "44", "4", "600");

        EditText edit = analysis.findViewById(R.id.edit);
        // A score of only a space is refused with 请输入分数 and the shown score stays 600. The
        // keyboard search action is refused the same way, and its listener reports the action as
        // handled.
        edit.setText(" ");
        analysis.findViewById(R.id.btn_layout).performClick();
        idle(300);
        assertEquals("请输入分数", toast());
        assertEquals("600分", text(analysis, R.id.score));
        assertTrue(shadowOf(edit).getOnEditorActionListener().onEditorAction(edit, EditorInfo.IME_ACTION_SEARCH, null));
        AppTestSupport.settle();
        assertEquals("600分", text(analysis, R.id.score));
    }

    @Test
    public void withoutAScoreOnFileTheAnalysisStartsAt500InTheFirstProvince() {
        // With no province, subject or score on file, the screen starts at 500 in 河南.
        AppTestSupport.signIn(server, "13800000108", null, null, null, 0);
        Activity analysis = AppTestSupport.openFromHome(3);
        assertEquals("500", text(analysis, R.id.edit));
        assertEquals("河南", text(analysis, R.id.province));
        assertEquals("500分", text(analysis, R.id.score));
    }
}
