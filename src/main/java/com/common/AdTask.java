package com.common;

import android.content.Context;

import com.zyt.mediation.AdParam;
import com.zyt.mediation.InterstitialAdListener;
import com.zyt.mediation.InterstitialAdResponse;

import mobi.android.InterstitialAd;

/**
 * Grants a draw reward after a full-screen ad of the scene: the ad loads and shows at once;
 * when it closes the reward's phone parts are stored and the callback runs.
 */
public class AdTask {

    public interface AdTaskCallback {
        void onFinish();
    }

    public final Context context;
    public final String adUnitId;
    public final DrawItemData item;
    public String scene;
    public AdTaskCallback callback;

    public AdTask(Context context, String adUnitId, DrawItemData item) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.item = item;
    }

    public static AdTask create(Context context, String adUnitId, DrawItemData item) {
        AdTask task = new AdTask(context, adUnitId, item);
        task.start();
        return task;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setCallback(AdTaskCallback callback) {
        this.callback = callback;
    }

    public void start() {
        InterstitialAd.loadAd(adUnitId, AdParam.create().build(), new InterstitialAdListener() {
            @Override
            public void onAdLoaded(String id, InterstitialAdResponse response) {
                response.show();
            }

            @Override
            public void onAdClicked(String id) {
            }

            @Override
            public void onAdClosed(String id) {
                AppDataStore.instance.addPhonePart(item.getPartCount());
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(String id, String error) {
            }
        });
    }
}
