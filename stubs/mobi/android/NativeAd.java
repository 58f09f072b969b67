/*
 * Stand-in for the mobi.android ad SDK (ZYT mediation front end), which no registry serves: only
 * the members the app calls. No network and no canned data: loads answer at once with a plain
 * placeholder ad (an empty view); showing completes at once.
 */
package mobi.android;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

/** Native ads: a load answers on the main thread with a placeholder that shows an empty view. */
public final class NativeAd {
    private NativeAd() {
    }

    public static void loadAd(final String adUnitId, AdParam param, final NativerAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(adUnitId, new NativerAdResponse() {
                    @Override
                    public void show(ViewGroup viewGroup) {
                        if (viewGroup != null) {
                            viewGroup.addView(new View(viewGroup.getContext()));
                        }
                    }
                });
            }
        });
    }
}
