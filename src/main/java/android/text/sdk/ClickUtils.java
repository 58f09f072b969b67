/*
 * Another entry to ClickGuard.canClick; a true answer here blocks clicks elsewhere for 800 ms.
 */
package android.text.sdk;

/**
 * Drops repeated clicks.
 */
public class ClickUtils {

    public static boolean canClick() {
        return ClickGuard.canClick();
    }
}
