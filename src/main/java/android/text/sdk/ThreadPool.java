/*
 * Runs tasks on four shared threads; further tasks wait in the pool's queue until a thread is
 * free.
 */
package android.text.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A fixed background thread pool.
 */
public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
