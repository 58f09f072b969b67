package android.text.sdk;

import android.content.Intent;

import com.gd.nnclean.MyApp;

/** Starts a screen from outside an activity (a float window, a service). */
public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.appContext.startActivity(intent);
    }
}
