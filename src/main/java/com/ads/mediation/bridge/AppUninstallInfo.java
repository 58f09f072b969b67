/*
 * A value row filled once by its constructor and read back through getters; there are no setters,
 * so a changed row means building a new object.
 */
package com.ads.mediation.bridge;

import android.graphics.Bitmap;

/**
 * A row of the uninstall history: the app removed, its size, when, and whether it came from
 * Google Play.
 */
public class AppUninstallInfo {

    private String appName;
    private String apkPath;
    private String packageName;
    private Bitmap icon;
    private String version;
    /**
     * Size in whatever unit the caller passes; nothing here converts it.
     */
    private long fileSize;
    /**
     * A long time value taken as given, with no conversion.
     */
    private long uninstallTime;
    /**
     * An int, so callers compare it against a number instead of testing it as a boolean.
     */
    private int isFromGp;

    /**
     * Arguments are stored as passed, without null checks or copying, so the Bitmap handed in is
     * shared with the caller.
     */
    public AppUninstallInfo(String appName, String apkPath, String packageName, Bitmap icon,
                            String version, long fileSize, long uninstallTime, int isFromGp) {
        this.appName = appName;
        this.apkPath = apkPath;
        this.packageName = packageName;
        this.icon = icon;
        this.version = version;
        this.fileSize = fileSize;
        this.uninstallTime = uninstallTime;
        this.isFromGp = isFromGp;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getUninstallTime() {
        return uninstallTime;
    }

    public int getIsFromGp() {
        return isFromGp;
    }
}
