/*
 * Wraps one shared Gson instance that converts JSON to objects and back; the Type parameter lets
 * generic targets such as typed lists be decoded.
 */
package com.ads.mediation.bridge;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    public static String toJson(Object jsonObject) {
        return GSON.toJson(jsonObject);
    }
}
