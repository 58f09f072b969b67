package com.ads.mediation.bridge;

/**
 * Base of the compat classes (CompatBaseTwo).
 */
public class CompatLayer {
}
