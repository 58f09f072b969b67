package com.fentalix.otk.gtc.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ads.mediation.bridge.AppContext;

/**
 * Opens the outside-app screens (lock screen, guides) from the application context, through
 * a PendingIntent so that the start also works while the app is in the background.
 */
public final class GuidePage {

    private static final GuidePage INSTANCE = new GuidePage();

    private GuidePage() {
    }

    public static GuidePage getInstance() {
        return INSTANCE;
    }

    public void startActivity(Intent intent) {
        Context context = AppContext.context;
        if (context == null || intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }
}
