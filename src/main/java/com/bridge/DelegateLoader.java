/*
 * Hands out one shared AppDelegate kept in MyApp.delegate, making it on first demand; init
 * attaches the context through ContextHelper before loading it.
 */
package com.bridge;

import android.app.Application;
import android.content.Context;

import com.gd.nnclean.MyApp;

/**
 * Creates the application's {@link AppDelegate} once and hands it out.
 */
public class DelegateLoader {

    /**
     * The first read skips the lock once a delegate exists; the second read inside the lock stops
     * two racing threads from each making and storing one.
     */
    public static AppDelegate load() {
        AppDelegate delegate = MyApp.delegate;
        if (delegate == null) {
            synchronized (DelegateLoader.class) {
                delegate = MyApp.delegate;
                if (delegate == null) {
                    delegate = new AppDelegate();
                    MyApp.setDelegate(delegate);
                }
            }
        }
        return delegate;
    }

    public static void preload(Context context) {
        ContextHelper.attach(context);
    }

    public static void init(Context context) {
        ContextHelper.attach(context);
        load();
    }

    public static void init(Application application) {
        init((Context) application);
    }
}
