/*
 * Registers a single ActivityLifecycleCallbacks on the Application and counts started activities.
 * isForeground reports whether any activity of the app is between onStart and onStop.
 */
package com.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Follows the activities of the app: how many are started.
 */
public class LifecycleHook implements Application.ActivityLifecycleCallbacks {

    private static LifecycleHook hook;
    private int startedCount;

    /**
     * This only works when ContextHelper's context is the Application itself; any other context
     * leaves the hook unregistered, and isForeground stays false.
     */
    public static void start() {
        Context context = ContextHelper.getContext();
        if (context instanceof Application) {
            start((Application) context);
        }
    }

    public static synchronized void start(Application application) {
        // The hook is made only once, so no start is counted twice; later calls, or a null
        // application, do nothing.
        if (hook != null || application == null) {
            return;
        }
        hook = new LifecycleHook();
        application.registerActivityLifecycleCallbacks(hook);
    }

    public static boolean isForeground() {
        return hook != null && hook.startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never goes below zero, even for a stop with no counted start, such as an
        // activity started before registration.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
