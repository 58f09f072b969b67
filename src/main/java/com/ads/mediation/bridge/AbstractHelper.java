package com.ads.mediation.bridge;

/**
 * Base of the helpers (BaseHelper).
 */
public class AbstractHelper {
}
