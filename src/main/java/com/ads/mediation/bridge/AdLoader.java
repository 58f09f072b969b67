/*
 * Holds an ad of type T, its task listener and a start hook.
 */
package com.ads.mediation.bridge;

public interface AdLoader<T extends AdObject> {

    T getAd();

    AdTask.Listener<T> getListener();

    void onStart();

    void setListener(AdTask.Listener<T> listener);
}
