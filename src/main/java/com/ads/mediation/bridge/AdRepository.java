package com.ads.mediation.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Listeners of the reward ad tasks by slot id and the record of finished tasks. The reward ad
 * service is not part of the app: no ad type is enabled and no reward arrives, so the listeners are
 * only kept until they are unregistered.
 */
public final class AdRepository {

    public static final Map<String, AdLoadListener> callbacks = new HashMap<>();
    public static final Map<String, AdEventListener> eventListeners = new HashMap<>();
    public static final Map<String, AdStateListener> stateListeners = new HashMap<>();
    public static final Map<String, ActionCallback> actions = new HashMap<>();

    private AdRepository() {
    }

    public static synchronized AdInfo getAdInfo(String adId) {
        return new AdInfo(adId);
    }

    public static synchronized void registerEventListener(String adId, AdEventListener listener) {
        eventListeners.put(adId, listener);
    }

    public static synchronized void registerCallback(String adId, AdLoadListener callback) {
        callbacks.put(adId, callback);
    }

    public static synchronized void registerStateListener(String adId, AdStateListener listener) {
        stateListeners.put(adId, listener);
    }

    public static synchronized void registerAction(ActionCallback action) {
        actions.put(action.key, action);
    }

    public static synchronized void unregister(String adId, String actionKey) {
        callbacks.remove(adId);
        eventListeners.remove(adId);
        stateListeners.remove(adId);
        actions.remove(actionKey);
    }

    /** Adds a finished task's coins to the balance and records it in the wallet's task list. */
    public static void submitTask(TaskInfo task) {
        RecordLogger.Companion.addRecord(task);
    }

    public static boolean isAdTypeEnabled(int type) {
        return false;
    }

    /** No reward arrives from the service, so none is cached. */
    public static boolean containsRewardCache(int money) {
        return false;
    }

    public static TaskRecord getStatus() {
        return WalletStore.Companion.loadRecord();
    }
}
