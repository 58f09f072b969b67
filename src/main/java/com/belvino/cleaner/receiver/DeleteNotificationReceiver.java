package com.belvino.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.sdk.DebugLogger;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;

/**
 * Told when the user swipes away one of the service's notifications; logs which one.
 */
public class DeleteNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String message = intent.getStringExtra(StringHelper.decode(""));
        DebugLogger.log(StringHelper.decode("") + message);
        if (!TextUtils.isEmpty(message)) {
            EventLogger.logEvent(message);
        }
    }
}
