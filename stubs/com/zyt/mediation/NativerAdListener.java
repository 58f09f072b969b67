/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation;

/** Callbacks of a native ad load. */
public interface NativerAdListener extends OnErrorListener {
    void onAdLoaded(String adUnitId, NativerAdResponse response);

    void onAdClicked(String adUnitId);

    void onAdClosed(String adUnitId);
}
