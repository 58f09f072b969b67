package android.text.sdk;

import java.io.File;

/**
 * A file found by a cache scan (chat images, videos, voice, files...): its path, its size and its check state.
 */
public class CacheEntry {

    private String path;
    private long size;
    private boolean selected;

    public CacheEntry() {
    }

    public CacheEntry(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public CacheEntry(File file) {
        this(file.getAbsolutePath(), file.length());
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
