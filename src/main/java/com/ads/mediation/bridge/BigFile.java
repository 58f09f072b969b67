/*
 * Mutable record of one file: path, name, type, size in bytes, source, and checked and ignored
 * flags. IgnoreListDao maps it to and from database rows, and its natural order compares sizes
 * only.
 */
package com.ads.mediation.bridge;

public class BigFile implements Comparable<BigFile> {
    public String path;
    public String fileName;
    public String type;
    public long size;
    public boolean checked;
    public String from;
    public boolean ignored = false;

    public String getFrom() {
        return from;
    }

    public String getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPath() {
        return path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(BigFile another) {
        // A null other, or one without a path, compares equal, so such entries keep no size order.
        if (another == null || another.getPath() == null) {
            return 0;
        }
        // Equal sizes compare as 0 whatever the paths, so two different files of the same size are
        // equal in sorting.
        if (this.getSize() == another.getSize()) {
            return 0;
        }
        // Only the sign of the long difference is returned, so large sizes keep their order
        // without a narrowing int cast; for example, 5 000 000 000 against 1024 gives 1.
        return this.getSize() - another.getSize() > 0 ? 1 : -1;
    }
}
