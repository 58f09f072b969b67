package com.ads.mediation.bridge;

/**
 * Turns a value into a label between a prefix and a suffix.
 */
public interface LabelFormatter {

    String format(String prefix, String suffix, float value);
}
