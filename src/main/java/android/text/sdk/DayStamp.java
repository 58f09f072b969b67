package android.text.sdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A day as text (yyyy-MM-dd), for per-day counters: of(CURRENT_DAY) is today, of(-1) yesterday.
 */
public class DayStamp {

    public static final int CURRENT_DAY = 0;

    public static String of(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
