package android.text.sdk;

import java.io.File;

/**
 * A row of the big-file list: a file found by the scan, or a header row.
 */
public class BigFileRow {

    private final String path;
    private final String name;
    private final long size;
    private final boolean header;

    public BigFileRow(File file) {
        this(file.getAbsolutePath(), file.getName(), file.length(), false);
    }

    public BigFileRow(String path, String name, long size, boolean header) {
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
    public boolean 〇O() {
        return header;
    }

    /** size in bytes */
    public long 〇oO() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BigFileRow)) {
            return false;
        }
        BigFileRow other = (BigFileRow) o;
        return header == other.header && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
