package com.bridge;

import com.ads.mediation.bridge.StringDecoder2;

/**
 * Addresses of the lock-screen requests (hidden strings).
 */
public final class RequestType {

    public static final String WEATHER = StringDecoder2.decode("");

    private RequestType() {
    }
}
