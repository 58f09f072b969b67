package android.text.sdk;

/**
 * Guard against double clicks (a shrunk copy of {@link ClickGuard}): O8〇oO8〇88() tells whether a
 * click may go through now.
 */
public class u3007u3007oO {

    public static boolean O8〇oO8〇88() {
        return ClickGuard.canClick();
    }
}
