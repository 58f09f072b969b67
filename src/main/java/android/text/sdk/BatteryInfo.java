package android.text.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery's state as the last ACTION_BATTERY_CHANGED broadcast gave it, and the use time that
 * its charge still holds (MyApp keeps one up to date).
 */
public class BatteryInfo extends BatteryUseTime {

    public BatteryInfo(Context context) {
        super(context);
    }

    /** The charge in percent. */
    public int getLevel() {
        return getBatteryPercent();
    }

    /** The use time left at this charge: [hours, minutes] (both int). */
    public List<Object> getTipParts() {
        return new ArrayList<Object>(getCurrentUsageTime());
    }

    @Override
    public BatteryInfo clone() throws CloneNotSupportedException {
        return (BatteryInfo) super.clone();
    }
}
