/*
 * Shows a runtime permission request through PermissionDialog from one shared instance, turning
 * the caller's Callback into the Runnable that the dialog takes.
 */
package android.text.sdk;

import android.content.Context;

/**
 * Runtime permissions before a screen opens, with an explaining dialog (see {@link PermissionDialog}).
 */
public class PermissionRequester {

    private static final PermissionRequester INSTANCE = new PermissionRequester();

    public interface Callback {
        void onGranted();
    }

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    public void request(Context context, String[] permissions, Callback callback,
                        int titleRes, int messageRes, int buttonRes, int iconRes) {
        // The null check has to come first, because a bound method reference on a null callback
        // throws NullPointerException as soon as it is created.
        PermissionDialog.show(context, permissions, callback == null ? null : (Runnable) callback::onGranted,
                titleRes, messageRes, buttonRes, iconRes);
    }
}
