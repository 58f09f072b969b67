/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.med.internal.splash;

import com.zyt.mediation.OnErrorListener;

/** Listener of a splash request; told when the splash is over (shown and closed, or none). */
public interface SplashAdListener extends OnErrorListener {
    void onAdDismiss();
}
