package cn.drasanix.yzy.major;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.net.retrofit.retrofit_client.JavaRetrofitClient;
import cn.drasanix.yzy.standin.StandInServer;
import cn.drasanix.yzy.utils.AppCacheSPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Steps shared by the major-library and volunteer-table tests. */
public final class MajorSteps {

    private MajorSteps() {
    }

    /** Starts the stand-in and drops the app's Retrofit, which keeps the first server's address for the JVM. */
    public static StandInServer startServer() {
        StandInServer server = AppTestSupport.startServer();
        try {
            java.lang.reflect.Field field = JavaRetrofitClient.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Opens home (which caches basics_info), taps the channel grid entry at this index and returns the screen it starts. */
    public static Activity openFromHome(int channel) {
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication.isInitInfo = false;
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("basics_info", () -> AppCacheSPUtil.getObject(context, "app_cache", "basics_info") != null);
        RecyclerView grid = home.findViewById(R.id.channel_recycler);
        idle(100);
        grid.findViewHolderForAdapterPosition(channel).itemView.performClick();
        return AppTestSupport.startNext(home);
    }

    /** Lays the list out tall enough to hold every row. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row of a list whose text view with this id reads the text. */
    public static View row(RecyclerView list, int id, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row of a list whose R.id.name reads this text. */
    public static void tapRow(RecyclerView list, String text) {
        row(list, R.id.name, text).performClick();
        idle(100);
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> data(Activity activity, int id) {
        return ((CommonRecyclerAdapter<T>) ((RecyclerView) activity.findViewById(id)).getAdapter()).getData();
    }

    /** The text of the app's latest toast (its custom view), or null. */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_textview)).getText().toString();
    }
}
