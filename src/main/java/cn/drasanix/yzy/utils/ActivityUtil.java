/*
 * Keeps one shared stack of activities and can finish all of them, or all except those of one
 * class.
 */
package cn.drasanix.yzy.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 打开的Activity栈
 */
public class ActivityUtil {

    private static final ActivityUtil instance = new ActivityUtil();

    public final Stack<Activity> mActivityStack = new Stack<>();

    public static ActivityUtil getInstance() {
        return instance;
    }

    /**
     * 关闭所有Activity
     */
    public void finishAll() {
        finishAllExcept(null);
    }

    /**
     * 关闭除指定类型外的所有Activity
     */
    public void finishAllExcept(Class<?> keep) {
        // Loops over a copy because entries are removed inside the loop; removing from the stack
        // while iterating it would throw ConcurrentModificationException.
        List<Activity> list = new ArrayList<>(mActivityStack);
        for (Activity activity : list) {
            // The check uses isInstance, so subclasses of keep are kept too.
            if (keep != null && keep.isInstance(activity)) {
                continue;
            }
            mActivityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
