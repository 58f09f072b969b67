/*
 * Stand-in for the GDT (Tencent Youlianghui) ad SDK, which no registry serves: only the members the
 * app calls. No network: a splash shows a placeholder (an empty view) and is over at once.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Callbacks of a splash ad. */
public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADExposure();

    void onADTick(long millisUntilFinished);

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);
}
