package com.bridge;

import com.ads.mediation.bridge.ErrorInfo;
import com.ads.mediation.bridge.HistoryModel;
import com.ads.mediation.bridge.ResponseCallback;
import com.ads.mediation.bridge.StringDecoder2;
import com.ads.mediation.bridge.ToastHelper;
import com.fentalix.otk.fuct.act.HSTA;

/**
 * Puts the downloaded "today in history" list into the history screen; a failed download shows a notice.
 */
public class HistoryCallback implements ResponseCallback<HistoryModel> {

    public final HSTA activity;

    public HistoryCallback(HSTA activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HistoryModel data) {
        if (data == null || activity.isFinishing()) {
            return;
        }
        HSTA.setHistoryList(activity, data);
    }

    @Override
    public void onFailure(ErrorInfo error) {
        ToastHelper.show(StringDecoder2.decode(""));
    }
}
