package com.ads.mediation.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters of a NetClient request, kept in the order they were put.
 */
public class RequestParams {

    public final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
