/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.splash;

import com.zyt.mediation.SplashAdResponse;

/** What a splash ad adapter reports while it loads and shows. */
public interface SplashLoadListener {
    void onADRequest();

    void onAdLoaded(SplashAdResponse response);

    void onADError(String error);

    void onADShow();

    void onADClick();

    void onADFinish(boolean finished);
}
