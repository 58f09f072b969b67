/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.draw;

import com.zyt.mediation.DrawAdResponse;

/** What a draw ad adapter reports while it loads and shows. */
public interface DrawAdListener {
    void onADRequest();

    void onAdLoaded(DrawAdResponse response);

    void onAdLoadedN(MediationDrawAdResponse response);

    void onADError(String error);

    void onADShow();

    void onADClick();

    void onADFinish(boolean finished);
}
