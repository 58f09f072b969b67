package android.text.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery use-time snapshot as the home page's battery card read it.
 */
public class UsageInfo extends UsageTimeInfo {

    public UsageInfo() {
    }

    public UsageInfo(Context context) {
        super(context);
    }

    /** the use time left: [hours, minutes] */
    public List<Object> getValues() {
        return new ArrayList<Object>(getCurrentUsageTime());
    }
}
