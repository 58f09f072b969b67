/*
 * Holds one process-wide map from each config source's key to the source, in insertion order,
 * filled with six built-in sources by the static block. initAll walks that map in order: it
 * initializes each source with the context, loads its engine, and hands the engine to AdCache
 * under the same key. collectItems gathers each source's non-null NamedClass. Because register
 * puts by key, a later source with a repeated key replaces the earlier one but keeps the earlier
 * one's place in the order.
 */
package com.ads.mediation.bridge;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRegistry {

    @NotNull
    public static final AdRegistry INSTANCE = new AdRegistry();

    /**
     * Static and public, so every caller shares and can change the same map; iteration follows
     * first insertion of each key.
     */
    public static LinkedHashMap<String, ConfigSource> adapters = new LinkedHashMap<>();

    // Built-in sources, kept in registration order
    static {
        // INSTANCE and adapters are assigned above this block, and static initializers run in
        // textual order, so register can already use both here.
        INSTANCE.register(new FallbackConfigSource());
        INSTANCE.register(new RemoteConfigSource());
        INSTANCE.register(new CacheConfigSource());
        INSTANCE.register(new RewardModule());
        INSTANCE.register(new DefaultConfigSource());
        INSTANCE.register(new AssetConfigSource());
    }

    /**
     * Returns null rather than an empty list when nothing is registered; sources whose
     * getNamedClass gives null are skipped, so the list can be shorter than the map.
     */
    @Nullable
    public final List<NamedClass> collectItems() {
        if (CollectionUtils.INSTANCE.isEmpty(adapters)) {
            return null;
        }
        List<NamedClass> list = CollectionUtils.INSTANCE.newList();
        for (Map.Entry<String, ConfigSource> entry : adapters.entrySet()) {
            NamedClass item = entry.getValue().getNamedClass();
            if (item != null) list.add(item);
        }
        return list;
    }

    public final void initAll(@NotNull Context context) {
        // This setup runs before the emptiness check, so it happens even when no source is
        // registered.
        AppUtils2.setup(context, StringTable.lookup(""));
        if (CollectionUtils.INSTANCE.isEmpty(adapters)) {
            return;
        }
        for (Map.Entry<String, ConfigSource> entry : adapters.entrySet()) {
            String key = entry.getKey();
            ConfigSource v = entry.getValue();
            // Each source is initialized before its engine is loaded; AdCache then receives that
            // same loaded engine under the map key.
            v.init(context);
            Logger4.INSTANCE.log(StringTable.lookup("") + key);
            v.getEngine().load();
            AdCache.getInstance().putCallback(key, v.getEngine());
        }
    }

    // 数据源注册
    public final void register(ConfigSource source) {
        adapters.put(source.getKey(), source);
    }
}
