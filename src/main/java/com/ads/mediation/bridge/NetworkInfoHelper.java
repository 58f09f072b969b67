package com.ads.mediation.bridge;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Facts about the current network.
 */
public final class NetworkInfoHelper {

    private NetworkInfoHelper() {
    }

    /** Name of the mobile network operator, or an empty string. */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String name = tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
