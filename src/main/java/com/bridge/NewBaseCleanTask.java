package com.bridge;

/**
 * A clean that waits for the user on the clean-result screen: run when the user accepts,
 * dropped when the screen is closed.
 */
public abstract class NewBaseCleanTask {

    public abstract void execute();

    public abstract void cancel();
}
