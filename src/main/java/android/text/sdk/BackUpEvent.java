package android.text.sdk;

/**
 * An apk was backed up.
 */
public class BackUpEvent {
    private final String message;

    public BackUpEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
