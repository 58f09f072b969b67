package com.ads.mediation.bridge;

/**
 * Init parameters of the mediation SDK that go into the config URL: server base URL, app id,
 * optional cr id and tid.
 */
public class AdConfig {

    public String baseUrl;
    public String appId;
    public String crId;
    public String tid;
}
