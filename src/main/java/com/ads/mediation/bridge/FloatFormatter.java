/*
 * Formats a float with a DecimalFormat and wraps the result in the given prefix and suffix.
 */
package com.ads.mediation.bridge;

import java.text.DecimalFormat;

public class FloatFormatter implements LabelFormatter {
    public final DecimalFormat formatter = new DecimalFormat(StringResolver.resolve(""));

    @Override
    public String format(String prefix, String suffix, float f) {
        return prefix + formatter.format(f) + suffix;
    }
}
