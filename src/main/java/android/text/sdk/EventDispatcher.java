package android.text.sdk;

/**
 * Access to the program's event bus: the served greenrobot EventBus default instance.
 */
public class EventDispatcher {

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
