package cn.drasanix.yzy.table;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.toast;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;


import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.VolunteerListBean;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableActivity;
import cn.drasanix.yzy.business.simulatedvolunteering.UserVolunteerTableListActivity;
import cn.drasanix.yzy.standin.StandInServer;
import cn.drasanix.yzy.view.components.nullview.NullView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 32: the table list (志愿表) from the home grid: use one, delete one, open one. */
@RunWith(RobolectricTestRunner.class)
public class TableListTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        TableSteps.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View row(Activity list, String name) {
        return AppTestSupport.row(list.findViewById(R.id.recycler), R.id.name, name);
    }

    private static void confirm(Activity activity) {
        idle(100);
        AppTestSupport.showingDialog(activity).findViewById(R.id.right_tv).performClick();
        idle(100);
    }

    @Test
    public void theListShowsTheTablesAndUsingOrDeletingOneChangesIt() {
        TableSteps.table("表一", 1, 1);
        TableSteps.table("表二", 1, 1);
        Activity list = AppTestSupport.openFromHome(7);
        assertTrue(list instanceof UserVolunteerTableListActivity);
        waitUntil("tables", () -> rows(list.findViewById(R.id.recycler)).size() == 2);
        assertEquals(View.VISIBLE, row(list, "表二").findViewById(R.id.select_icon).getVisibility());
        assertEquals(View.GONE, row(list, "表二").findViewById(R.id.use).getVisibility());

        server.makeVip(TableSteps.PHONE);
        row(list, "表一").findViewById(R.id.use).performClick();
        confirm(list);
        waitUntil("used", () -> "使用成功".equals(toast()));
        idle(300);
        assertEquals(View.VISIBLE, row(list, "表一").findViewById(R.id.select_icon).getVisibility());
        assertEquals(View.VISIBLE, row(list, "表二").findViewById(R.id.delete).getVisibility());
        LoginSmsLoginBean.UserInfo info = AppTestSupport.cachedUser();
        assertEquals("user info reloaded", 1, info.getVipType());

        row(list, "表二").findViewById(R.id.delete).performClick();
        confirm(list);
        waitUntil("deleted", () -> "删除成功".equals(toast()));
        idle(300);
        List<VolunteerListBean> left = rows(list.findViewById(R.id.recycler));
        assertEquals(1, left.size());
        assertEquals("表一", left.get(0).getVolunteerName());

        row(list, "表一").performClick();
        Activity table = AppTestSupport.startNext(list);
        assertTrue(table instanceof UserVolunteerTableActivity);
        assertEquals(left.get(0).getVolunteerId(), table.getIntent().getStringExtra("volunteer_id"));
    }

    @Test
    public void withoutTablesTheListShowsTheEmptyView() {
        Activity list = AppTestSupport.openFromHome(7);
        NullView empty = list.findViewById(R.id.null_view);
        waitUntil("empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) empty.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.recycler).getVisibility());
    }
}
