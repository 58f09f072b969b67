/*
 * Receives the load results of the guess dialog's native ad. On success it shows the outer
 * viewGroup, clears adView and lets the response draw into it. On an error, or when the shown ad
 * is closed, it hides viewGroup so no empty frame is left. The context is used only to skip
 * drawing once the activity is no longer alive.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zyt.mediation.MediationAdShowListener;
import com.zyt.mediation.nativer.MediationNativerAdResponse;
import com.zyt.mediation.nativer.NativeLoadListener;

/**
 * Native ad of the guess dialog: shown in adView once loaded, its frame hidden when none comes.
 */
public class GuestNativeAdListener implements NativeLoadListener {

    private final Context context;
    private final RelativeLayout adView;
    private final RelativeLayout viewGroup;

    public GuestNativeAdListener(Context context, RelativeLayout adView, RelativeLayout viewGroup) {
        this.context = context;
        this.adView = adView;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onAdLoaded(String adUnitId, MediationNativerAdResponse response) {
        // With a null response or a dead activity this returns early, leaving viewGroup's
        // visibility unchanged.
        if (response == null || !ActivityUtils.INSTANCE.isActivityAlive(context)) {
            return;
        }
        viewGroup.setVisibility(View.VISIBLE);
        // Clearing first keeps views from an earlier ad from staying beside the new one.
        adView.removeAllViews();
        response.show(adView, new MediationAdShowListener() {
            @Override
            public void onAdShow(String id) {
            }

            @Override
            public void onAdClicked(String id) {
            }

            @Override
            public void onClose(String id) {
                // Closing the ad hides the whole frame, not just adView.
                viewGroup.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onError(String adUnitId, String error) {
        // Logs the unit id with the error text, then hides the frame.
        AdLogger.log(adUnitId + " " + error);
        viewGroup.setVisibility(View.GONE);
    }
}
