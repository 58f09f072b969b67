/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.med.internal.reward.urlreward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The "open a link for a reward" ad. In the SDK it shows the link for waitTime seconds; this
 * stand-in opens nothing: start() completes at once on the main thread (shown, rewarded, closed),
 * so the caller's flow after the ad runs.
 */
public final class UrlRewardActivity {

    public interface RewardCallback {
        void onShow();

        void onClick();

        void onReward();

        void onClose();
    }

    private UrlRewardActivity() {
    }

    public static void start(Context context, String link, boolean rewardOnWait, int waitTime, int requestId,
                             final RewardCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onShow();
                callback.onReward();
                callback.onClose();
            }
        });
    }
}
