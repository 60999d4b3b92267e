/*
 * Keeps a static fixed thread pool sized to the processor count; each constructor call builds a
 * new pool and replaces the shared reference.
 */
package cn.drasanix.yzy.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    private static ExecutorService threadPool;

    public ThreadPoolUtil() {
        threadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }
    private static ThreadPoolUtil instance = null;
}
