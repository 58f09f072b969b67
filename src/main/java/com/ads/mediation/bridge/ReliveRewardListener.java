package com.ads.mediation.bridge;

import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;

/**
 * Reward ad of the guess dialog's relive button: shows the ad once loaded and, when the reward is
 * earned, closes the dialog and gives the player another go.
 */
public class ReliveRewardListener implements RewardAdLoadListener {

    @Override
    public void onLoaded(String adUnitId, RewardAdResponse response) {
        if (response == null) {
            return;
        }
        response.showAd(new RewardAdShowListener() {
            @Override
            public void onADShow(String id) {
            }

            @Override
            public void onADClick(String id) {
            }

            @Override
            public void onADFinish(String id, boolean rewarded) {
                if (!rewarded) {
                    return;
                }
                if (DialogUtils.currentDialog != null && DialogUtils.currentDialog.isShowing()) {
                    DialogUtils.currentDialog.dismiss();
                }
                if (DialogUtils.callback != null) {
                    DialogUtils.callback.onPositive();
                }
            }
        });
    }

    @Override
    public void onError(String adUnitId, String error) {
        AdLogger.log(adUnitId + " " + error);
    }
}
