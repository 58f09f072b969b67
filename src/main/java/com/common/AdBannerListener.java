/*
 * Reacts to an AdBannerView's events on the WTRA screen. A shown banner goes into the screen's ad
 * container and the ad root becomes visible; a failed or closed banner is taken out and the root
 * hidden. Events that arrive after the screen starts finishing are ignored.
 */
package com.common;

import android.view.View;
import android.view.ViewGroup;

import com.fentalix.otk.fuct.act.WTRA;

/**
 * Puts the weather screen's banner ad into its ad slot when shown and takes it out when it
 * fails or is closed.
 */
public class AdBannerListener {

    public final WTRA activity;

    public AdBannerListener(WTRA activity) {
        this.activity = activity;
    }

    public void onAdShown(AdBannerView view) {
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup container = activity.getAdContainer();
        // A view may have only one parent, so the banner is detached from any other group first;
        // the container is emptied so it holds only this banner.
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.removeAllViews();
            container.addView(view);
        }
        activity.getRlAdRoot().setVisibility(View.VISIBLE);
    }

    public void onAdClicked(AdBannerView view) {
    }

    public void onAdClosed(AdBannerView view) {
        remove(view);
    }

    public void onAdFailed(AdBannerView view) {
        remove(view);
    }

    public void remove(AdBannerView view) {
        if (activity.isFinishing()) {
            return;
        }
        activity.getAdContainer().removeView(view);
        activity.getRlAdRoot().setVisibility(View.GONE);
    }
}
