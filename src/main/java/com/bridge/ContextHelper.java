package com.bridge;

import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public class ContextHelper {

    private static Context appContext;

    public static void attach(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static Context getContext() {
        return appContext;
    }
}
