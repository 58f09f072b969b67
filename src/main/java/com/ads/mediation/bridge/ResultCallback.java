package com.ads.mediation.bridge;

/**
 * An AdLoadListener whose methods are named by outcome: onLoaded goes to onSuccess, onError to
 * onFailure.
 */
public abstract class ResultCallback implements AdLoadListener {

    public abstract void onSuccess(EventData result);

    public abstract void onFailure(int errorCode, String msg);

    @Override
    public final void onLoaded(EventData data) {
        onSuccess(data);
    }

    @Override
    public final void onError(int errorCode, String msg) {
        onFailure(errorCode, msg);
    }
}
