package android.text.sdk;

import android.content.Context;

import java.util.List;

/**
 * The battery use-time snapshot as the home page's small items read it: getUseTimeLeft() is the
 * use time left, [hours, minutes].
 */
public class BatteryUseTime extends UsageTimeInfo {

    public BatteryUseTime() {
    }

    public BatteryUseTime(Context context) {
        super(context);
    }

    public List<Integer> getUseTimeLeft() {
        return getCurrentUsageTime();
    }
}
