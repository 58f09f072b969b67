package android.text.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery use-time snapshot as the home page's small items read it.
 */
public class JunkScanResult extends UsageTimeInfo {

    public JunkScanResult() {
    }

    public JunkScanResult(Context context) {
        super(context);
    }

    /** the use time left: [hours, minutes] */
    public List<Object> getSizeParts() {
        return new ArrayList<Object>(getCurrentUsageTime());
    }
}
