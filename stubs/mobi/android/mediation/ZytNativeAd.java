/*
 * Stand-in for the mobi.android ad SDK (ZYT mediation front end), which no registry serves: only
 * the members the app calls. No network and no canned data: loads answer at once with a plain
 * placeholder ad (an empty view); showing completes at once.
 */
package mobi.android.mediation;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zyt.mediation.AdParam;
import com.zyt.mediation.MediationAdShowListener;
import com.zyt.mediation.nativer.MediationNativerAdResponse;
import com.zyt.mediation.nativer.NativeLoadListener;

/** Mediation native ads: a load answers on the main thread; the placeholder shows an empty view. */
public final class ZytNativeAd {
    private ZytNativeAd() {
    }

    public static void loadAd(final String adUnitId, AdParam param, final NativeLoadListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(adUnitId, new MediationNativerAdResponse() {
                    @Override
                    public void show(ViewGroup container, MediationAdShowListener showListener) {
                        if (container != null) {
                            container.addView(new View(container.getContext()));
                        }
                        if (showListener != null) {
                            showListener.onAdShow(adUnitId);
                        }
                    }
                });
            }
        });
    }
}
