/*
 * A single shared instance that registers, unregisters and checks subscribers on the greenrobot
 * EventBus default bus.
 */
package android.text.sdk;

/**
 * Registers pages on the org.greenrobot EventBus default bus.
 */
public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // The check comes first because greenrobot throws when an already registered subscriber
        // registers again, so calling this twice has no further effect.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber);
    }
}
