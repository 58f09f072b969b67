package android.text.sdk;

/** Posted on the EventBus when the notification store changes; type 1: a notification was added. */
public class NotificationEvent<T> {
    public static final int TYPE_ADDED = 1;

    public final int type;
    private final T data;

    public NotificationEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
