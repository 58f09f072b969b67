/*
 * Runs each task on a shared cached pool, which starts threads as needed and reuses idle ones.
 */
package android.text.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread. */
public final class ThreadExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadExecutor() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
