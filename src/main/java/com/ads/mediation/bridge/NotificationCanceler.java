/*
 * Runnable that, each time it runs, cancels the notification with id 10101 and a tag from
 * StringTable.decode through the given NotificationManager.
 */
package com.ads.mediation.bridge;

import android.app.NotificationManager;

public final class NotificationCanceler implements Runnable {
    public final NotificationManager notificationManager;

    public NotificationCanceler(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public final void run() {
        this.notificationManager.cancel(StringTable.decode(""), 10101);
    }
}
