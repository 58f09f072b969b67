/*
 * Loads a native ad through NativeAd, using a view binder built from the given layout, and renders
 * the ad into itself. show() and the load callback meet through showWhenLoaded and response:
 * whichever happens second does the rendering, so show() may be called before or after the ad
 * arrives. Click, close and error events go to the listener only when one is set.
 */
package com.common;

import android.content.Context;
import android.widget.FrameLayout;

import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import mobi.android.NativeAd;
import mobi.android.base.NativeAdViewBinder;

/**
 * A banner slot filled with a native ad of the given unit, laid out with the given layout.
 * {@link #show()} shows the ad as soon as it is loaded.
 */
public class AdBannerView extends FrameLayout {

    public final String adUnitId;
    public final int layoutRes;
    public AdBannerListener listener;
    public NativerAdResponse response;
    /**
     * show() sets this and nothing clears it, so a response loaded later is shown at once.
     */
    public boolean showWhenLoaded;

    public AdBannerView(Context context, String adUnitId, int layoutRes) {
        super(context);
        this.adUnitId = adUnitId;
        this.layoutRes = layoutRes;
    }

    public void setListener(AdBannerListener listener) {
        this.listener = listener;
    }

    /** Loads an ad of the size in dp (0 height: as high as it needs). */
    public void load(float widthDp, int heightDp) {
        AdParam param = AdParam.create()
                .setSize(widthDp, heightDp)
                .setNativeAdViewBinder(new NativeAdViewBinder.Builder(getContext(), layoutRes).build())
                .build();
        NativeAd.loadAd(adUnitId, param, new NativerAdListener() {
            @Override
            public void onAdLoaded(String id, NativerAdResponse loaded) {
                response = loaded;
                if (showWhenLoaded) {
                    show();
                }
            }

            @Override
            public void onAdClicked(String id) {
                if (listener != null) {
                    listener.onAdClicked(AdBannerView.this);
                }
            }

            @Override
            public void onAdClosed(String id) {
                if (listener != null) {
                    listener.onAdClosed(AdBannerView.this);
                }
            }

            @Override
            public void onError(String id, String error) {
                if (listener != null) {
                    listener.onAdFailed(AdBannerView.this);
                }
            }
        });
    }

    public void show() {
        showWhenLoaded = true;
        // Before the ad arrives this only records the request; onAdLoaded calls back into show()
        // once the response is in.
        if (response == null) {
            return;
        }
        // Clears any ad rendered before, so response.show draws into an empty frame; the listener
        // then places the frame on screen.
        removeAllViews();
        response.show(this);
        if (listener != null) {
            listener.onAdShown(this);
        }
    }
}
