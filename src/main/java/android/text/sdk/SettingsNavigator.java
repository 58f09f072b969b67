/*
 * Opens the notification-listener settings page. When no activity handles that action, it falls
 * back to the main system settings screen.
 */
package android.text.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system screen where the notification-listener permission is granted. */
public final class SettingsNavigator {
    private SettingsNavigator() {
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Devices without the listener page throw ActivityNotFoundException, so the user is
            // sent to the general settings screen instead.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
