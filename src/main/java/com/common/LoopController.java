package com.common;

/**
 * Stop switch of a drawing loop that runs on its own thread.
 */
public class LoopController {

    public volatile boolean stopped;

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
