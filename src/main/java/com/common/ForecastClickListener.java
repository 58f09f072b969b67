package com.common;

import android.view.View;

import com.ads.mediation.bridge.AdResource;
import com.fentalix.otk.fuct.act.WTRA;
import com.fentalix.otk.fuct.act.WTRA2;

/**
 * The weather screen's "40-day forecast" entry: opens the forecast of the shown city.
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
        WTRA2.starter.start(activity, data.city);
    }
}
