/*
 * Stores typed values in SharedPreferences, passing the file name, keys and values through one
 * ValueCodec built at construction. A supported value (Long, String, Integer, Boolean or Float) is
 * turned into text, encoded and saved as a string. getValue decodes that string and parses it back
 * into the type of the caller's default. PrefsEditor batches several puts on one Editor until
 * apply. Holder provides one shared instance.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class PrefsStore {
    public static PrefsStore getInstance() {
        return PrefsStore.Holder.getInstance();
    }

    public PrefsStore() {
        this.keyEncoder = new KeyedValueCodec(StringTable.lookup(""));
    }

    public ValueCodec keyEncoder;

    public final SharedPreferences getPrefs(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE; because the file name is encoded, the data can only be
        // found by passing the same raw name through this class.
        return context.getSharedPreferences(keyEncoder.encodeFileName(name), 0);
    }

    public void put(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(context, name).edit();
        String encoderKey = keyEncoder.encodeKey(key);
        String encodeValue = null;

        // A value of any other type, or null, leaves encodeValue null, so nothing is written and
        // the editor is discarded.
        if (value instanceof Long) {
            encodeValue = keyEncoder.encodeValue(Long.toString((Long) value));
        } else if (value instanceof String) {
            encodeValue = keyEncoder.encodeValue((String) value);
        } else if (value instanceof Integer) {
            encodeValue = keyEncoder.encodeValue(Integer.toString((Integer) value));
        } else if (value instanceof Boolean) {
            encodeValue = keyEncoder.encodeValue(Boolean.toString((boolean) value));
        } else if (value instanceof Float) {
            encodeValue = keyEncoder.encodeValue(Float.toString((Float) value));
        }

        if (encodeValue == null) return;

        editor.putString(encoderKey, encodeValue);
        // apply saves in the background and reports no success or failure.
        editor.apply();


    }

    /**
     * The stored type is not recorded, so the default decides the parse. For example, put(ctx,
     * "n", "k", 5) stores "5", and getValue(ctx, "n", "k", 0L) returns the Long 5. A non-numeric
     * string read with an Integer default throws inside the try and yields the default.
     * Boolean.valueOf never throws, so any text other than "true" gives false.
     */
    public <T> T getValue(Context context, String name, String key, @NonNull T defaultValue) {
        SharedPreferences prefs = getPrefs(context, name);
        String encoderKey = keyEncoder.encodeKey(key);

        if (!prefs.contains(encoderKey)) {
            return defaultValue;
        }

        try {
            String decodeValue = keyEncoder.decodeValue(prefs.getString(encoderKey, ""));
            // If the codec cannot decode the stored text, the caller gets the default back.
            if (decodeValue == null) return defaultValue;
            if (defaultValue instanceof Long) {
                return (T) (Long) Long.valueOf(decodeValue);
            } else if (defaultValue instanceof String) {
                return (T) decodeValue;
            } else if (defaultValue instanceof Integer) {
                return (T) (Integer) Integer.valueOf(decodeValue);
            } else if (defaultValue instanceof Boolean) {
                return (T) (Boolean) Boolean.valueOf(decodeValue);
            } else if (defaultValue instanceof Float) {
                return (T) (Float) Float.valueOf(decodeValue);
            }

        } catch (Exception e) {

        }

        // Also reached when the default is not one of the five supported types.
        return defaultValue;
    }

    public PrefsStore.PrefsEditor edit(Context context, String name) {
        // Each call wraps a new Editor; nothing is saved until PrefsEditor.apply is called.
        return new PrefsStore.PrefsEditor(keyEncoder, getPrefs(context, name).edit());
    }

    public static class PrefsEditor {
        public ValueCodec encoder;
        public SharedPreferences.Editor editor;

        public PrefsEditor(ValueCodec encoder, SharedPreferences.Editor editor) {
            this.encoder = encoder;
            this.editor = editor;
        }

        /**
         * Uses the same encoding rules as put; an unsupported or null value is skipped, and this
         * is returned so calls can be chained.
         */
        public PrefsStore.PrefsEditor put(String key, Object value) {
            String encoderKey = encoder.encodeKey(key);
            String encodeValue = null;

            if (value instanceof Long) {
                encodeValue = encoder.encodeValue(Long.toString((Long) value));
            } else if (value instanceof String) {
                encodeValue = encoder.encodeValue((String) value);
            } else if (value instanceof Integer) {
                encodeValue = encoder.encodeValue(Integer.toString((Integer) value));
            } else if (value instanceof Boolean) {
                encodeValue = encoder.encodeValue(Boolean.toString((boolean) value));
            } else if (value instanceof Float) {
                encodeValue = encoder.encodeValue(Float.toString((Float) value));
            }

            if (encodeValue == null) return this;

            editor.putString(encoderKey, encodeValue);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }

    /**
     * INSTANCE is created when Holder is first initialized, on the first getInstance call; JVM
     * class initialization ensures it is created only once.
     */
    public static class Holder {
        public static final PrefsStore INSTANCE = new PrefsStore();

        public static PrefsStore getInstance() {
            return PrefsStore.Holder.INSTANCE;
        }

    }
}
