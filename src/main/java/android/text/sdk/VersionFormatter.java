package android.text.sdk;

import android.content.Context;

/**
 * The app's version for the settings page (its version name).
 */
public class VersionFormatter {

    public static String format(Context context) {
        return VersionHelper.getVersionName(context);
    }
}
