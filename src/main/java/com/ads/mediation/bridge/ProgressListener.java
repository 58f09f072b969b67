package com.ads.mediation.bridge;

/**
 * Progress of a speed test download: start, bytes so far, and the current and average speed
 * in bytes per second.
 */
public interface ProgressListener {

    void onStart();

    void onProgress(long contentLength, long totalLength, float percent);

    void onSpeed(long currentSpeed, long avgSpeed);
}
