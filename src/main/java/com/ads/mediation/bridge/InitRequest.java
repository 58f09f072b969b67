package com.ads.mediation.bridge;

/**
 * Start parameters handed to Gateway.initialize.
 */
public class InitRequest {
}
