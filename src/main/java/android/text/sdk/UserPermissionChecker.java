package android.text.sdk;

import android.content.Context;

/**
 * The "user" permission of the permission screen: usage access.
 */
public class UserPermissionChecker {

    private static final UserPermissionChecker INSTANCE = new UserPermissionChecker();

    public static UserPermissionChecker getInstance() {
        return INSTANCE;
    }

    public boolean isGranted(Context context) {
        return UsageAccessHelper.hasAccess(context);
    }
}
