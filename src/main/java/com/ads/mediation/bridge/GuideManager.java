package com.ads.mediation.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the lock-screen guides: the providers of the blocks shown for each entry point and
 * the registered guide settings.
 */
public final class GuideManager {

    private static final GuideManager INSTANCE = new GuideManager();

    public final Map<String, ModuleProvider<Payload>> providers = new HashMap<>();
    public GuideEvent event;

    private GuideManager() {
    }

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(GuideEvent observer) {
        this.event = observer;
    }

    public synchronized void subscribe(String msgType, ModuleProvider<Payload> provider) {
        providers.put(msgType, provider);
    }

    /** A new block for the entry point, or null when none is subscribed. */
    public synchronized Payload findGuide(String entryPoint) {
        ModuleProvider<Payload> provider = providers.get(entryPoint);
        return provider == null ? null : provider.provide();
    }

    public synchronized GuideEvent getEvent() {
        return event;
    }

    public synchronized GuideEvent getConfig() {
        return event;
    }
}
