package com.ads.mediation.bridge;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The parsed config parts by name (filled by ConfigHolder, read by the config sources).
 */
public class ConfigStore {

    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public void put(String name, Object value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public Object get(String name) {
        return name == null ? null : values.get(name);
    }
}
