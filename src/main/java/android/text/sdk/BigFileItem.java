package android.text.sdk;

import java.io.File;

/**
 * A row of the big-file list: a file found by the scan, or a header row.
 */
public class BigFileItem {

    private final String path;
    private final String name;
    private final long size;
    private final boolean header;

    public BigFileItem(File file) {
        this(file.getAbsolutePath(), file.getName(), file.length(), false);
    }

    public BigFileItem(String path, String name, long size, boolean header) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.header = header;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /** whether this is a header row rather than a file */
    public boolean isHeader() {
        return header;
    }

    /** size in bytes */
    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BigFileItem)) {
            return false;
        }
        BigFileItem other = (BigFileItem) o;
        return header == other.header && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
