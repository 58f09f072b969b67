/*
 * Offers two entry points that behave the same way. Each adapts its own one-method interface to a
 * Runnable and calls PermissionDialog.show.
 */
package android.text.sdk;

import android.content.Context;

/**
 * Runtime permissions before a screen opens, with an explaining dialog (see {@link PermissionDialog}).
 */
public class PermissionDialogHelper {

    /**
     * Holds no state, so one shared instance serves every screen.
     */
    private static final PermissionDialogHelper INSTANCE = new PermissionDialogHelper();

    public interface Callback {
        void onGranted();
    }

    public interface OnGrantedListener {
        void onGranted();
    }

    public static PermissionDialogHelper getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Context context, String[] permissions, Callback callback,
                                   int titleRes, int messageRes, int buttonRes, int iconRes) {
        // A null callback is passed on as null, so the dialog and the system request still happen
        // but nothing runs afterwards.
        PermissionDialog.show(context, permissions, callback == null ? null : (Runnable) callback::onGranted,
                titleRes, messageRes, buttonRes, iconRes);
    }

    public void checkPermissions(Context context, String[] permissions, OnGrantedListener listener,
                                 int titleRes, int messageRes, int buttonRes, int iconRes) {
        PermissionDialog.show(context, permissions, listener == null ? null : (Runnable) listener::onGranted,
                titleRes, messageRes, buttonRes, iconRes);
    }
}
