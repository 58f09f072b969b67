package com.common;

/**
 * The two buttons of a game dialog.
 */
public interface DialogCallback {

    void onPositive();

    void onNegative();
}
