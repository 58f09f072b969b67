package android.text.sdk;

import android.content.Context;

/**
 * How many junk items the last scan left: app cache folders and chat-app files.
 */
public class ItemCounter {

    public static int count(Context context) {
        return ScanResultCache.appCacheItems.size() + ScanResultCache.qqItems.size()
                + ScanResultCache.items.size();
    }
}
