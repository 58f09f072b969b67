package com.bridge;

import com.ads.mediation.bridge.ErrorInfo;
import com.ads.mediation.bridge.ProgressController;
import com.ads.mediation.bridge.ResponseCallback;
import com.ads.mediation.bridge.StringDecoder2;
import com.ads.mediation.bridge.ToastHelper;
import com.fentalix.otk.fuct.act.WTRA2;
import com.fentalix.otk.fuct.bean.OtFortyDayInfoBean;

/**
 * Puts the downloaded 40-day forecast into the forecast screen: the day list and the rain summary.
 * Either way the screen's loading dialog closes; a failed download shows a notice.
 */
public class ForecastCallback implements ResponseCallback<OtFortyDayInfoBean> {

    public final WTRA2 activity;

    public ForecastCallback(WTRA2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OtFortyDayInfoBean data) {
        ProgressController.Holder.instance.dismiss();
        if (data == null || data.result == null || activity.isFinishing()) {
            return;
        }
        WTRA2.bindForecastList(activity, data);
        activity.updateSummaryViews(data);
    }

    @Override
    public void onFailure(ErrorInfo error) {
        ProgressController.Holder.instance.dismiss();
        ToastHelper.show(StringDecoder2.decode(""));
    }
}
