/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation;

import android.view.ViewGroup;

/** A loaded splash ad, shown into the given container. */
public interface SplashAdResponse {
    void show(ViewGroup container);
}
