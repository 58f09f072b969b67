/*
 * Asks ClickGuard.canClick, so it shares one last-click time with every other caller.
 */
package android.text.sdk;

/**
 * Drops repeated clicks.
 */
public class ClickUtil {

    public static boolean isClickAllowed() {
        return ClickGuard.canClick();
    }
}
