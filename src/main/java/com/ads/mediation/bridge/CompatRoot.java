package com.ads.mediation.bridge;

/**
 * Base of the compat classes (CompatBase).
 */
public class CompatRoot {
}
