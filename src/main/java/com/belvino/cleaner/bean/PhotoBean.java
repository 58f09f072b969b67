package com.belvino.cleaner.bean;

/**
 * A photo file shown in the photo viewer.
 */
public class PhotoBean {

    public String path;

    public PhotoBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
