package com.ads.mediation.bridge;

/**
 * Presenter of a function screen: holds the attached screen as its callback while the screen lives.
 */
public abstract class BasePresenter2<V> {

    public V callback;

    public void attachView(V view) {
        this.callback = view;
    }

    public void detachView() {
        this.callback = null;
    }
}
