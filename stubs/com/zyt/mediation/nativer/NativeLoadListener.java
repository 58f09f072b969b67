/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.nativer;

import com.zyt.mediation.OnErrorListener;

/** Callbacks of a mediation native ad load. */
public interface NativeLoadListener extends OnErrorListener {
    void onAdLoaded(String adUnitId, MediationNativerAdResponse response);
}
