package com.bridge;

import com.ads.mediation.bridge.ResponseCallback;
import com.fentalix.otk.fuct.act.WTRA2;
import com.fentalix.otk.fuct.bean.OtFortyDayInfoBean;

/**
 * Puts the downloaded 40-day forecast into the forecast screen: the day list and the rain summary.
 */
public class ForecastCallback implements ResponseCallback<OtFortyDayInfoBean> {

    public final WTRA2 activity;

    public ForecastCallback(WTRA2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OtFortyDayInfoBean data) {
        if (data == null || data.result == null || activity.isFinishing()) {
            return;
        }
        WTRA2.bindForecastList(activity, data);
        activity.updateSummaryViews(data);
    }
}
