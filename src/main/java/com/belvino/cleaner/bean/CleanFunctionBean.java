package com.belvino.cleaner.bean;

/**
 * Sent with a clean event: which function cleaned and how many bytes are selected.
 */
public class CleanFunctionBean {

    public int type;
    public long size;

    public CleanFunctionBean(int type, long size) {
        this.type = type;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public long getSize() {
        return size;
    }
}
