/*
 * Loads draw-style native ads through the SplashAdRequester flow under the slot key "drawNative".
 * create stores the ad unit id and listener. createAdapter builds an adapter for an engine through
 * AdapterFactory, and showAd attaches a DrawAdListener wrapped by CallbackFactory before starting
 * the load. A successful onAdLoadedN builds a result from slot, unit, tag, DSP type and request id
 * and passes it to the DrawNativeLoadAdListener. onADError calls advanceEngine. The static
 * accessors let the anonymous listener read base-class fields.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zyt.mediation.AdParam;
import com.zyt.mediation.DrawAdResponse;
import com.zyt.mediation.OnErrorListener;
import com.zyt.mediation.base.AdAdapter;
import com.zyt.mediation.bean.AdConfigBean;
import com.zyt.mediation.draw.DrawAdListener;
import com.zyt.mediation.draw.DrawNativeLoadAdListener;
import com.zyt.mediation.draw.MediationDrawAdResponse;

public class DrawNativeLoader extends SplashAdRequester<AdAdapter<AdParam, DrawAdListener>, DrawNativeLoadAdListener> {

    /**
     * The appId argument becomes adUnitId, which getAppId and getPosId both return.
     */
    public static DrawNativeLoader create(String appId, DrawNativeLoadAdListener listener) {
        DrawNativeLoader inst = new DrawNativeLoader();
        inst.setAdUnitId(appId);
        inst.setListener(listener);
        return inst;
    }

    public static void onLoadFailed(DrawNativeLoader inst) {
        // A failed load does nothing here except call advanceEngine.
        inst.advanceEngine();
    }

    public static OnErrorListener getListener(DrawNativeLoader inst) {
        return inst.listener;
    }

    public static String getCodeId(DrawNativeLoader inst) {
        return inst.slotId;
    }

    public static String getAppId(DrawNativeLoader inst) {
        return inst.adUnitId;
    }

    public static String getPosId(DrawNativeLoader inst) {
        return inst.adUnitId;
    }

    public static String getRequestId(DrawNativeLoader inst) {
        return inst.requestId;
    }


    @Override
    public String getSlotKey() {
        return "drawNative";
    }

    @Override
    public AdAdapter<AdParam, DrawAdListener> createAdapter(Context context, String adUnit, AdConfigBean.DspEngine dspEngine) {
        return AdapterFactory.create(context, adUnit, dspEngine);
    }

    @Override
    public void showAd(@NonNull AdAdapter<AdParam, DrawAdListener> adapter, String adUnit, String tag) {
        // Only onAdLoadedN and onADError act; every other event is ignored.
        DrawAdListener controller = new DrawAdListener() {
            @Override
            public void onAdLoaded(DrawAdResponse drawAdResponse) {
            }

            // The accessors read fields when the callback fires, not when showAd ran; the listener
            // field is typed OnErrorListener and is cast to the draw listener here.
            @Override
            public void onAdLoadedN(MediationDrawAdResponse drawAdResponse) {
                ((DrawNativeLoadAdListener) getListener(DrawNativeLoader.this)).onAdLoaded(getAppId(DrawNativeLoader.this), AdResultFactory.create(getCodeId(DrawNativeLoader.this),
                        getPosId(DrawNativeLoader.this), tag, adapter.getDspType(), getRequestId(DrawNativeLoader.this), drawAdResponse, DrawNativeLoader.this));
            }

            @Override
            public void onADRequest() {
            }

            @Override
            public void onADError(String error) {
                // The error text is dropped; the failure only triggers onLoadFailed.
                onLoadFailed(DrawNativeLoader.this);
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADFinish(boolean finish) {

            }

            @Override
            public void onADClick() {

            }
        };
        // The callback is attached before load, so events raised during loading reach the
        // controller.
        adapter.setCallback(CallbackFactory.create(slotId, adUnitId, tag, adapter.getDspType(), requestId, controller));
        adapter.load();
    }
}
