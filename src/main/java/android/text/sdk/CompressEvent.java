package android.text.sdk;

/**
 * Video compress state change (a code).
 */
public class CompressEvent {
    private final int code;

    public CompressEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }
}
