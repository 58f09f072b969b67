package com.ads.mediation.bridge;

/**
 * PrefsStore's codec under a key. Hidden-string helper: names, keys and values are kept as given.
 */
public class KeyedValueCodec implements ValueCodec {

    public final String key;

    public KeyedValueCodec(String key) {
        this.key = key;
    }

    @Override
    public String encodeFileName(String name) {
        return name;
    }

    @Override
    public String encodeKey(String k) {
        return k;
    }

    @Override
    public String encodeValue(String value) {
        return value;
    }

    @Override
    public String decodeValue(String value) {
        return value;
    }
}
