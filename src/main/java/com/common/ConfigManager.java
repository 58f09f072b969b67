package com.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the parsed scene configs by their cache key.
 */
public class ConfigManager {

    public static final Provider provider = new Provider();

    public final ConfigCache configCache = new ConfigCache();

    public static class Provider {

        private volatile ConfigManager instance;

        public ConfigManager getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new ConfigManager();
                    }
                }
            }
            return instance;
        }
    }

    public static class ConfigCache {

        private final Map<String, Object> configs = new ConcurrentHashMap<>();

        /**
         * @return the config stored under the key, or {@code null}
         */
        public Object getConfig(String key) {
            return key == null ? null : configs.get(key);
        }
    }
}
