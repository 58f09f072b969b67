package com.belvino.cleaner.bean;

/**
 * Per-version switches read from the version-control config (parsed by Gson).
 * {@code uninstall}: 0 shows the uninstall list.
 */
public class VersionControlBean {

    public int uninstall;

    public int getUninstall() {
        return uninstall;
    }
}
