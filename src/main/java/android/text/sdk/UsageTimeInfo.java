package android.text.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A snapshot of the battery level and the use time it still gives, as hours and minutes (a full
 * charge counts as {@link #FULL_CHARGE_MINUTES} of use).
 */
public class UsageTimeInfo implements Cloneable {

    public static final int FULL_CHARGE_MINUTES = 10 * 60;

    /** battery level in percent, -1 when unknown */
    private int level = -1;

    public UsageTimeInfo() {
        this(AppContext.get());
    }

    public UsageTimeInfo(Context context) {
        if (context == null) {
            return;
        }
        update(context.getApplicationContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    /** Takes the values of an ACTION_BATTERY_CHANGED intent. */
    public void update(Intent battery) {
        if (battery != null) {
            int value = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (value >= 0 && scale > 0) {
                level = value * 100 / scale;
            }
        }
    }

    /** The charge in percent (0..100); 0 while unknown. */
    public int getBatteryPercent() {
        return Math.max(level, 0);
    }

    /** the use time left: [hours, minutes] */
    public List<Integer> getCurrentUsageTime() {
        int minutes = level < 0 ? 0 : level * FULL_CHARGE_MINUTES / 100;
        List<Integer> parts = new ArrayList<>();
        parts.add(minutes / 60);
        parts.add(minutes % 60);
        return parts;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
