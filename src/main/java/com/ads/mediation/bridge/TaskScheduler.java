/*
 * Runs delayed and fixed-rate tasks on one shared daemon thread, so tasks run one after another
 * and a long task delays the rest. scheduleRepeating wraps the task in a counter that lets it run
 * the given number of times, then cancels the schedule on the next tick.
 */
package com.ads.mediation.bridge;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs delayed and repeating tasks on one background thread.
 */
public final class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "TaskScheduler");
                    // A daemon thread does not keep the JVM alive when it is the only thread left.
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public ScheduledFuture<?> schedule(long delayMillis, Runnable task) {
        return executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** Runs the task at most times times, first after delayMillis, then every periodMillis. */
    public void scheduleRepeating(long delayMillis, final Runnable task, final int times, long periodMillis) {
        if (times <= 0) {
            return;
        }
        final AtomicInteger runs = new AtomicInteger();
        // A one-slot array lets the inner Runnable reach the future it is scheduled under; locking
        // it makes a tick wait until the future is stored.
        final ScheduledFuture<?>[] holder = new ScheduledFuture<?>[1];
        Runnable counted = new Runnable() {
            @Override
            public void run() {
                // The tick after the last run cancels instead: with times 3, ticks 1 to 3 call the
                // task and tick 4 cancels the schedule.
                if (runs.incrementAndGet() > times) {
                    synchronized (holder) {
                        if (holder[0] != null) {
                            holder[0].cancel(false);
                        }
                    }
                    return;
                }
                task.run();
            }
        };
        synchronized (holder) {
            holder[0] = executor.scheduleAtFixedRate(counted, delayMillis, periodMillis, TimeUnit.MILLISECONDS);
        }
    }
}
