package com.common;

import android.app.Activity;

import com.ads.mediation.bridge.RewardInfo;
import com.anbetter.danmuku.DanMuView;

/**
 * Feeds the lucky draw's reward lines into the scrolling danmu view.
 */
public class DanMuHelper {

    public final Activity activity;
    public DanMuView danMuView;

    public DanMuHelper(Activity activity) {
        this.activity = activity;
    }

    public void attach(DanMuView view) {
        danMuView = view;
    }

    /** Adds one reward line; {@code self} marks the user's own reward. */
    public void addDanMu(RewardInfo rewardInfo, boolean self) {
        if (danMuView == null || rewardInfo == null || activity.isFinishing()) {
            return;
        }
        danMuView.add(String.valueOf(rewardInfo.amount));
    }

    public void release() {
        if (danMuView != null) {
            danMuView.release();
            danMuView = null;
        }
    }
}
