package android.text.sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors for background work.
 */
public class SchedulerProvider {
    private static final ExecutorService PRIMARY = Executors.newSingleThreadExecutor();
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    /** A single worker thread: tasks run one after another. */
    public static Executor getPrimaryScheduler() {
        return PRIMARY;
    }

    public static Executor getIoScheduler() {
        return IO;
    }
}
