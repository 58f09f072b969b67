package android.text.sdk;

import java.util.Comparator;

/**
 * Sorts apps by size, largest first.
 */
public class SizeComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo a, AppInfo b) {
        return Long.compare(b.getAppSize(), a.getAppSize());
    }
}
