/*
 * Test helpers for the table tests: signing in a 广东 candidate with province 44 and score 600,
 * making a table through the app's own request classes, opening a table from the home grid, and
 * acting on list rows. table must run after signIn, since the requests go out as the signed-in
 * user, and its table is the one openTable then finds by name. schoolRows and drag work on
 * whatever rows are laid out in a RecyclerView.
 */
package cn.drasanix.yzy.table;

import static cn.drasanix.yzy.AppTestSupport.call;
import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.rows;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.bean.MajorAcceptanceRateHolder;
import cn.drasanix.yzy.bean.MajorRateBean;
import cn.drasanix.yzy.net.request.AddMajorRequest;
import cn.drasanix.yzy.net.request.MajorAcceptanceRateRequest;
import cn.drasanix.yzy.net.request.VolunteerCreateRequest;
import cn.drasanix.yzy.standin.StandInServer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A signed-in 广东 candidate (major groups, recruit mode 1) and tables made through the app's own
 * requests, as the recommendation screens make them.
 */
final class TableSteps {

    static final String PHONE = "13800000032";
    /** 广东 本科批 as the stand-in names it. */
    static final String BATCH = "44_21";

    private TableSteps() {
    }

    static void signIn(StandInServer server) {
        AppTestSupport.signIn(server, PHONE, "44", "1", "物理,化学,生物", 600);
    }

    /** Creates a table (it becomes the one in use) holding the first majors of the first major groups. */
    static void table(String name, int groups, int majorsEach) {
        Context context = RuntimeEnvironment.getApplication();
        VolunteerCreateRequest create = new VolunteerCreateRequest(context);
        call(create, () -> create.createVolunteer(BATCH, name));
        MajorAcceptanceRateRequest rates = new MajorAcceptanceRateRequest(context);
        MajorAcceptanceRateHolder holder = new MajorAcceptanceRateHolder();
        holder.setLevel("本科");
        // The rate query's answer is parsed as a list of MajorRateBean rows.
        List<MajorRateBean> rows = new Gson().fromJson(call(rates, () -> rates.queryAcceptanceRate(holder)),
                new TypeToken<List<MajorRateBean>>() { }.getType());
        Map<String, List<MajorRateBean>> byGroup = new LinkedHashMap<>();
        for (MajorRateBean row : rows) {
            // The key joins both ids with "/", so the same group code in two schools stays two
            // groups, and LinkedHashMap keeps the order the rows arrived in.
            byGroup.computeIfAbsent(row.getSchoolRecruitId() + "/" + row.getGroupCode(), k -> new ArrayList<>()).add(row);
        }
        AddMajorRequest add = new AddMajorRequest(context);
        int done = 0;
        for (List<MajorRateBean> group : byGroup.values()) {
            // continue rather than break, so later groups are still passed over once enough are
            // done.
            if (done == groups || group.size() < majorsEach) {
                continue;
            }
            for (MajorRateBean row : group.subList(0, majorsEach)) {
                call(add, () -> add.addMajor(row.getMajorRecruitId(), row.getSchoolRecruitId(), ""));
            }
            done++;
        }
        if (done < groups) {
            throw new AssertionError("not enough major groups");
        }
    }

    /** Home grid -> 志愿表 -> the table with this name; returns the table screen once its schools show. */
    static Activity openTable(String name) {
        Activity list = AppTestSupport.openFromHome(7);
        // The list loads asynchronously, so the wait comes before looking for the named row.
        waitUntil("tables", () -> !rows(list.findViewById(R.id.recycler)).isEmpty());
        AppTestSupport.row(list.findViewById(R.id.recycler), R.id.name, name).performClick();
        Activity table = AppTestSupport.startNext(list);
        waitUntil("schools", () -> !rows(table.findViewById(R.id.recycler)).isEmpty());
        return table;
    }

    /** The shown school rows of a table-like screen (its list's children that are not the header). */
    static List<View> schoolRows(Activity activity) {
        RecyclerView list = AppTestSupport.laidOut(activity.findViewById(R.id.recycler));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == CommonRecyclerAdapter.TYPE_NORMAL) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** One drag step of the list's ItemTouchHelper, from one row onto the next (what the finger does). */
    static void drag(RecyclerView list, int from, int to) {
        AppTestSupport.laidOut(list);
        try {
            for (int i = 0; i < list.getItemDecorationCount(); i++) {
                if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                    java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                    field.setAccessible(true);
                    ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
                    callback.onMove(list, list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
                    idle(100);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no drag helper");
    }
}
