package com.ads.mediation.bridge;

/**
 * Splash ad sources in the order they are tried, each with its ad network's app id and code id.
 */
public enum AdSource {
    SPLASH_PRIMARY(StringResolver.decode(""), StringResolver.decode("")),
    SPLASH_SECONDARY(StringResolver.decode(""), StringResolver.decode("")),
    SPLASH_TERTIARY(StringResolver.decode(""), StringResolver.decode("")),
    FALLBACK_FIRST(StringResolver.decode(""), StringResolver.decode("")),
    FALLBACK(StringResolver.decode(""), StringResolver.decode("")),
    FALLBACK_LAST(StringResolver.decode(""), StringResolver.decode("")),
    TERTIARY_FIRST(StringResolver.decode(""), StringResolver.decode("")),
    TERTIARY(StringResolver.decode(""), StringResolver.decode("")),
    TERTIARY_LAST(StringResolver.decode(""), StringResolver.decode(""));

    private final String appId;
    private final String codeId;

    AdSource(String appId, String codeId) {
        this.appId = appId;
        this.codeId = codeId;
    }

    public String getAppId() {
        return appId;
    }

    public String getCodeId() {
        return codeId;
    }
}
