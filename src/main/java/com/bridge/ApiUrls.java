package com.bridge;

import com.ads.mediation.bridge.StringDecoder2;

/**
 * Addresses of the weather, calendar and history-today services (hidden strings).
 */
public class ApiUrls {

    public static final String BASE_URL = StringDecoder2.decode("");
    public static final String HISTORY_URL = StringDecoder2.decode("");
    public static final String CALENDAR = StringDecoder2.decode("");
}
