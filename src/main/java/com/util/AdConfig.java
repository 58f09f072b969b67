package com.util;

import android.text.sdk.StringHelper;

/**
 * Ad unit ids of the pages (hidden strings).
 */
public final class AdConfig {

    private AdConfig() {
    }

    public static final class AdSlot {
        public static final String DEEP_CLEAN_DETAIL = StringHelper.get("");

        private AdSlot() {
        }
    }
}
