/*
 * Stand-in for the mobi.android ad SDK (ZYT mediation front end), which no registry serves: only
 * the members the app calls. No network and no canned data: loads answer at once with a plain
 * placeholder ad (an empty view); showing completes at once.
 */
package mobi.android.permissionsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Permission checks: build() names a permission, request() tells whether it is granted (the
 * overlay permission through Settings.canDrawOverlays) and passes the answer to the callback.
 * This stand-in asks the user nothing.
 */
public final class PermissionLite {
    private static final PermissionLite INSTANCE = new PermissionLite();

    public interface Callback {
        void onResult(boolean granted);
    }

    private PermissionLite() {
    }

    public static PermissionLite getInstance() {
        return INSTANCE;
    }

    public Request build(Context context, String permission) {
        return new Request(context, permission);
    }

    public static final class Request {
        private final Context context;
        private final String permission;

        Request(Context context, String permission) {
            this.context = context;
            this.permission = permission;
        }

        public boolean request(Callback callback) {
            boolean granted = isGranted();
            if (callback != null) {
                callback.onResult(granted);
            }
            return granted;
        }

        private boolean isGranted() {
            if (context == null || permission == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                return Settings.canDrawOverlays(context);
            }
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
