package android.text.sdk;

import android.content.Intent;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery's state as the last ACTION_BATTERY_CHANGED broadcast gave it, and the use time that
 * its charge still holds.
 */
public class BatteryInfo implements Cloneable {

    /** Use time (minutes) of a full charge, for the estimate. */
    private static final int FULL_CHARGE_MINUTES = 10 * 60;

    private int level = -1;
    private int scale = 100;

    /** Takes the values of an ACTION_BATTERY_CHANGED intent. */
    public void update(Intent batteryChanged) {
        if (batteryChanged == null) {
            return;
        }
        level = batteryChanged.getIntExtra(BatteryManager.EXTRA_LEVEL, level);
        scale = batteryChanged.getIntExtra(BatteryManager.EXTRA_SCALE, scale);
    }

    /** The raw level (0..scale); -1 before the first update. */
    public int getLevel() {
        return level;
    }

    /** The charge in percent (0..100); 0 before the first update. */
    public int getBatteryPercent() {
        if (level < 0 || scale <= 0) {
            return 0;
        }
        return level * 100 / scale;
    }

    /** The use time left at this charge: [hours, minutes] (both int). */
    public List<Object> getTipParts() {
        int minutes = getBatteryPercent() * FULL_CHARGE_MINUTES / 100;
        List<Object> parts = new ArrayList<>();
        parts.add(minutes / 60);
        parts.add(minutes % 60);
        return parts;
    }

    @Override
    public BatteryInfo clone() throws CloneNotSupportedException {
        return (BatteryInfo) super.clone();
    }
}
