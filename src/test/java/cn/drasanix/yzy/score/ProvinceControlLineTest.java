package cn.drasanix.yzy.score;

import static cn.drasanix.yzy.AppTestSupport.popup;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.serverGet;
import static cn.drasanix.yzy.AppTestSupport.tapText;
import static cn.drasanix.yzy.AppTestSupport.text;
import static cn.drasanix.yzy.school.SchoolFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.business.school.ProvinceControlLineActivity;
import cn.drasanix.yzy.standin.StandInServer;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

/** Province control lines by province, year, batch and type. */
@RunWith(RobolectricTestRunner.class)
public class ProvinceControlLineTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // Province "41" and score 600 make 河南 the screen's starting province.
        AppTestSupport.signIn(server, "13800000105", "41", "1", "理科", 600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The lines shown equal what scoreLine/query answers for the options on screen. */
    void assertLinesFromServer(Activity a, String provinceId, String type, String batch) {
        // The year comes from the screen rather than being computed here, so the query always
        // matches the year the screen chose.
        String answer = serverGet(server, "api/scoreLine/query?provinceId=" + provinceId + "&year=" + text(a, R.id.time) + "&type=" + type + "&batch=" + batch);
        // Both sides become Gson JSON trees, so field order does not matter, but every row must
        // match in order and content.
        assertEquals(new Gson().toJsonTree(rows((RecyclerView) a.findViewById(R.id.recycler))), com.google.gson.JsonParser.parseString(answer));
    }

    @Test
    public void provinceYearBatchAndTypeChooseTheLines() {
        Activity lines = AppTestSupport.openFromHome(2);
        assertTrue(lines instanceof ProvinceControlLineActivity);
        Calendar now = Calendar.getInstance();
        // The newest year is the current year once the date is past June 7, otherwise the year
        // before. On June 7 the day is not above 7, so 1 is subtracted; on June 8 nothing is.
        // Calendar.MONTH is zero-based, but comparing it with Calendar.JUNE keeps that right.
        String newest = String.valueOf(now.get(Calendar.YEAR) - (now.get(Calendar.MONTH) > Calendar.JUNE
                || (now.get(Calendar.MONTH) == Calendar.JUNE && now.get(Calendar.DAY_OF_MONTH) > 7) ? 0 : 1));
        assertEquals(Arrays.asList("河南", newest, "本科一批", "理科"),
                Arrays.asList(text(lines, R.id.province), text(lines, R.id.time), text(lines, R.id.batch), text(lines, R.id.subject)));
        assertEquals(newest + "年河南分数线", text(lines, R.id.province_title));
        RecyclerView list = lines.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("511"), shown(list, R.id.score_line));
        // The codes passed here must be the ones the screen sends for its current options, or the
        // comparison fails.
        assertLinesFromServer(lines, "41", "1", "11");

        // Choosing another province resets batch and subject to that province's defaults, here 本科批
        // and 物理类, while the year stays.
        tapText(AppTestSupport.root(lines), "河南");
        tapText(popup(), "广东");
        assertEquals(Arrays.asList("广东", newest, "本科批", "物理类"),
                Arrays.asList(text(lines, R.id.province), text(lines, R.id.time), text(lines, R.id.batch), text(lines, R.id.subject)));
        // The first row's batch, subject and line are joined into one string, so a single
        // assertion reports all three.
        assertEquals(Arrays.asList("本科批|物理类|442"), Arrays.asList(String.join("|", shown(list, R.id.batch).get(0), shown(list, R.id.score).get(0), shown(list, R.id.score_line).get(0))));

        // One year older, for example 2024 gives 2023; the year popup must offer it.
        String older = String.valueOf(Integer.parseInt(newest) - 1);
        tapText(AppTestSupport.root(lines), newest);
        tapText(popup(), older);
        assertEquals(older + "年广东分数线", text(lines, R.id.province_title));
        assertEquals(Arrays.asList("439"), shown(list, R.id.score_line));

        // Subject is changed before batch; the final server check uses 广东's codes for the two new
        // choices.
        tapText(AppTestSupport.root(lines), "物理类");
        tapText(popup(), "历史类");
        tapText(AppTestSupport.root(lines), "本科批");
        tapText(popup(), "专科批");
        assertEquals(Arrays.asList("专科批"), shown(list, R.id.batch));
        assertEquals(Arrays.asList("历史类"), shown(list, R.id.score));
        assertLinesFromServer(lines, "44", "4", "22");
    }
}
