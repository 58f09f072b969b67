package com.common;

import android.content.Context;

import com.ads.mediation.bridge.AppContext;

/**
 * The application context for code that has none of its own.
 */
public final class AppContextProvider {

    public static final AppContextProvider instance = new AppContextProvider();

    private AppContextProvider() {
    }

    public Context getContext() {
        return AppContext.context;
    }
}
