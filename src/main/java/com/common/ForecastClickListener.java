package com.common;

import android.view.View;

import com.ads.mediation.bridge.AdResource;
import com.ads.mediation.bridge.AppContext;
import com.ads.mediation.bridge.AppUtils2;
import com.ads.mediation.bridge.PrefsStore2;
import com.ads.mediation.bridge.ProgressController;
import com.ads.mediation.bridge.RewardAdLoader;
import com.ads.mediation.bridge.StringTable;
import com.fentalix.otk.fuct.act.WTRA;
import com.fentalix.otk.fuct.act.WTRA2;

import mobi.android.RewardAd;

/**
 * The weather screen's "40-day forecast" entry: opens the forecast of the shown city; while ads are
 * on and it is not unlocked, a reward ad unlocks it first (RewardAdLoader then opens the forecast).
 */
public class ForecastClickListener implements View.OnClickListener {

    public final WTRA activity;

    public ForecastClickListener(WTRA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdResource.AdResourceInfo data = activity.getWeatherData();
        if (data == null || data.city == null) {
            return;
        }
        if (AppContext.instance.isAdEnabled()
                && !PrefsStore2.getBoolean(AppUtils2.instance.getKeyPrefix() + StringTable.decode(""), false)) {
            ProgressController.show(activity, StringTable.decode(""));
            RewardAd.loadAd(StringTable.decode(""), new RewardAdLoader(activity));
            return;
        }
        WTRA2.starter.start(activity, data.city);
    }
}
