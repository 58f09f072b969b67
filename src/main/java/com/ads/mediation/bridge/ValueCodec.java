package com.ads.mediation.bridge;

/**
 * Encoding of the preference file names, keys and values that PrefsStore writes.
 */
public interface ValueCodec {

    String encodeFileName(String name);

    String encodeKey(String key);

    String encodeValue(String value);

    String decodeValue(String value);
}
