package android.text.sdk;

import android.content.Context;

/**
 * Counts the permissions of the permission screen that are still off.
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public int getDeniedCount(Context context) {
        return PermissionHelper.getInstance().countMissingPermissions(context);
    }
}
