/*
 * Holds one category's file list and total size. The size is set separately and is not computed
 * from the list.
 */
package android.text.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The files and total size of one scanned category (shown by the detail pages).
 */
public class CleanSizeTracker {
    private List<CacheEntry> items = new ArrayList<>();
    private long totalSize;

    public void setItems(List<CacheEntry> items) {
        // A null list becomes an empty one, so getItems and getCacheItems, which return the same
        // list, never give null.
        this.items = items != null ? items : new ArrayList<CacheEntry>();
    }

    public List<CacheEntry> getItems() {
        return items;
    }

    public List<CacheEntry> getCacheItems() {
        return items;
    }

    public void setSize(long size) {
        this.totalSize = size;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
