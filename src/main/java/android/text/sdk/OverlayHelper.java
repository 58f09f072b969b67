/*
 * Reports, in an immutable State, whether the app may draw over other apps.
 */
package android.text.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Whether the app may draw over other apps. */
public final class OverlayHelper {
    private OverlayHelper() {
    }

    public static class State {
        private final boolean granted;

        State(boolean granted) {
            this.granted = granted;
        }

        public boolean isGranted() {
            return granted;
        }
    }

    public static State getState(Context context) {
        // Below Android M the permission needs no runtime grant, so the answer is true; from M on,
        // Settings gives the system's answer.
        return new State(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }
}
