/*
 * show unwraps the context to its Activity, shows an explaining dialog, and its button hands over
 * to request. On a FragmentActivity, request adds a headless RequestFragment that asks the system
 * and runs onGranted only when every permission is granted. On a plain Activity, the answer goes
 * to that Activity with REQUEST_CODE, and onGranted is not passed on.
 */
package android.text.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Asks for runtime permissions before a screen opens: when they are granted already the callback
 * runs at once, else a dialog explains why, and its button asks the system; the callback runs
 * once the user has granted all of them.
 */
public class PermissionDialog {

    private static final PermissionDialog INSTANCE = new PermissionDialog();
    /**
     * The fragment ignores any answer that carries a different request code.
     */
    private static final int REQUEST_CODE = 0x3f1;
    private static final String TAG = "permission_request";

    public interface ConfirmCallback {
        void onConfirm();
    }

    public static PermissionDialog getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String[] permissions, ConfirmCallback callback,
                     int titleRes, int messageRes, int buttonRes, int iconRes) {
        // The callback becomes a Runnable through a method reference; a null callback stays null,
        // so show asks for the permissions but runs nothing.
        show(context, permissions, callback == null ? null : (Runnable) callback::onConfirm,
                titleRes, messageRes, buttonRes, iconRes);
    }

    static void show(final Context context, final String[] permissions, final Runnable onGranted,
                     int titleRes, int messageRes, int buttonRes, int iconRes) {
        if (context == null) {
            return;
        }
        // When everything is granted already, the callback runs synchronously and no dialog
        // appears.
        if (PermissionUtil.hasPermissions(context, permissions)) {
            if (onGranted != null) {
                onGranted.run();
            }
            return;
        }
        // An application context, or an Activity that is finishing, ends the call silently, and
        // the callback never runs.
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(buttonRes, (dialog, which) -> request(context, permissions, onGranted))
                .show();
    }

    /** asks the system for the permissions; onGranted runs when all were granted */
    static void request(Context context, String[] permissions, Runnable onGranted) {
        Activity activity = findActivity(context);
        if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.onGranted = onGranted;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, TAG).commitAllowingStateLoss();
        } else if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    /**
     * Walks the chain of base contexts until it finds an Activity; a chain that contains none
     * gives null.
     */
    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** headless fragment that receives the system's answer */
    public static class RequestFragment extends Fragment {
        /**
         * These fields are set before the transaction commits and are not saved. A fragment that
         * the system recreates therefore has null permissions and removes itself in onCreate.
         */
        String[] permissions;
        Runnable onGranted;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                remove();
                return;
            }
            // Fragment.requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // Removed first, so the fragment goes away whatever the outcome. An empty results
            // array means the request was interrupted.
            remove();
            if (requestCode != REQUEST_CODE || results.length == 0) {
                return;
            }
            // A single denial returns without running onGranted, and nothing reports the denial.
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            if (onGranted != null) {
                onGranted.run();
            }
        }

        private void remove() {
            // The fragment manager is null once the fragment is detached.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
