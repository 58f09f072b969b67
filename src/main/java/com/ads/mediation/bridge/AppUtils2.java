package com.ads.mediation.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

/**
 * App-wide setup of the bridge: keeps the application context and the key prefix that the
 * screens put before their preference keys, and marks intents with the screen that sent them.
 */
public final class AppUtils2 {

    public static final AppUtils2 instance = new AppUtils2();

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public String keyPrefix = "";

    private AppUtils2() {
    }

    public static void setup(Context ctx, String prefix) {
        context = ctx.getApplicationContext();
        instance.keyPrefix = prefix == null ? "" : prefix;
    }

    /** Marks the intent as sent from the named source. */
    public static void markIntent(Intent intent, String source) {
        if (intent != null) {
            intent.putExtra(source, true);
        }
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }
}
