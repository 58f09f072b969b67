/*
 * A reward adapter with nothing to fetch: loading succeeds at once and it always reports ready.
 * Showing opens the first configured link in UrlRewardActivity and turns that activity's callbacks
 * into the base adapter's show, click and finish events, with the reward flag deciding the finish
 * result.
 */
package com.ads.mediation.bridge;

import android.content.Context;

import com.zyt.med.internal.reward.urlreward.UrlRewardActivity;
import com.zyt.mediation.RewardAdShowListener;
import com.zyt.mediation.bean.AdConfigBean;
import com.zyt.mediation.bean.DspType;
import com.zyt.mediation.reward.BaseRewardAdapter;

import java.util.List;

public class MinimumRewardAdapter extends BaseRewardAdapter {
    public MinimumRewardAdapter(Context context, AdConfigBean.DspEngine config) {
        super(context, config);
    }

    /**
     * Cleared on each show and set only by onReward; onClose passes it to onADFinish, so closing
     * before the reward fires reports false.
     */
    public boolean linkCompleted = false;

    @Override
    public DspType getDspType() {
        return DspType.MINIMUM_REWARD;
    }


    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void loadAd() {
        // Reports success synchronously, so the load listener fires before loadAd returns.
        onADLoaded(this);
    }

    @Override
    public void showAd(RewardAdShowListener showListener) {
        setAdShowListener(showListener);
        linkCompleted = false;
        List<AdConfigBean.AdBottomBean> beanList = getAdEngineConfig().getAdBottomBeans();
        // A null or empty link list fails the show through onADError, and no activity is started.
        if (beanList == null || beanList.isEmpty()) {
            onADError("No configured links");
            return;
        }
        // Only the first configured entry is used; any further entries are ignored.
        AdConfigBean.AdBottomBean bean = beanList.get(0);
        // The activity receives the link, its wait time, the flag true and this adapter's hash
        // code alongside the callback.
        UrlRewardActivity.start(getContext(), bean.getAdBottomLink(), true, bean.getWaitTime(), hashCode(), new UrlRewardActivity.RewardCallback() {
            @Override
            public void onReward() {
                linkCompleted = true;
            }

            @Override
            public void onShow() {
                onADShow();
            }

            @Override
            public void onClick() {
                onADClick();
            }

            @Override
            public void onClose() {
                onADFinish(linkCompleted);
            }
        });
    }
}
