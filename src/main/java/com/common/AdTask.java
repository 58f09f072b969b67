package com.common;

import android.content.Context;
import android.text.sdk.PlacementLoader;

/**
 * Grants a draw reward after a full-screen ad of the scene: the ad loads and shows at once;
 * when it closes the reward's phone parts are stored and the callback runs.
 */
public class AdTask extends AdRewardTask {

    public interface AdTaskCallback {
        void onFinish();
    }

    public AdTask(Context context, String adUnitId, DrawItemData item) {
        super(context, adUnitId, item);
    }

    public static AdTask create(Context context, String adUnitId, DrawItemData item) {
        AdTask task = new AdTask(context, adUnitId, item);
        task.start();
        return task;
    }

    public void setCallback(AdTaskCallback callback) {
        setCallback(callback == null ? null : (Callback) callback::onFinish);
    }

    @Override
    public void start() {
        PlacementLoader.show(adUnitId, this::grant);
    }
}
