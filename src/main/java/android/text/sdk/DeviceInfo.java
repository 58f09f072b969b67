package android.text.sdk;

import android.os.Build;
import java.util.Locale;

/**
 * The device's maker, in lower case.
 */
public class DeviceInfo {

    public static String getVendor() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}
