/*
 * Deprecated wrapper that passes its request straight to BaseRequest.
 */
package com.ads.mediation.bridge;

@Deprecated
public final class LegacyRequest extends BaseRequest {
    public LegacyRequest(Request<?> request) {
        super(request);
    }
}
