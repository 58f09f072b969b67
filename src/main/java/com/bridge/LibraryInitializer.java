package com.bridge;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Sets up the libraries the app uses before the first screen needs them.
 */
public class LibraryInitializer {

    private static boolean preInitialized;
    private static boolean initialized;

    public static synchronized void preInit(Context context) {
        if (preInitialized) {
            return;
        }
        preInitialized = true;
        ContextHelper.attach(context);
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        preInit(context);
        try {
            EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false)
                    .installDefaultEventBus();
        } catch (EventBusException e) {
            // the default bus was already made
        }
    }
}
