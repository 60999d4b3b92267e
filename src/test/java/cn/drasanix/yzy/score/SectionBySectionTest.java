package cn.drasanix.yzy.score;

import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.serverGet;
import static cn.drasanix.yzy.AppTestSupport.tapText;
import static cn.drasanix.yzy.AppTestSupport.text;
import static cn.drasanix.yzy.school.SchoolFlow.options;
import static cn.drasanix.yzy.school.SchoolFlow.pick;
import static cn.drasanix.yzy.school.SchoolFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.business.school.SectionBySectionActivity;
import cn.drasanix.yzy.standin.StandInServer;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** One score, one segment: rows of a score band for a province, year and type. */
@RunWith(RobolectricTestRunner.class)
public class SectionBySectionTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // The signed-in province, 41, is what makes 河南 the starting province.
        AppTestSupport.signIn(server, "13800000109", "41", "1", "理科", 600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The selected score band, as shown. */
    static String band(Activity a) {
        for (Object o : rows((RecyclerView) a.findViewById(R.id.score_list))) {
            if (((ChooseBean) o).isSelected()) {
                return ((ChooseBean) o).getName();
            }
        }
        return null;
    }

    /** The rows shown equal what scoreRank/queryList answers for the options on screen. */
    void assertRowsFromServer(Activity a, String provinceId, String type) {
        // A band name such as "750-600" splits into range[0] = "750" as the maximum and range[1] =
        // "600" as the minimum; "399-0" gives 399 and 0.
        String[] range = band(a).split("-");
        String answer = serverGet(server, "api/scoreRank/queryList?provinceId=" + provinceId + "&year=" + text(a, R.id.time)
                + "&type=" + type + "&scoreType=0&maxScore=" + range[0] + "&minScore=" + range[1]);
        // Compared as JSON trees, so rows must match in order and content but field order is free.
        assertEquals(JsonParser.parseString(answer), new Gson().toJsonTree(rows((RecyclerView) a.findViewById(R.id.recycler))));
    }

    @Test
    public void provinceYearTypeAndBandChooseTheRows() {
        Activity table = AppTestSupport.openFromHome(4);
        assertTrue(table instanceof SectionBySectionActivity);
        assertEquals("河南|理科|普通类", text(table, R.id.province) + "|" + text(table, R.id.type) + "|" + text(table, R.id.batch));
        // Four fixed bands, highest first; the first is selected on opening.
        assertEquals(Arrays.asList("750-600", "599-500", "499-400", "399-0"), shown(table.findViewById(R.id.score_list), R.id.title));
        assertEquals("750-600", band(table));
        RecyclerView list = table.findViewById(R.id.recycler);
        assertEquals("711", shown(list, R.id.score).get(0));
        assertEquals("1-70", shown(list, R.id.ranking).get(0));
        assertRowsFromServer(table, "41", "1");

        // Tapping a band selects it and reloads the rows for it.
        tapText(table.findViewById(R.id.score_list), "599-500");
        assertEquals("599", shown(list, R.id.score).get(0));
        assertRowsFromServer(table, "41", "1");

        // Changing type keeps the selected band, as the check after pick shows.
        table.findViewById(R.id.type).performClick();
        assertEquals(Arrays.asList("理科", "文科"), options(table));
        pick(table, "文科");
        assertEquals("599-500", band(table));
        assertRowsFromServer(table, "41", "2");

        // Changing province resets type to that province's first option and the band back to
        // "750-600".
        table.findViewById(R.id.province).performClick();
        assertEquals(Arrays.asList("河南", "广东", "浙江", "山东"), options(table));
        pick(table, "广东");
        assertEquals("广东|物理类|750-600", text(table, R.id.province) + "|" + text(table, R.id.type) + "|" + band(table));
        assertRowsFromServer(table, "44", "3");

        String newest = text(table, R.id.time);
        table.findViewById(R.id.time).performClick();
        // Index 1 of the year options must be one year before the year shown, for example 2024
        // then 2023.
        String older = options(table).get(1);
        assertEquals(String.valueOf(Integer.parseInt(newest) - 1), older);
        pick(table, older);
        assertRowsFromServer(table, "44", "3");
    }
}
