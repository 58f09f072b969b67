package android.text.sdk;

/**
 * The start-up state that a screen opened from outside the app sets (the same as StartupHelper's
 * init()), and the guard that lets a float window's tap through once, not twice in a row.
 */
public class AppState extends StartupHelper {

    public static boolean isReady() {
        return ClickGuard.canClick();
    }
}
