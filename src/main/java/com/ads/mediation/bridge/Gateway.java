package com.ads.mediation.bridge;

import android.app.Application;

/**
 * Entry of the guide SDK. The SDK itself is not part of the app: initialize keeps what it is given.
 */
public final class Gateway {

    public static Application application;
    public static InitRequest request;
    public static SdkEventListener listener;

    private Gateway() {
    }

    public static void initialize(Application app, InitRequest initRequest, SdkEventListener eventListener) {
        application = app;
        request = initRequest;
        listener = eventListener;
    }
}
