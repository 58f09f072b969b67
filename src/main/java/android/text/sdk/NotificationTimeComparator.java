/*
 * Orders NotificationItems newest first by their time, for sorting lists in memory.
 */
package android.text.sdk;

import java.util.Comparator;

/** Newest notification first. */
public class NotificationTimeComparator implements Comparator<NotificationItem> {
    @Override
    public int compare(NotificationItem a, NotificationItem b) {
        // Comparing b before a reverses the order; equal times give 0.
        return Long.compare(b.getTime(), a.getTime());
    }
}
