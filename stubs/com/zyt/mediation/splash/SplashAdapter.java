/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.splash;

import com.zyt.mediation.AdParam;
import com.zyt.mediation.base.AdAdapter;

/** A splash ad network's adapter; double show lets a second engine's ad show after the first. */
public abstract class SplashAdapter extends AdAdapter<AdParam, SplashLoadListener> {
    public boolean doubleAdShow;

    public void setDoubleAdShow(boolean doubleAdShow) {
        this.doubleAdShow = doubleAdShow;
    }
}
