package com.ads.mediation.bridge;

/**
 * Supplies a new module (for example a lock-screen Payload) each time one is asked for.
 */
public interface ModuleProvider<T> {

    T provide();
}
