/*
 * Stand-in for the mobi.android ad SDK (ZYT mediation front end), which no registry serves: only
 * the members the app calls. No network and no canned data: loads answer at once with a plain
 * placeholder ad (an empty view); showing completes at once.
 */
package mobi.android;

import android.os.Handler;
import android.os.Looper;

import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Reward ads by ad unit id: a load answers on the main thread and keeps the ad ready for show();
 * showing completes at once (shown, then finished with the reward earned).
 */
public final class RewardAd {
    private static final Map<String, RewardAdResponse> READY = new HashMap<>();

    private RewardAd() {
    }

    public static void loadAd(final String adUnitId, final RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RewardAdResponse response = new RewardAdResponse() {
                    @Override
                    public void showAd(RewardAdShowListener showListener) {
                        synchronized (READY) {
                            READY.remove(adUnitId);
                        }
                        if (showListener != null) {
                            showListener.onADShow(adUnitId);
                            showListener.onADFinish(adUnitId, true);
                        }
                    }
                };
                synchronized (READY) {
                    READY.put(adUnitId, response);
                }
                if (listener != null) {
                    listener.onLoaded(adUnitId, response);
                }
            }
        });
    }

    public static boolean isReady(String adUnitId) {
        synchronized (READY) {
            return READY.containsKey(adUnitId);
        }
    }

    /** Shows the ready ad of the unit; with none ready, finishes at once without the reward. */
    public static void show(String adUnitId, RewardAdShowListener listener) {
        RewardAdResponse response;
        synchronized (READY) {
            response = READY.get(adUnitId);
        }
        if (response != null) {
            response.showAd(listener);
        } else if (listener != null) {
            listener.onADFinish(adUnitId, false);
        }
    }
}
