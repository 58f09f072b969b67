/*
 * Stand-in for the mobi.android ad SDK (ZYT mediation front end), which no registry serves: only
 * the members the app calls. No network and no canned data: loads answer at once with a plain
 * placeholder ad (an empty view); showing completes at once.
 */
package mobi.android;

import android.os.Handler;
import android.os.Looper;

import com.zyt.mediation.AdParam;
import com.zyt.mediation.InterstitialAdListener;
import com.zyt.mediation.InterstitialAdResponse;

/** Interstitial ads: a load answers on the main thread; showing closes at once. */
public final class InterstitialAd {
    private InterstitialAd() {
    }

    public static void loadAd(final String adUnitId, AdParam param, final InterstitialAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(adUnitId, new InterstitialAdResponse() {
                    @Override
                    public void show() {
                        listener.onAdClosed(adUnitId);
                    }
                });
            }
        });
    }
}
