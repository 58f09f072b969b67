/*
 * Plugs the write-settings check (Settings.System.canWrite) and the ACTION_MANAGE_WRITE_SETTINGS
 * page into the inherited OverlayPermissionHelper flow, through overrides of isAllowed and
 * settingsAction. One shared instance exposes it, and its hasPermission and request simply forward
 * to the inherited isGranted and requestPermission.
 */
package android.text.sdk;

import android.content.Context;
import android.provider.Settings;

/**
 * The "modify system settings" permission (Settings.System.canWrite) and the page that grants it.
 */
public class SettingsPermissionHelper extends OverlayPermissionHelper {

    private static final SettingsPermissionHelper INSTANCE = new SettingsPermissionHelper();

    public static SettingsPermissionHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected boolean isAllowed(Context context) {
        return Settings.System.canWrite(context);
    }

    @Override
    protected String settingsAction() {
        return Settings.ACTION_MANAGE_WRITE_SETTINGS;
    }

    public boolean hasPermission(Context context) {
        return isGranted(context);
    }

    /**
     * requestCode is passed through unchanged to the inherited requestPermission.
     */
    public void request(Context context, int requestCode) {
        requestPermission(context, requestCode);
    }
}
