package android.text.sdk;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.netspeedtest.NetSpeedTestActivity;

/**
 * The screens the ad trampoline opens for its external open types: the first is the network
 * speed test, the second the main screen.
 */
public class ActivityRouter {

    private static Class<?> firstTarget;
    private static Class<?> secondTarget;

    public static void init() {
        if (firstTarget == null) {
            firstTarget = NetSpeedTestActivity.class;
            secondTarget = MainActivity.class;
        }
    }

    public static Class<?> getFirstTarget() {
        init();
        return firstTarget;
    }

    public static Class<?> getSecondTarget() {
        init();
        return secondTarget;
    }
}
