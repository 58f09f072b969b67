package com.bridge;

import android.text.sdk.TaskExecutor;

/**
 * Makes the shared worker early, before the start-up tasks are posted to it.
 */
public class Warmup {

    public static void run() {
        TaskExecutor.getInstance();
    }
}
