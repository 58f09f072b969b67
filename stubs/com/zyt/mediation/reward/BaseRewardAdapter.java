/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.reward;

import android.content.Context;

import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;
import com.zyt.mediation.bean.AdConfigBean;
import com.zyt.mediation.bean.DspType;

/**
 * Base of a reward ad network's adapter for one engine of the config. A subclass loads in loadAd()
 * and shows in showAd(); it reports through onADLoaded / onADError (nothing in the app listens to
 * loads) and onADShow / onADClick / onADFinish, which pass on to the show listener (no placement id:
 * the app never loads through a placement).
 */
public abstract class BaseRewardAdapter implements RewardAdResponse {

    private final Context context;
    private final AdConfigBean.DspEngine engineConfig;
    private RewardAdShowListener showListener;

    public BaseRewardAdapter(Context context, AdConfigBean.DspEngine engineConfig) {
        this.context = context;
        this.engineConfig = engineConfig;
    }

    public abstract DspType getDspType();

    public abstract boolean isReady();

    public abstract void loadAd();

    @Override
    public abstract void showAd(RewardAdShowListener listener);

    public Context getContext() {
        return context;
    }

    public AdConfigBean.DspEngine getAdEngineConfig() {
        return engineConfig;
    }

    public void setAdShowListener(RewardAdShowListener showListener) {
        this.showListener = showListener;
    }

    public void onADLoaded(RewardAdResponse response) {
    }

    public void onADError(String error) {
    }

    public void onADShow() {
        if (showListener != null) {
            showListener.onADShow(null);
        }
    }

    public void onADClick() {
        if (showListener != null) {
            showListener.onADClick(null);
        }
    }

    public void onADFinish(boolean rewarded) {
        if (showListener != null) {
            showListener.onADFinish(null, rewarded);
        }
    }
}
