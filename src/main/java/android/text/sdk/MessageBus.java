package android.text.sdk;

import org.greenrobot.eventbus.EventBus;

/**
 * Event-bus helper: register, unregister and post through the served greenrobot EventBus.
 */
public class MessageBus {

    private static final MessageBus INSTANCE = new MessageBus();

    /** the shared helper */
    public static MessageBus getInstance() {
        return INSTANCE;
    }

    /** post */
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** register */
    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister */
    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** isRegistered */
    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }
}
