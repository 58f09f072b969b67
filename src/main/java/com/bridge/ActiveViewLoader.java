package com.bridge;

import android.app.Activity;
import android.view.ViewGroup;

import com.ads.mediation.bridge.NativeAdLoader;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

/**
 * Fills an outside-app screen with the native ad of its source; the screen closes when the
 * ad fails, is clicked or is closed.
 */
public class ActiveViewLoader {

    public final Activity activity;

    public ActiveViewLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(String source, final ViewGroup container, final Activity host) {
        if (source == null || source.length() == 0) {
            host.finish();
            return;
        }
        NativeAdLoader.Companion.getInstance().loadAd(source, AdParam.create().build(), new NativerAdListener() {
            @Override
            public void onAdLoaded(String adUnitId, NativerAdResponse response) {
                if (host.isFinishing()) {
                    return;
                }
                container.removeAllViews();
                response.show(container);
            }

            @Override
            public void onAdClicked(String adUnitId) {
                host.finish();
            }

            @Override
            public void onAdClosed(String adUnitId) {
                host.finish();
            }

            @Override
            public void onError(String adUnitId, String error) {
                host.finish();
            }
        });
    }
}
