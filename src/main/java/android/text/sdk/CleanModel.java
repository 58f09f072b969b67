package android.text.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery use-time snapshot as the result page's cards read it.
 */
public class CleanModel extends UsageTimeInfo {

    public CleanModel() {
    }

    public CleanModel(Context context) {
        super(context);
    }

    /** the use time left: [hours, minutes] */
    public List<Object> getSummaryParts() {
        return new ArrayList<Object>(getCurrentUsageTime());
    }
}
