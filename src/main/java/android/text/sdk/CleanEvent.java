package android.text.sdk;

/**
 * Event posted on the event bus when a cleaning step ends: an event code and an optional payload.
 */
public class CleanEvent<T> {

    private final int code;
    private T data;

    public CleanEvent(int code) {
        this.code = code;
    }

    public CleanEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
