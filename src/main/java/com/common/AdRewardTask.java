/*
 * Loads a RewardAd for the unit and shows it as soon as it loads. When the ad finishes with the
 * reward flag set, grant() adds the item's part count to AppDataStore's phone parts and runs the
 * callback. A load error or a finish without reward grants nothing and calls nothing.
 */
package com.common;

import android.content.Context;

import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;

import mobi.android.RewardAd;

/**
 * Grants a draw reward through a reward video of the scene: the video loads and plays at
 * once; when it was watched to the end the reward's phone parts are stored and the callback runs.
 */
public class AdRewardTask {

    public interface Callback {
        void onReward();
    }

    public final Context context;
    public final String adUnitId;
    public final DrawItemData item;
    public String scene;
    public Callback callback;

    public AdRewardTask(Context context, String adUnitId, DrawItemData item) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.item = item;
    }

    /**
     * Loading begins at once, so a callback set after create() still runs as long as it is set
     * before the ad finishes; subclasses swap in their own flow by overriding start().
     */
    public static AdRewardTask create(Context context, String adUnitId, DrawItemData item) {
        AdRewardTask task = new AdRewardTask(context, adUnitId, item);
        task.start();
        return task;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void start() {
        RewardAd.loadAd(adUnitId, new RewardAdLoadListener() {
            @Override
            public void onLoaded(String placementId, RewardAdResponse response) {
                response.showAd(new RewardAdShowListener() {
                    @Override
                    public void onADShow(String s) {
                    }

                    @Override
                    public void onADClick(String s) {
                    }

                    @Override
                    public void onADFinish(String s, boolean isReward) {
                        if (isReward) {
                            grant();
                        }
                    }
                });
            }

            @Override
            public void onError(String placementId, String error) {
            }
        });
    }

    /**
     * The parts are stored before the callback runs, so the callback sees the new total: a stored
     * 1.5 plus a part count of 0.5 gives 2.0.
     */
    public void grant() {
        AppDataStore.instance.addPhonePart(item.getPartCount());
        if (callback != null) {
            callback.onReward();
        }
    }
}
