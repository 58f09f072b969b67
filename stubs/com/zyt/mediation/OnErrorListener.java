/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation;

/** Base of the load listeners: a load that fails reports here. */
public interface OnErrorListener {
    void onError(String adUnitId, String error);
}
