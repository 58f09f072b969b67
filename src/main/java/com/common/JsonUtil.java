package com.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON to object with Gson; a malformed text gives null.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
