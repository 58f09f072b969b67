package com.ads.mediation.bridge;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Base Application of the app: keeps the application context for the helpers that have none.
 */
public class ActivityProvider extends Application {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = base;
        AppContext.context = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppContext.context = context;
        AppBootstrap.initialize(this);
    }
}
