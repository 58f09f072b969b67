package com.bridge;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.mobi.R;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

/**
 * Shows a loaded native ad in the screen's ad slot (the view with id adView).
 */
public class AdLoadCallback implements NativerAdListener {

    public final Activity activity;

    public AdLoadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(String adUnitId, NativerAdResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup adLayout = activity.findViewById(R.id.adView);
        if (adLayout != null) {
            adLayout.removeAllViews();
            response.show(adLayout);
        }
    }

    @Override
    public void onAdClicked(String adUnitId) {
    }

    @Override
    public void onAdClosed(String adUnitId) {
    }

    @Override
    public void onError(String adUnitId, String error) {
    }
}
