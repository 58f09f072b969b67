/*
 * Serializable record for one entry in a file list, carrying the file's data, its selection and ad
 * flags, and its video compression state, exposed through plain accessors. The nested PageType
 * enum names the two pages of the compress screen.
 */
package com.ads.mediation.bridge;

import android.text.sdk.CompressInfo;

import java.io.Serializable;

/**
 * Serializing an instance also serializes type and compressInfo, so their classes must be
 * serializable too or writing fails.
 */
public class FileItem implements Serializable {

    public ItemType type;

    public String name;

    public String title;

    public long size;

    public String path;

    public boolean selected;

    /**
     * Has no setter, so it changes only through direct field access.
     */
    public boolean selectionLocked;

    public boolean ad;

    public long duration;

    public String outputPath;

    public CompressInfo compressInfo;

    /** the two pages of the video compress screen */
    public enum PageType {
        COMPRESS,
        COMPRESSED
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the local path field, not a separately stored URL.
     */
    public String getUrl() {
        return path;
    }

    public String getName() {
        return name;
    }

    /**
     * getSize, getFileSize and getLength all return the same size field.
     */
    public long getSize() {
        return size;
    }

    public long getFileSize() {
        return size;
    }

    public long getLength() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectionLocked() {
        return selectionLocked;
    }

    public boolean isAd() {
        return ad;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public CompressInfo getCompressInfo() {
        return compressInfo;
    }

    public void setCompressInfo(CompressInfo compressInfo) {
        this.compressInfo = compressInfo;
    }
}
