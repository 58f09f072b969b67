/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.nativer;

import android.view.ViewGroup;

import com.zyt.mediation.MediationAdShowListener;

/** A loaded mediation native ad, shown into the given container. */
public interface MediationNativerAdResponse {
    void show(ViewGroup container, MediationAdShowListener listener);
}
