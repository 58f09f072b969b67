package android.text.sdk;

/**
 * A flag set when the app is opened from outside (a notification or widget), cleared when the home screen opens.
 */
public class LaunchFlag {

    private static volatile boolean flag;

    public static void setFlag() {
        flag = true;
    }

    public static boolean isFlagSet() {
        return flag;
    }

    public static void clearFlag() {
        flag = false;
    }
}
