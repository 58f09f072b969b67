package android.text.sdk;

import android.content.Context;

import java.util.List;

/**
 * The battery use-time snapshot as the home page's small items read it: 〇O8() is the use time
 * left, [hours, minutes].
 */
public class oO0u3007 extends UsageTimeInfo {

    public oO0u3007() {
    }

    public oO0u3007(Context context) {
        super(context);
    }

    public List<Integer> 〇O8() {
        return getCurrentUsageTime();
    }
}
