/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.splash;

/** A splash load listener that is also told when the load took longer than its time limit. */
public interface SplashLoadTimeoutListener extends SplashLoadListener {
    void onTimeout(String error);
}
