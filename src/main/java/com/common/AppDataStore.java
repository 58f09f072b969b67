package com.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ads.mediation.bridge.AppContext;

/**
 * Stored state of the lucky draw and sign-in screens: the sign-in days, the draw chances and
 * the collected phone parts, in SharedPreferences.
 */
public final class AppDataStore {

    public static final String PREFS_NAME = "lucky_draw_store";
    public static final String KEY_SIGN_DAY = "sign_day";
    public static final String KEY_SIGN_STATE = "sign_state_";
    public static final String KEY_CHANCE_COUNT = "chance_count";
    public static final String KEY_PHONE_PART = "phone_part";
    /** Draw chances a new user starts with. */
    public static final int DEFAULT_CHANCES = 3;

    public static final AppDataStore INSTANCE = new AppDataStore();
    public static final AppDataStore instance = INSTANCE;

    private AppDataStore() {
    }

    public SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Today's day in the 14-day sign-in cycle (1..14), 0 before it is known. */
    public int getSignDay() {
        return prefs().getInt(KEY_SIGN_DAY, 0);
    }

    public void setSignDay(int day) {
        prefs().edit().putInt(KEY_SIGN_DAY, day).apply();
    }

    /** 1 when the day (1..14) is signed, else 0. */
    public int getSignState(int day) {
        return prefs().getInt(KEY_SIGN_STATE + day, 0);
    }

    public void saveSignedDay(int day) {
        prefs().edit().putInt(KEY_SIGN_STATE + day, 1).apply();
    }

    public int getChanceCount() {
        return prefs().getInt(KEY_CHANCE_COUNT, DEFAULT_CHANCES);
    }

    public void setChanceCount(int count) {
        prefs().edit().putInt(KEY_CHANCE_COUNT, Math.max(0, count)).apply();
    }

    public double getPhonePartCount() {
        return Double.longBitsToDouble(prefs().getLong(KEY_PHONE_PART, Double.doubleToLongBits(0d)));
    }

    public void addPhonePart(double part) {
        double total = getPhonePartCount() + part;
        prefs().edit().putLong(KEY_PHONE_PART, Double.doubleToLongBits(total)).apply();
    }
}
