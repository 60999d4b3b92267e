/*
 * Checks the rankings screen opened from home grid index 5. Its two option pickers (ranking list
 * and school type) and the name search each reload the rows. Rows are read as SchoolRanksBean data
 * formatted as rank and name, and options are read and chosen through SchoolFlow, where each pick
 * settles before the next assertion. The second test also builds a new rankings screen after
 * removing the cached filter data, to check that the screen hides itself when it has no options.
 */
package cn.drasanix.yzy.school;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.text;
import static cn.drasanix.yzy.school.SchoolFlow.options;
import static cn.drasanix.yzy.school.SchoolFlow.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.SchoolRanksBean;
import cn.drasanix.yzy.business.school.SchoolRankingActivity;
import cn.drasanix.yzy.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** School rankings by ranking list, school type and name. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRankingTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13800000104", "41", "1", "理科", 600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** "rank name" of each row. */
    static List<String> ranked(Activity ranking) {
        // Joins rank and name with a space, for example 11 华南理工大学.
        List<String> out = new ArrayList<>();
        for (Object o : rows((RecyclerView) ranking.findViewById(R.id.recycler))) {
            out.add(((SchoolRanksBean) o).getRankNum() + " " + ((SchoolRanksBean) o).getName());
        }
        return out;
    }

    @Test
    public void rankingTypeAndNameChooseTheRowsInRankOrder() {
        Activity ranking = AppTestSupport.openFromHome(5);
        assertTrue(ranking instanceof SchoolRankingActivity);
        assertEquals("软科排名", text(ranking, R.id.choose_ranking));
        assertEquals("全部", text(ranking, R.id.choose_type));
        // By default (软科排名, 全部) the screen lists 13 schools, with the top three checked in rank
        // order.
        assertEquals(13, ranked(ranking).size());
        assertEquals(Arrays.asList("1 清华大学", "2 北京大学", "3 浙江大学"), ranked(ranking).subList(0, 3));

        ranking.findViewById(R.id.choose_ranking).performClick();
        assertEquals(Arrays.asList("软科排名", "校友会排名", "QS世界排名", "US世界排名", "泰晤士排名"), options(ranking));
        pick(ranking, "校友会排名");
        assertEquals("校友会排名", text(ranking, R.id.choose_ranking));
        // Another ranking list reorders the same schools by that list's own ranks.
        assertEquals(Arrays.asList("1 北京大学", "2 清华大学", "3 复旦大学"), ranked(ranking).subList(0, 3));

        ranking.findViewById(R.id.choose_type).performClick();
        assertEquals(Arrays.asList("全部", "综合", "理工", "财经"), options(ranking));
        pick(ranking, "理工");
        // The type filter keeps the chosen ranking list, so ranks stay as that list gives them (2,
        // 11, 92) rather than being renumbered from 1.
        assertEquals(Arrays.asList("2 清华大学", "11 华南理工大学", "92 杭州电子科技大学"), ranked(ranking));

        ((EditText) ranking.findViewById(R.id.edit)).setText("华南");
        // The typed name applies only when the search button is tapped; settle waits for the
        // reload.
        ranking.findViewById(R.id.btn_layout).performClick();
        AppTestSupport.settle();
        assertEquals(Arrays.asList("11 华南理工大学"), ranked(ranking));
        // The rank also shows as the text of each laid-out row, not only in the bean.
        assertEquals(Arrays.asList("11"), SchoolFlow.shown(ranking.findViewById(R.id.recycler), R.id.ranking));
    }

    @Test
    public void anotherRankingResetsTheTypeToItsFirstAndMissingOptionsHideTheScreen() {
        Activity ranking = AppTestSupport.openFromHome(5);
        ranking.findViewById(R.id.choose_type).performClick();
        pick(ranking, "理工");
        ranking.findViewById(R.id.choose_ranking).performClick();
        pick(ranking, "QS世界排名");
        // Choosing another ranking list puts the type back to its first option, 全部, even though 理工
        // was chosen.
        assertEquals("全部", text(ranking, R.id.choose_type));
        assertEquals(Arrays.asList("14 北京大学", "20 清华大学", "39 复旦大学", "44 浙江大学", "91 中山大学", "194 武汉大学"), ranked(ranking));
        ranking.findViewById(R.id.choose_type).performClick();
        // QS世界排名 offers only 全部 as a type.
        assertEquals(Arrays.asList("全部"), options(ranking));

        // With basics_info removed from the app_cache store and BaseApplication.isInitInfo set, a
        // newly built screen has no filter data. It shows 获取筛选数据失败 and hides list_layout.
        cn.drasanix.yzy.utils.AppCacheSPUtil.remove(ranking, "app_cache", "basics_info");
        BaseApplication.isInitInfo = true;
        Activity bare = Robolectric.buildActivity(SchoolRankingActivity.class).setup().get();
        idle(300);
        assertEquals("获取筛选数据失败", AppTestSupport.toast());
        assertEquals(View.GONE, bare.findViewById(R.id.list_layout).getVisibility());
    }
}
