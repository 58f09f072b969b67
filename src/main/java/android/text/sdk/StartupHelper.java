package android.text.sdk;

/**
 * Marks a start of a screen from outside the app (a notification): the launch flag that the splash clears.
 */
public class StartupHelper {

    public static void prepare() {
        LaunchFlag.setFlag();
    }

    public static void init() {
        LaunchFlag.setFlag();
    }
}
