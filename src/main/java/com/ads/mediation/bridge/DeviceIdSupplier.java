package com.ads.mediation.bridge;

import android.content.Context;

/**
 * A maker-specific source of the device's OAID.
 */
public interface DeviceIdSupplier {

    boolean isSupported(Context context);

    /** The OAID, or null when the device gives none. */
    IdResult getOaid(Context context);
}
