package android.text.sdk;

import java.text.Collator;
import java.util.Comparator;

/**
 * Sorts apps by name (locale order).
 */
public class NameComparator implements Comparator<AppInfo> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(AppInfo a, AppInfo b) {
        String left = a.getName() != null ? a.getName() : "";
        String right = b.getName() != null ? b.getName() : "";
        return collator.compare(left, right);
    }
}
