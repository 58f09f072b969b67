package android.text.sdk;

import android.content.Context;

/**
 * Names the screen a permission answer came from, for the event log.
 */
public class PermissionMessages {

    public static String getMessage(Context context) {
        return context == null ? "" : context.getClass().getSimpleName();
    }
}
