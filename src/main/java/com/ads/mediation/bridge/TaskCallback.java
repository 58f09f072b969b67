package com.ads.mediation.bridge;

/**
 * Callback of a DelayedTask: start, each tick with the time left, and the end.
 */
public interface TaskCallback {

    void onStart();

    void onEnd(DelayedTask task);

    void onTick(DelayedTask task, long remaining);
}
