package android.text.sdk;

import com.zyt.mediation.AdParam;
import com.zyt.mediation.InterstitialAdListener;
import com.zyt.mediation.InterstitialAdResponse;

import mobi.android.InterstitialAd;

/**
 * Loads the interstitial ad of a placement (a screen opened from a tip): preload only loads it,
 * show shows it once it is loaded.
 */
public final class PlacementLoader {

    private PlacementLoader() {
    }

    public static void preload(String adId) {
        if (AppContext.isAdFree()) {
            return;
        }
        InterstitialAd.loadAd(adId, AdParam.create().build(), null);
    }

    /** Loads the interstitial ad and shows it once it is loaded; onClosed runs when it is closed. */
    public static void show(String adId, final Runnable onClosed) {
        InterstitialAd.loadAd(adId, AdParam.create().build(), new InterstitialAdListener() {
            @Override
            public void onAdLoaded(String id, InterstitialAdResponse response) {
                response.show();
            }

            @Override
            public void onAdClicked(String id) {
            }

            @Override
            public void onAdClosed(String id) {
                if (onClosed != null) {
                    onClosed.run();
                }
            }

            @Override
            public void onError(String id, String error) {
                if (onClosed != null) {
                    onClosed.run();
                }
            }
        });
    }
}
