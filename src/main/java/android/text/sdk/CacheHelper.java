package android.text.sdk;

import android.content.Context;

/**
 * The app's own cache on the settings page (see {@link CacheUtil}).
 */
public class CacheHelper {

    public static String getCacheSize(Context context) {
        return CacheUtil.getTotalCacheSize(context);
    }

    public static boolean clearCache(Context context) {
        return CacheUtil.clearAllCache(context);
    }
}
