/*
 * Hands each task to an executor; run uses the one returned by SchedulerProvider.getIoScheduler.
 */
package android.text.sdk;

import java.util.concurrent.Executor;

/**
 * Runs tasks off the main thread.
 */
public class TaskScheduler {

    public static void run(Runnable task) {
        execute(task, SchedulerProvider.getIoScheduler());
    }

    public static void execute(Runnable task, Executor executor) {
        executor.execute(task);
    }
}
