package com.bridge;

/**
 * The clean task that the clean-result screen is showing.
 */
public final class CleanTaskHolder {

    public static NewBaseCleanTask currentTask;

    private CleanTaskHolder() {
    }
}
