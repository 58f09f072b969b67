package com.ads.mediation.bridge;

/**
 * A repeating timer task of TaskScheduler2: id, time left, tick interval and its callback.
 */
public class DelayedTask {

    public final int id;
    /** Time left in ms; each tick takes one interval off it. */
    public long duration;
    public final long interval;
    public final TaskCallback callback;

    public DelayedTask(int id, long duration, long interval, TaskCallback callback) {
        this.id = id;
        this.duration = duration;
        this.interval = interval;
        this.callback = callback;
    }

    public void setRemaining(long remaining) {
        this.duration = remaining;
    }
}
