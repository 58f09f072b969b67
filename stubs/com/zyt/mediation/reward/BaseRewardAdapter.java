/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.reward;

import android.content.Context;

import com.zyt.mediation.AdParam;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;
import com.zyt.mediation.bean.AdConfigBean;
import com.zyt.mediation.bean.DspType;

/**
 * Base of a reward ad network's adapter for one engine of the config. A subclass loads in loadAd()
 * and shows in showAd(); it reports through onADLoaded / onADError / onADShow / onADClick /
 * onADFinish, which pass on to the load listener and to the show listener.
 */
public abstract class BaseRewardAdapter implements RewardAdResponse {

    /** What the adapter reports while it loads. */
    public interface LoadListener {
        void onADRequest();

        void onADLoaded(RewardAdResponse response);

        void onADError(String error);
    }

    private static final long LIFETIME_MILLIS = 30 * 60 * 1000L;

    private final Context context;
    private final AdConfigBean.DspEngine engineConfig;
    private AdParam param;
    private String placementId;
    private LoadListener loadListener;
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

    public void loadAd(String placementId) {
        this.placementId = placementId;
        if (loadListener != null) {
            loadListener.onADRequest();
        }
        loadAd();
    }

    /** How long (ms) a loaded ad of this adapter may be kept for a later show. */
    public long getLifetime() {
        return LIFETIME_MILLIS;
    }

    public Context getContext() {
        return context;
    }

    public AdConfigBean.DspEngine getAdEngineConfig() {
        return engineConfig;
    }

    public AdParam getParam() {
        return param;
    }

    public void setParam(AdParam param) {
        this.param = param;
    }

    public void setAdLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setAdShowListener(RewardAdShowListener showListener) {
        this.showListener = showListener;
    }

    public void onADLoaded(RewardAdResponse response) {
        if (loadListener != null) {
            loadListener.onADLoaded(response);
        }
    }

    public void onADError(String error) {
        if (loadListener != null) {
            loadListener.onADError(error);
        }
    }

    public void onADShow() {
        if (showListener != null) {
            showListener.onADShow(placementId);
        }
    }

    public void onADClick() {
        if (showListener != null) {
            showListener.onADClick(placementId);
        }
    }

    public void onADFinish(boolean rewarded) {
        if (showListener != null) {
            showListener.onADFinish(placementId, rewarded);
        }
    }
}
