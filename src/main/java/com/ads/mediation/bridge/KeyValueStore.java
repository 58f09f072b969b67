/*
 * Single shared instance for string get and put by preference file name and key. Both calls pass
 * straight to PrefsStore's getValue and put, so encoding and storage rules live there.
 */
package com.ads.mediation.bridge;

import android.content.Context;

/**
 * String values by preference file and key, stored through PrefsStore.
 */
public class KeyValueStore extends PrefsStore {

    private static final KeyValueStore INSTANCE = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String name, String key, String defValue) {
        return getValue(context, name, key, defValue);
    }

    public void putString(Context context, String name, String key, String value) {
        put(context, name, key, value);
    }
}
