package com.ads.mediation.bridge;

/**
 * An OAID read from the device.
 */
public class IdResult {

    public String oaid;
}
