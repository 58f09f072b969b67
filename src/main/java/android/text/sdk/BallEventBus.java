/*
 * Wraps the default greenrobot EventBus in a singleton, so the floating ball's code registers and
 * posts through one place.
 */
package android.text.sdk;

import org.greenrobot.eventbus.EventBus;

/** The floating ball's events, on the default EventBus. */
public final class BallEventBus {
    private static final BallEventBus INSTANCE = new BallEventBus();

    private BallEventBus() {
    }

    public static BallEventBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // The check avoids the EventBusException thrown when the same subscriber registers twice.
        // unregister has no such check.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(BallEvent event) {
        EventBus.getDefault().post(event);
    }
}
