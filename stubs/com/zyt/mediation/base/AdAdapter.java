/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.base;

import com.zyt.mediation.bean.DspType;

/**
 * One ad network's adapter: loads with request parameters P and reports to callback L.
 * This stand-in has no networks, so the mediation's factories find no adapter to build.
 */
public abstract class AdAdapter<P, L> {
    public P param;
    public L callback;

    public abstract DspType getDspType();

    public abstract void load();

    public void setParam(P param) {
        this.param = param;
    }

    public void setCallback(L callback) {
        this.callback = callback;
    }
}
