package android.text.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

/**
 * Tells whether the user is busy (screen off or in a call), when no push should be shown.
 */
public class ScreenStateHelper {
    private static volatile ScreenStateHelper instance;
    private final Context context;

    private ScreenStateHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenStateHelper getInstance(Context context) {
        if (context == null && instance == null) {
            throw new IllegalStateException("no context");
        }
        if (instance == null) {
            synchronized (ScreenStateHelper.class) {
                if (instance == null) {
                    instance = new ScreenStateHelper(context);
                }
            }
        }
        return instance;
    }

    public boolean isBusy() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null && !pm.isInteractive()) {
            return true;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            int mode = am.getMode();
            return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION
                    || mode == AudioManager.MODE_RINGTONE;
        }
        return false;
    }
}
