/*
 * Keeps values in a private SharedPreferences file named by PREFS_NAME, opened through AppContext
 * on each call. Booleans are stored directly; put serializes any Serializable with Java
 * serialization and stores it as a Base64 string, and get reverses those steps. While no context
 * is available, writes are dropped and reads return the default or null.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences store of the content screens: flags, and Serializable objects kept as Base64.
 */
public final class PrefsStore2 {

    public static final String PREFS_NAME = "prefs_store2";

    private PrefsStore2() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // A non-Serializable value, null included, removes the key, so a later get returns null.
        if (!(value instanceof Serializable)) {
            prefs.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the Base64 text on one line and must match the flag used to decode in
            // get.
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            Logger4.log("PrefsStore2.put " + key + ": " + e);
        }
    }

    public static Object get(String key) {
        SharedPreferences prefs = prefs();
        String stored = prefs == null ? null : prefs.getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger4.log("PrefsStore2.get " + key + ": " + e);
            return null;
        }
    }
}
