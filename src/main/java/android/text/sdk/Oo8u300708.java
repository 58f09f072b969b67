package android.text.sdk;

import org.greenrobot.eventbus.EventBus;

/**
 * Shrunk event-bus helper: register, unregister and post through the served greenrobot EventBus.
 */
public class Oo8u300708 {

    private static final Oo8u300708 INSTANCE = new Oo8u300708();

    /** the shared helper */
    public static Oo8u300708 〇Ooo() {
        return INSTANCE;
    }

    /** post */
    public void 〇Ooo(Object event) {
        EventBus.getDefault().post(event);
    }

    /** register */
    public void 〇o0〇o0(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister */
    public void 〇oO(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** isRegistered */
    public boolean O8〇oO8〇88(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }
}
