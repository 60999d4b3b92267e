package cn.drasanix.yzy.user;

import static cn.drasanix.yzy.AppTestSupport.idle;
import static cn.drasanix.yzy.AppTestSupport.waitUntil;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.AppTestSupport;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the user-centre tests: the profile tab's menu, toasts and setup calls. */
final class UserMenu {

    static final String PHONE = "13800000011";

    private UserMenu() {
    }

    /** Opens MainActivity and taps its "我的" tab. */
    static MainActivity profileTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        main.findViewById(R.id.user).performClick();
        idle(300);
        return main;
    }

    /** On the profile tab, taps the menu row with this label; returns the screen it starts, or null without that row. */
    static Activity open(String label) {
        MainActivity main = profileTab();
        RecyclerView menu = (RecyclerView) AppTestSupport.findShown(main.getWindow().getDecorView(), R.id.recycler);
        View row = row(menu, label);
        if (row == null) {
            return null;
        }
        row.performClick();
        idle(100);
        return AppTestSupport.startNext(main);
    }

    /** The list row showing this text, or null. */
    static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Lays the list out on a 720px-wide screen so its rows exist. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
    }

    static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the dialog on screen shows this text. */
    static boolean dialogSays(Activity activity, String text) {
        android.app.Dialog dialog = AppTestSupport.showingDialog(activity);
        return dialog != null && contains(dialog.getWindow().getDecorView(), text);
    }

    /** Text of the latest toast (the app's ToastUtils view), or null. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.toast_textview)).getText().toString();
    }

    /** Waits for this toast. */
    static void awaitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(toast()));
    }

    /** Runs one of the app's requests for a test's setup and waits for its answer. */
    static <T extends BaseHttpRequest<?>> void call(T request, java.util.function.Consumer<T> send) {
        final boolean[] done = {false};
        ((BaseHttpRequest) request).mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String err, int code) {
                throw new AssertionError(err);
            }

            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }
        };
        send.accept(request);
        waitUntil("setup call", () -> done[0]);
    }
}
