/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.draw;

import com.zyt.mediation.OnErrorListener;

/** Callbacks of a draw ad load through the mediation. */
public interface DrawNativeLoadAdListener extends OnErrorListener {
    void onAdLoaded(String adUnitId, MediationDrawAdResponse response);
}
