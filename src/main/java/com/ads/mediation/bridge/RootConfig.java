package com.ads.mediation.bridge;

/**
 * Root part of the bridge config (parsed by Gson in ConfigHolder).
 */
public class RootConfig {
}
