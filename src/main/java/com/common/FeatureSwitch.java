package com.common;

import android.content.Context;

import com.ads.mediation.bridge.AppContext;

/**
 * On/off switches of the activity features by id (for example "30001", the sign-in), kept in
 * SharedPreferences; a switch that was never set is on.
 */
public final class FeatureSwitch {

    public static final String PREFS_NAME = "feature_switch";
    public static final String VALUE_ON = "1";
    public static final String VALUE_OFF = "0";

    private FeatureSwitch() {
    }

    public static Switch getSwitch(String id) {
        String value = AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(id, VALUE_ON);
        return new Switch(id, value);
    }


    public static boolean isBlocked(String value) {
        return VALUE_OFF.equals(value);
    }

    public static class Switch {
        public final String id;
        public final String value;

        public Switch(String id, String value) {
            this.id = id;
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
