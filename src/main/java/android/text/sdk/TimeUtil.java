/*
 * Holds one shared yyyy-MM-dd date format, using the default locale at class load.
 */
package android.text.sdk;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtil {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private TimeUtil() {
    }
}
