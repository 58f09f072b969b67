package android.text.sdk;

import java.util.List;

/**
 * Listener of the WeChat / QQ / short-video scan and clean: results per category, then the cleaned items.
 * Each page listens to the calls of its own presenter; the others stay empty.
 */
public interface CleanCallback {

    /** WeChat scan: one category (1 pic, 2 audio, 4 video, 8 file, 16 emoji, 32 cache). */
    default void onScanProgress(int type, long size, List<CacheEntry> list) {
    }

    /** WeChat clean done. */
    default void onCleanDone(List<CleanItem> deletedItems) {
    }

    /** QQ scan: one category (same codes as WeChat). */
    default void onCategoryCleaned(int cleanType, long cleanedBytes, List<CacheEntry> items) {
    }

    /** QQ clean done. */
    default void onCleanFinished(List<CleanItem> cleaned) {
    }

    /** Short-video scan started. */
    default void onScanStart() {
    }

    /** Short-video scan: one category (100/101 app caches, 102 camera videos, 103 saved videos, 105/106 app videos). */
    default void onScanResult(int flag, long totalSize, List<CacheEntry> cacheEntries) {
    }

    /** Short-video clean started. */
    default void onCleanStart() {
    }

    /** Short-video clean done. */
    default void onCleanComplete(List<CleanItem> list) {
    }

    default void onScanCancel() {
    }
}
