package android.text.sdk;

/**
 * Told the label of every junk item that the clean pass removes.
 */
public interface NotificationCallback {
    void onResult(String label);
}
