package com.ads.mediation.bridge;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Worker that runs its tasks on a ScheduledExecutorService.
 */
public class ScheduledWorker extends TaskScheduler.Worker implements DisposableHandle {
    public final ScheduledExecutorService executor;
    public volatile boolean disposed;

    public ScheduledWorker(ThreadFactory threadFactory) {
        this.executor = ExecutorFactory.create(threadFactory);
    }

    @NonNull
    @Override
    public DisposableHandle schedule(@NonNull Runnable run) {
        return schedule(run, 0L, null);
    }

    @NonNull
    @Override
    public DisposableHandle schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
        if (disposed) return EmptyHandle.INSTANCE;
        return scheduleWithTracker(run, delay, unit, null);
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }

    /**
     * Schedules the given task on this worker thread.
     *
     * @param action the action to schedule
     * @return the hosted scheduled runnabe
     */
    public DisposableHandle scheduleRunnable(Runnable action, long delayTime, TimeUnit unit) {
        Runnable decoratedRun = ErrorHandler.onSchedule(action);
        DirectTask task = new DirectTask(decoratedRun);
        try {
            Future<?> future;
            if (delayTime <= 0L) {
                future = executor.submit(task);
            } else {
                future = executor.schedule(task, delayTime, unit);
            }
            task.setFuture(future);
        } catch (RejectedExecutionException ex) {
            ErrorHandler.onError(ex);
            return EmptyHandle.INSTANCE;
        }
        return task;
    }

    /**
     * Schedules the given runnable on this worker and tracks it
     * in the given container.
     *
     * @param runnable the runnable to schedule
     * @param delayTime the initial relative time when the execution is triggered
     * @param unit the time unit of the initial delay time
     * @param parent the tracker instance to add the created tracked runnable to
     * @return the tracked runnable
     */
    @NonNull
    public TrackedRunnable scheduleWithTracker(Runnable runnable, long delayTime, @NonNull TimeUnit unit, @Nullable HandleContainer parent) {
        Runnable decoratedRun = ErrorHandler.onSchedule(runnable);
        TrackedRunnable task = new TrackedRunnable(decoratedRun, parent);
        if (parent != null) {
            if (!parent.add(task)) {
                return task;
            }
        }

        try {
            Future<?> future;
            if (delayTime <= 0L) {
                future = executor.submit((Callable) task);
            } else {
                future = executor.schedule((Callable) task, delayTime, unit);
            }
            task.setFuture(future);
        } catch (RejectedExecutionException ex) {
            if (parent != null) {
                parent.remove(task);
            }
            ErrorHandler.onError(ex);
        }
        return task;
    }

    /**
     * Schedules a periodic action with the given parameters.
     *
     * @param action the Runnable to execute
     * @param initialTime the initial delay amount
     * @param period the period at which the function should be called
     * @param unit the unit of measure of the delay amount
     * @return the Disposable instance to cancel the periodic execution
     */
    public DisposableHandle schedulePeriodic(Runnable action, long initialTime, long period, TimeUnit unit) {
        Runnable decoratedRun = ErrorHandler.onSchedule(action);
        if (period <= 0L) {
            ImmediatePeriodicTask task = new ImmediatePeriodicTask(decoratedRun, executor);
            try {
                Future<?> future;
                if (initialTime <= 0L) {
                    future = executor.submit(task);
                } else {
                    future = executor.schedule(task, initialTime, unit);
                }
                task.setFuture(future);
            } catch (RejectedExecutionException ex) {
                ErrorHandler.onError(ex);
                return EmptyHandle.INSTANCE;
            }
            return task;
        } else {
            InterruptibleFutureTask task = new InterruptibleFutureTask(decoratedRun);
            try {
                Future<?> future = executor.scheduleAtFixedRate(task, initialTime, period, unit);
                task.setFuture(future);
            } catch (RejectedExecutionException ex) {
                ErrorHandler.onError(ex);
                return EmptyHandle.INSTANCE;
            }
            return task;
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    public void shutdown() {
        if (!disposed) {
            disposed = true;
            executor.shutdown();
        }
    }
}
