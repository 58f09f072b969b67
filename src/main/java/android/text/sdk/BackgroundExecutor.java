package android.text.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the given tasks one at a time, in the order they are handed in, on one shared worker thread
 * that lasts for the whole process.
 */
public final class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
